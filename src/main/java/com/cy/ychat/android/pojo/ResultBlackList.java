/*
 * The list sits one level down inside Data, so either getData() or getBlackUsers() can return null
 * when the reply lacks that part.
 */
package com.cy.ychat.android.pojo;

import java.util.List;

/**
 * 黑名单
 */
public class ResultBlackList extends ResultBase {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<UserInfo> blackUsers;

        public List<UserInfo> getBlackUsers() {
            return blackUsers;
        }
    }
}
