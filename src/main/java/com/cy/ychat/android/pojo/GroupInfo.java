/*
 * Group details received from the server. The class is Serializable, so a GroupInfo can be put in
 * an Intent or Bundle. DataManager caches these by groupId. Only id, name, notice, needInvite and
 * url have setters; the other fields are read-only.
 */
package com.cy.ychat.android.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 群组信息（amIMaster 为 1 表示我是群主，needInvite 为 1 表示入群需群主确认）
 */
public class GroupInfo implements Serializable {

    private String groupId;
    private String groupName;
    private String groupHeadPortrait;
    /**
     * Kept apart from members; nothing here keeps the count and the list in step.
     */
    private int memberQuantity;
    /**
     * Serialising a GroupInfo also serialises any UserInfo objects in this list, so they must be
     * Serializable too, or writing fails with NotSerializableException.
     */
    private List<UserInfo> members;
    /**
     * An int flag rather than a boolean, read through getAmIMaster.
     */
    private int amIMaster;
    private String groupNotice;
    private String groupNoticeTime;
    private String myNickNameInGroup;
    /**
     * Stored as an int here, while RequestGroup sends needInvite as a String.
     */
    private int needInvite;
    private String groupUrl;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupHeadPortrait() {
        return groupHeadPortrait;
    }

    public int getMemberQuantity() {
        return memberQuantity;
    }

    public List<UserInfo> getMembers() {
        return members;
    }

    public int getAmIMaster() {
        return amIMaster;
    }

    public String getGroupNotice() {
        return groupNotice;
    }

    public void setGroupNotice(String groupNotice) {
        this.groupNotice = groupNotice;
    }

    public String getGroupNoticeTime() {
        return groupNoticeTime;
    }

    public String getMyNickNameInGroup() {
        return myNickNameInGroup;
    }

    public int getNeedInvite() {
        return needInvite;
    }

    public void setNeedInvite(int needInvite) {
        this.needInvite = needInvite;
    }

    public String getGroupUrl() {
        return groupUrl;
    }

    public void setGroupUrl(String groupUrl) {
        this.groupUrl = groupUrl;
    }
}
