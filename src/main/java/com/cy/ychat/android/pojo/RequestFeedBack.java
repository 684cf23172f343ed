/*
 * Body for complaints and feedback: a numeric type, text content, an optional picture list, a user
 * id and a group id, plus the token.
 */
package com.cy.ychat.android.pojo;

import android.content.Context;
import java.util.List;

/**
 * 投诉与意见反馈
 */
public class RequestFeedBack extends RequestBase {

    /**
     * An int, so it is sent as 0 if never set; nothing here checks its value.
     */
    private int type;
    /**
     * Write-only and stored by reference, so later changes to the list passed in show up in this
     * request.
     */
    private List<String> pictures;
    private String userId;
    private String groupId;
    private String content;

    public RequestFeedBack(Context context) {
        super(context);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
