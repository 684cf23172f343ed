/*
 * Message content for a link shared in from another app: title, description, target URL, thumbnail
 * URL and the source app's icon and name. obtain sets all six fields and getters expose them.
 * toString builds the summary from the title and app name only. The parcel pair writes and reads
 * the six strings in obtain's parameter order.
 */
package com.cy.ychat.android.rc.message;

import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

/**
 * 其他应用分享来的链接
 */
public class ShareUrlMessage extends MessageContent {

    private String title;
    private String desc;
    private String url;
    private String thumbUrl;
    private String appIcon;
    private String appName;

    public static ShareUrlMessage obtain(String title, String desc, String url, String thumbUrl, String appIcon, String appName) {
        ShareUrlMessage message = new ShareUrlMessage();
        message.title = title;
        message.desc = desc;
        message.url = url;
        message.thumbUrl = thumbUrl;
        message.appIcon = appIcon;
        message.appName = appName;
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    @Override
    public String toString() {
        // Null parts drop out. Title "News" with app "Reader" gives "[分享链接]News（来自Reader）", and
        // with both null the result is just "[分享链接]".
        return "[分享链接]" + (title == null ? "" : title) + (appName == null ? "" : "（来自" + appName + "）");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: title, description, URL, thumbnail, app icon, app name. createFromParcel passes
        // the reads to obtain in that same order, so adding a field means changing both places.
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(url);
        dest.writeString(thumbUrl);
        dest.writeString(appIcon);
        dest.writeString(appName);
    }

    public static final Creator<ShareUrlMessage> CREATOR = new Creator<ShareUrlMessage>() {
        @Override
        public ShareUrlMessage createFromParcel(Parcel source) {
            return obtain(source.readString(), source.readString(), source.readString(),
                    source.readString(), source.readString(), source.readString());
        }

        @Override
        public ShareUrlMessage[] newArray(int size) {
            return new ShareUrlMessage[size];
        }
    };
}
