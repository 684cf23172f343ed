// Stand-in for the RongCloud IM SDK: a text message body.
package io.rong.message;

import android.os.Parcel;

import java.util.Collections;
import java.util.List;

import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;

/**
 * Unlike the SDK's TextMessage, this stub has no extra field and parcels only the content and the
 * mention info.
 */
public class TextMessage extends MessageContent {

    private String mContent;

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.mContent = text;
        return message;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    @Override
    public List<String> getSearchableWord() {
        return mContent == null ? null : Collections.singletonList(mContent);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mContent);
        dest.writeParcelable(getMentionedInfo(), flags);
    }

    public static final Creator<TextMessage> CREATOR = new Creator<TextMessage>() {
        @Override
        public TextMessage createFromParcel(Parcel source) {
            TextMessage message = obtain(source.readString());
            message.setMentionedInfo((MentionedInfo) source.readParcelable(MentionedInfo.class.getClassLoader()));
            return message;
        }

        @Override
        public TextMessage[] newArray(int size) {
            return new TextMessage[size];
        }
    };
}
