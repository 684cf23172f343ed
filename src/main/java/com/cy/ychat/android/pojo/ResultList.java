/*
 * One generic result serves several list replies: the caller fixes T, and data is a List of T.
 */
package com.cy.ychat.android.pojo;

import java.util.List;

/**
 * 返回一个列表（好友、群组、群成员）
 */
public class ResultList<T> extends ResultBase {

    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
