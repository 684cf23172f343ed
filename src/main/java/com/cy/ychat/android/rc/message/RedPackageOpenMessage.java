/*
 * Notice content recorded when someone opens a red packet. It carries the sender and opener ids
 * and nicknames, the packet id, and whether the packet is now fully claimed. toString picks its
 * wording relative to the user logged into RongIM, so the same message reads differently for each
 * participant. The six strings are parceled and unparceled in the same order through obtain.
 */
package com.cy.ychat.android.rc.message;

import android.os.Parcel;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.MessageContent;

/**
 * 红包被领取的通知消息
 */
public class RedPackageOpenMessage extends MessageContent {

    private String sendUserId;      // 发红包的人
    private String sendNickName;
    private String openUserId;      // 领红包的人
    private String openNickName;
    private String packetId;
    private String isGetDone;       // "1" 领取后红包已领完

    public static RedPackageOpenMessage obtain(String sendUserId, String sendNickName, String openUserId,
                                               String openNickName, String packetId, String isGetDone) {
        RedPackageOpenMessage message = new RedPackageOpenMessage();
        message.sendUserId = sendUserId;
        message.sendNickName = sendNickName;
        message.openUserId = openUserId;
        message.openNickName = openNickName;
        message.packetId = packetId;
        message.isGetDone = isGetDone;
        return message;
    }

    public String getPacketId() {
        return packetId;
    }

    public String getIsGetDone() {
        return isGetDone;
    }

    /**
     * 按当前用户显示：你领取了X的红包 / X领取了你的红包 / X领取了Y的红包
     */
    @Override
    public String toString() {
        String me = RongIM.getInstance().getCurrentUserId();
        // The current user is shown as "你"; anyone else is shown by the nickname stored in the
        // message.
        String opener = openUserId != null && openUserId.equals(me) ? "你" : openNickName;
        String sender = sendUserId != null && sendUserId.equals(me) ? "你" : sendNickName;
        // When the current user both sent and opened the packet, the sender becomes "自己", giving
        // "你领取了自己的红包". If the current user opens Li's packet, the result is "你领取了Li的红包". Li,
        // viewing the same message with opener nickname Zhang, sees "Zhang领取了你的红包".
        if ("你".equals(opener) && "你".equals(sender)) {
            sender = "自己";
        }
        return opener + "领取了" + sender + "的红包";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: sender id, sender nickname, opener id, opener nickname, packet id, done flag.
        // obtain reads them back in the same parameter order.
        dest.writeString(sendUserId);
        dest.writeString(sendNickName);
        dest.writeString(openUserId);
        dest.writeString(openNickName);
        dest.writeString(packetId);
        dest.writeString(isGetDone);
    }

    public static final Creator<RedPackageOpenMessage> CREATOR = new Creator<RedPackageOpenMessage>() {
        @Override
        public RedPackageOpenMessage createFromParcel(Parcel source) {
            return obtain(source.readString(), source.readString(), source.readString(),
                    source.readString(), source.readString(), source.readString());
        }

        @Override
        public RedPackageOpenMessage[] newArray(int size) {
            return new RedPackageOpenMessage[size];
        }
    };
}
