/*
 * One result shape serves several payment replies. Data holds the union of their fields, so in any
 * single reply the fields that reply does not send stay null or 0.
 */
package com.cy.ychat.android.pojo;

/**
 * 支付相关的返回：核对支付密码、充值、提现、发红包、转账、收钱码
 */
public class ResultPay extends ResultBase {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * charge 为第三方支付（支付宝/微信）的订单串；金额单位为分
     */
    public static class Data {
        private String disposableGuid;
        /**
         * An opaque order string handed on as it is; nothing in this class parses it.
         */
        private String charge;
        private String redEnvelopeId;
        private String tradingId;
        private String receiptUrl;
        /**
         * Whole cents in a long: 1050 means 10.50, and dividing by 100 should happen only for
         * display.
         */
        private long money;
        private String userId;
        private String noteName;
        private String nickName;
        private String headPortrait;

        public String getDisposableGuid() {
            return disposableGuid;
        }

        public String getCharge() {
            return charge;
        }

        public String getRedEnvelopeId() {
            return redEnvelopeId;
        }

        public String getTradingId() {
            return tradingId;
        }

        public String getReceiptUrl() {
            return receiptUrl;
        }

        public long getMoney() {
            return money;
        }

        public String getUserId() {
            return userId;
        }

        public String getNoteName() {
            return noteName;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }
    }
}
