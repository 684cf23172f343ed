/*
 * Reply for the withdrawal screen: the balance in cents plus a percentage fee rate. For example,
 * 10000 at rate 0.6 gives 10000 * 0.6 / 100 = 60 cents.
 */
package com.cy.ychat.android.pojo;

/**
 * 提现手续费率：wallet 为零钱余额（分），withdrawCashCashRate 为百分比（0.6 即 0.6%）
 */
public class ResultRate extends ResultBase {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private long wallet;
        private double withdrawCashCashRate;

        public long getWallet() {
            return wallet;
        }

        public double getWithdrawCashCashRate() {
            return withdrawCashCashRate;
        }
    }
}
