/*
 * Data carries a single int flag. An absent field reads as 0, which is not 1, so it means no owner
 * confirmation is needed.
 */
package com.cy.ychat.android.pojo;

/**
 * 邀请入群的结果：isNeedGroupCreaterSure 为 1 表示需群主确认
 */
public class ResultInviteFriend extends ResultBase {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int isNeedGroupCreaterSure;

        public int getIsNeedGroupCreaterSure() {
            return isNeedGroupCreaterSure;
        }
    }
}
