/*
 * One collected image with its sender's nickname and avatar. It has only getters, so nothing in
 * the class sets its fields.
 */
package com.cy.ychat.android.pojo;

/**
 * 一条收藏（图片）：createTime 为毫秒时间戳
 */
public class CollectionItem {

    private String msgId;
    private String fromUserNickName;
    private String fromUserHeadPortrait;
    private String image;
    /**
     * Milliseconds, so it can be passed straight to new Date(createTime).
     */
    private long createTime;

    public String getMsgId() {
        return msgId;
    }

    public String getFromUserNickName() {
        return fromUserNickName;
    }

    public String getFromUserHeadPortrait() {
        return fromUserHeadPortrait;
    }

    public String getImage() {
        return image;
    }

    public long getCreateTime() {
        return createTime;
    }
}
