/*
 * Full record of one red envelope. Data gives the sender, note, type, counts and total amount, and
 * grabbers lists each claim with its amount, claimer and time.
 */
package com.cy.ychat.android.pojo;

import java.util.List;

/**
 * 红包详情
 */
public class ResultRedPacketDetail extends ResultBase {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * 金额单位为分；grabHasFinishTime 为从发出到领完所用的秒数
     */
    public static class Data {
        private UserInfo senderInfo;
        private String remark;
        private int redEnvelopeType;
        private List<GrabberInfo> grabbers;
        /**
         * grabbedQuantity below totalQuantity means shares are still unclaimed; for example, 3 of
         * 5 leaves 2.
         */
        private int grabbedQuantity;
        private int totalQuantity;
        private long totalMoney;
        /**
         * Counted in seconds, unlike grabbedTime, which is in milliseconds; for example, 90 reads
         * as 1 minute 30 seconds.
         */
        private int grabHasFinishTime;

        public UserInfo getSenderInfo() {
            return senderInfo;
        }

        public String getRemark() {
            return remark;
        }

        public int getRedEnvelopeType() {
            return redEnvelopeType;
        }

        public List<GrabberInfo> getGrabbers() {
            return grabbers;
        }

        public int getGrabbedQuantity() {
            return grabbedQuantity;
        }

        public int getTotalQuantity() {
            return totalQuantity;
        }

        public long getTotalMoney() {
            return totalMoney;
        }

        public int getGrabHasFinishTime() {
            return grabHasFinishTime;
        }
    }

    /**
     * 领取记录：grabbedTime 为毫秒
     */
    public static class GrabberInfo {
        /**
         * Cents, like totalMoney, so a claim of 88 is 0.88.
         */
        private long grabbedMoney;
        private UserInfo grabberInfo;
        /**
         * Milliseconds, so it can go straight into java.util.Date or a date formatter without
         * scaling.
         */
        private long grabbedTime;

        public long getGrabbedMoney() {
            return grabbedMoney;
        }

        public UserInfo getGrabberInfo() {
            return grabberInfo;
        }

        public long getGrabbedTime() {
            return grabbedTime;
        }
    }
}
