/*
 * Attaches one CheckContactsItem to the inherited index letter, so contact-match results can be
 * sorted and grouped like the other lettered lists.
 */
package com.cy.ychat.android.pojo;

import com.cy.ychat.android.pojo.ResultCheckContacts.CheckContactsItem;

/**
 * 手机通讯录匹配结果列表项
 */
public class SortModelCheckContacts extends SortModelBase {

    private CheckContactsItem checkContactsItem;

    public CheckContactsItem getCheckContactsItem() {
        return checkContactsItem;
    }

    public void setCheckContactsItem(CheckContactsItem checkContactsItem) {
        this.checkContactsItem = checkContactsItem;
    }
}
