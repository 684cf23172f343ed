/*
 * Chat message content for a red packet: its id, note text, type code and a local done state.
 * obtain builds a fresh message with state "0". The state is changed with setIsGetDone and then
 * stored through CommonOperation.updateMessage. toString gives the summary text, and the parcel
 * methods write and read the four fields in one fixed order.
 */
package com.cy.ychat.android.rc.message;

import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

/**
 * 红包消息
 */
public class RedPackageMessage extends MessageContent {

    private String bribery_ID;      // 红包id
    private String bribery_Name;    // 红包留言
    private int bribery_Type;       // 1 单聊红包，10 普通群红包，11 拼手气群红包
    /**
     * Newly built messages start at "0"; any value other than "1" or "2" shows no suffix.
     */
    private String isGetDone = "0"; // 本地状态：0 未领完，1 已领完，2 已退回

    public static RedPackageMessage obtain(String briberyId, String briberyName, int briberyType) {
        RedPackageMessage message = new RedPackageMessage();
        message.bribery_ID = briberyId;
        message.bribery_Name = briberyName;
        message.bribery_Type = briberyType;
        return message;
    }

    public String getBribery_ID() {
        return bribery_ID;
    }

    public String getBribery_Name() {
        return bribery_Name;
    }

    public int getBribery_Type() {
        return bribery_Type;
    }

    public String getIsGetDone() {
        return isGetDone;
    }

    public void setIsGetDone(String isGetDone) {
        this.isGetDone = isGetDone;
    }

    /**
     * 聊天界面里显示的文字
     */
    @Override
    public String toString() {
        // For example, note "Lucky" with state "1" renders as "[红包]Lucky（已领完）". A null note
        // becomes an empty string.
        String state = "1".equals(isGetDone) ? "（已领完）" : "2".equals(isGetDone) ? "（已退回）" : "";
        return "[红包]" + (bribery_Name == null ? "" : bribery_Name) + state;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match createFromParcel: id, note, type, state.
        dest.writeString(bribery_ID);
        dest.writeString(bribery_Name);
        dest.writeInt(bribery_Type);
        dest.writeString(isGetDone);
    }

    public static final Creator<RedPackageMessage> CREATOR = new Creator<RedPackageMessage>() {
        @Override
        public RedPackageMessage createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the two strings and the int are read in
            // the order they were written. The state is read last.
            RedPackageMessage message = obtain(source.readString(), source.readString(), source.readInt());
            message.isGetDone = source.readString();
            return message;
        }

        @Override
        public RedPackageMessage[] newArray(int size) {
            return new RedPackageMessage[size];
        }
    };
}
