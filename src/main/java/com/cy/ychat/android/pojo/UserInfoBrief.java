/*
 * Minimal identity needed to open a profile page: the id to load, the name and avatar to show at
 * once, and an optional group context. It is Serializable, so it can be passed in a Bundle.
 */
package com.cy.ychat.android.pojo;

import java.io.Serializable;

/**
 * 打开资料页所需的用户简要信息（groupId 不为空表示从群打开）
 */
public class UserInfoBrief implements Serializable {

    private String userId;
    private String showName;
    private String headPortrait;
    /**
     * Check for both null and empty when testing for group context; a null-only check would treat
     * an empty id as a group.
     */
    private String groupId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
