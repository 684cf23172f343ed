/*
 * Unlike most results here, data is the list itself rather than a nested Data object.
 */
package com.cy.ychat.android.pojo;

import java.util.List;

/**
 * 我的收藏
 */
public class ResultCollectionList extends ResultBase {

    private List<CollectionItem> data;

    public List<CollectionItem> getData() {
        return data;
    }
}
