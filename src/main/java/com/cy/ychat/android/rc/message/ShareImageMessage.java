/*
 * Message content for an image shared in from another app: the image URL plus the source app's
 * icon and name. obtain fills all three fields and toString builds the summary. The parcel pair
 * writes and reads the three strings in the same order.
 */
package com.cy.ychat.android.rc.message;

import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

/**
 * 其他应用分享来的图片
 */
public class ShareImageMessage extends MessageContent {

    private String imageUrl;
    private String appIcon;
    private String appName;

    public static ShareImageMessage obtain(String imageUrl, String appIcon, String appName) {
        ShareImageMessage message = new ShareImageMessage();
        message.imageUrl = imageUrl;
        message.appIcon = appIcon;
        message.appName = appName;
        return message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    @Override
    public String toString() {
        // A null app name gives just "[分享图片]"; app name "Gallery" gives "[分享图片]（来自Gallery）".
        return "[分享图片]" + (appName == null ? "" : "（来自" + appName + "）");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: image URL, app icon, app name, matching the obtain parameters used when reading
        // back.
        dest.writeString(imageUrl);
        dest.writeString(appIcon);
        dest.writeString(appName);
    }

    public static final Creator<ShareImageMessage> CREATOR = new Creator<ShareImageMessage>() {
        @Override
        public ShareImageMessage createFromParcel(Parcel source) {
            return obtain(source.readString(), source.readString(), source.readString());
        }

        @Override
        public ShareImageMessage[] newArray(int size) {
            return new ShareImageMessage[size];
        }
    };
}
