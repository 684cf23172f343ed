/*
 * On success data.groupId is the new group's id, and data stays null when the reply carries no
 * data.
 */
package com.cy.ychat.android.pojo;

/**
 * 创建群组的结果
 */
public class ResultCreateGroup extends ResultBase {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String groupId;

        public String getGroupId() {
            return groupId;
        }
    }
}
