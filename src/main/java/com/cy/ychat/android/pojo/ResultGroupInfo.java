/*
 * data holds a GroupInfo directly, with no nested wrapper, and is null when absent.
 */
package com.cy.ychat.android.pojo;

/**
 * 返回群组信息
 */
public class ResultGroupInfo extends ResultBase {

    private GroupInfo data;

    public GroupInfo getData() {
        return data;
    }
}
