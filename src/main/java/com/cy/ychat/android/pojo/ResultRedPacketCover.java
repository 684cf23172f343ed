/*
 * Describes a red envelope when it is shown or opened. status and isGrab tell whether this user
 * can still open it, redEnvelopeType separates the single-chat and group kinds, and the user
 * fields name the sender.
 */
package com.cy.ychat.android.pojo;

/**
 * 红包封面（也是领取红包的返回）
 */
public class ResultRedPacketCover extends ResultBase {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * status：0 未领完 1 已领完 2 已过期退回；isGrab 为 1 表示我已领取；
     * redEnvelopeType：1 单聊 10 普通群红包 11 拼手气群红包；userId 等为发红包的人；
     * receiveStatus（领取时）为 0 表示这次领完了最后一个
     */
    public static class Data {
        private int status;
        private int isGrab;
        private int redEnvelopeType;
        private String userId;
        private String headPortrait;
        private String noteName;
        private String nickName;
        /**
         * An absent receiveStatus reads as 0, the same value that marks taking the last share, so
         * read it only from a claim reply.
         */
        private int receiveStatus;

        public int getStatus() {
            return status;
        }

        public int getIsGrab() {
            return isGrab;
        }

        public int getRedEnvelopeType() {
            return redEnvelopeType;
        }

        public String getUserId() {
            return userId;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getNoteName() {
            return noteName;
        }

        public String getNickName() {
            return nickName;
        }

        public int getReceiveStatus() {
            return receiveStatus;
        }
    }
}
