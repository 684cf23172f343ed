/*
 * Body for group operations. Callers set the group id and whichever of name, notice, url, invite
 * setting or member ids their call changes.
 */
package com.cy.ychat.android.pojo;

import android.content.Context;
import java.util.List;

/**
 * 群组相关请求
 */
public class RequestGroup extends RequestBase {

    private String groupId;
    private String groupName;
    private String groupNotice;
    private String groupUrl;
    /**
     * A String here, while GroupInfo holds needInvite as an int, so callers must convert when
     * copying between them.
     */
    private String needInvite;
    /**
     * Write-only and stored by reference; the list is not copied.
     */
    private List<String> userIds;

    public RequestGroup(Context context) {
        super(context);
    }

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

    public String getGroupNotice() {
        return groupNotice;
    }

    public void setGroupNotice(String groupNotice) {
        this.groupNotice = groupNotice;
    }

    public String getGroupUrl() {
        return groupUrl;
    }

    public void setGroupUrl(String groupUrl) {
        this.groupUrl = groupUrl;
    }

    public String getNeedInvite() {
        return needInvite;
    }

    public void setNeedInvite(String needInvite) {
        this.needInvite = needInvite;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }
}
