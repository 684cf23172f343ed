/*
 * One request body for several renames: nickname, note name, group name, nickname in a group and
 * platform code. Callers fill only the fields for their change and leave the rest null.
 */
package com.cy.ychat.android.pojo;

import android.content.Context;

/**
 * 修改昵称、备注、群名称、群昵称、平台号
 */
public class RequestEditName extends RequestBase {

    private String nickName;
    private String noteName;
    /**
     * Used together with a user-specific name; nothing in this class checks that it is set.
     */
    private String toUserId;
    private String groupName;
    private String groupId;
    private String platformCode;

    /**
     * Needs a Context because RequestBase reads the stored token during construction.
     */
    public RequestEditName(Context context) {
        super(context);
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNoteName() {
        return noteName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }
}
