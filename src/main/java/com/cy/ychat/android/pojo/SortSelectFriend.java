/*
 * Row for the friend picker: it wraps a UserInfo together with the index letter and two
 * independent flags.
 */
package com.cy.ychat.android.pojo;

/**
 * 选择好友列表项：canSelect 为 false 的项不可选（如已在群中），selected 为是否已选
 */
public class SortSelectFriend extends SortModelBase {

    private UserInfo userInfo;
    /**
     * Defaults to true, so a row can be picked unless a caller disables it; selected defaults to
     * false.
     */
    private boolean canSelect = true;
    /**
     * Independent of canSelect: nothing here stops selected from being true on a row that cannot
     * be selected.
     */
    private boolean selected;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
