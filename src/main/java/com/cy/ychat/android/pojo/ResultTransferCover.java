/*
 * Details of one money transfer. status moves from pending payment to received or returned, and
 * the two time fields record when the transfer was created and when it was collected. Data is
 * Serializable, so the whole record can be passed in a Bundle.
 */
package com.cy.ychat.android.pojo;

import java.io.Serializable;

/**
 * 转账信息
 */
public class ResultTransferCover extends ResultBase {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * status：0 待付款 1 待收款 2 已收款 99 已退回；transferUserId 为转账的人，
     * transferTo* 为收款人（备注名按查看的人）；时间为毫秒，sureTime 为 0 表示未收款；金额单位为分
     */
    public static class Data implements Serializable {
        private String tradingId;
        private String transferUserId;
        private String transferToNickName;
        private String transferToNoteName;
        /**
         * 99 sits apart from the 0 to 2 sequence, so a range check such as status <= 2 leaves it
         * out.
         */
        private int status;
        /**
         * Cents, so 2000 is 20.00.
         */
        private long money;
        private long createTime;
        private long sureTime;

        public String getTradingId() {
            return tradingId;
        }

        public String getTransferUserId() {
            return transferUserId;
        }

        public String getTransferToNickName() {
            return transferToNickName;
        }

        public String getTransferToNoteName() {
            return transferToNoteName;
        }

        public int getStatus() {
            return status;
        }

        public long getMoney() {
            return money;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getSureTime() {
            return sureTime;
        }
    }
}
