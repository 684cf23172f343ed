/*
 * Body for friend operations: the other user's id, a message text, a note name, a message id, an
 * invite id and a list of phone numbers, plus the token.
 */
package com.cy.ychat.android.pojo;

import android.content.Context;
import java.util.List;

/**
 * 好友相关请求
 */
public class RequestMakeFriend extends RequestBase {

    /**
     * Write-only, like inviteId and mobilePhones.
     */
    private String friendUserId;
    private String message;
    private String noteName;
    private String msgId;
    private String inviteId;
    /**
     * Stored by reference; later changes to the list passed in show up in this request.
     */
    private List<String> mobilePhones;

    public RequestMakeFriend(Context context) {
        super(context);
    }

    public void setFriendUserId(String friendUserId) {
        this.friendUserId = friendUserId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNoteName() {
        return noteName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public void setMobilePhones(List<String> mobilePhones) {
        this.mobilePhones = mobilePhones;
    }
}
