/*
 * Request body naming one collection entry to delete by msgId, with the token added by
 * RequestBase.
 */
package com.cy.ychat.android.pojo;

import android.content.Context;

/**
 * 删除收藏
 */
public class RequestDelCollectImage extends RequestBase {

    private String msgId;

    public RequestDelCollectImage(Context context) {
        super(context);
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
