/*
 * Transaction history. The reply gives a flat list of entries, and each entry has three extra
 * settable fields that list code fills when it groups entries by month. The fields that come from
 * the server have only getters.
 */
package com.cy.ychat.android.pojo;

import java.util.List;

/**
 * 交易记录
 */
public class ResultTradingRecord extends ResultBase {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<TradingRecordEntity> tradingList;

        public List<TradingRecordEntity> getTradingList() {
            return tradingList;
        }
    }

    /**
     * tradingTime 为毫秒；type 0 收入，其他为支出；金额单位为分。
     * first、outMoneyTotal、inMoneyTotal 由列表按月分组时填写
     */
    public static class TradingRecordEntity {
        private long tradingTime;
        /**
         * Only 0 is income, so any new type code falls on the spending side.
         */
        private int type;
        private long money;
        private String remark;
        /**
         * true on the entry that opens a month's group; the default false is left on the rest.
         */
        private boolean first;
        /**
         * Month totals in cents: spending entries of 500 and 300 give outMoneyTotal 800. They are
         * kept on the entry itself, so the grouping pass must write them.
         */
        private long outMoneyTotal;
        private long inMoneyTotal;

        public long getTradingTime() {
            return tradingTime;
        }

        public int getType() {
            return type;
        }

        public long getMoney() {
            return money;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isFirst() {
            return first;
        }

        public void setFirst(boolean first) {
            this.first = first;
        }

        public long getOutMoneyTotal() {
            return outMoneyTotal;
        }

        public void setOutMoneyTotal(long outMoneyTotal) {
            this.outMoneyTotal = outMoneyTotal;
        }

        public long getInMoneyTotal() {
            return inMoneyTotal;
        }

        public void setInMoneyTotal(long inMoneyTotal) {
            this.inMoneyTotal = inMoneyTotal;
        }
    }
}
