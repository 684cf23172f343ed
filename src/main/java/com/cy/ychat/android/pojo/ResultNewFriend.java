/*
 * Lists friend requests, with data being the list itself. Each NewFriendItem carries the other
 * user, the request text and two int codes for the request's state and direction.
 */
package com.cy.ychat.android.pojo;

import java.util.List;

/**
 * 新的朋友（好友申请）列表
 */
public class ResultNewFriend extends ResultBase {

    private List<NewFriendItem> data;

    public List<NewFriendItem> getData() {
        return data;
    }

    /**
     * makingStatus：0 等待验证 1 已添加 2 已拒绝 3 已过期 4 已删除 5 已拉黑；isSender 为 0 表示对方发来的申请
     */
    public static class NewFriendItem {
        /**
         * Identifies the request itself, separate from the other user's userId inside friendInfo.
         */
        private String msgId;
        private UserInfo friendInfo;
        private String message;
        /**
         * No field here has a setter, so a status change made locally is not reflected in this
         * object.
         */
        private int makingStatus;
        private int isSender;

        public String getMsgId() {
            return msgId;
        }

        public UserInfo getFriendInfo() {
            return friendInfo;
        }

        public String getMessage() {
            return message;
        }

        public int getMakingStatus() {
            return makingStatus;
        }

        public int getIsSender() {
            return isSender;
        }
    }
}
