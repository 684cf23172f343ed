/*
 * Shared by user lookup and friend adding. friendInfo is the found user, and the int flag says
 * whether the add waits for the other side; an absent flag reads as 0.
 */
package com.cy.ychat.android.pojo;

/**
 * 查找用户、添加好友的结果：isNeedVerify 为 1 表示需要对方验证
 */
public class ResultSearch extends ResultBase {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private UserInfo friendInfo;
        private int isNeedVerify;

        public UserInfo getFriendInfo() {
            return friendInfo;
        }

        public int getIsNeedVerify() {
            return isNeedVerify;
        }
    }
}
