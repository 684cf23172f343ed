/*
 * Withdrawal account bindings. Each method has an account and a holder name as a pair, so an
 * account with no name, or a name with no account, is not a usable binding.
 */
package com.cy.ychat.android.pojo;

import java.io.Serializable;

/**
 * 绑定的提现账号（支付宝、微信），未绑定的为空
 */
public class ResultPayAccount extends ResultBase {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Only Data is Serializable, so the bindings can be put into a Bundle without the outer
     * result.
     */
    public static class Data implements Serializable {
        private String alipayAccount;
        private String alipayName;
        private String weixinAccount;
        private String weixinName;

        public String getAlipayAccount() {
            return alipayAccount;
        }

        public String getAlipayName() {
            return alipayName;
        }

        public String getWeixinAccount() {
            return weixinAccount;
        }

        public String getWeixinName() {
            return weixinName;
        }
    }
}
