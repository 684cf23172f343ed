// Stand-in for the RongCloud IM SDK: base of every message body. Subclasses are Parcelable with a
// CREATOR; the local store copies bodies through a Parcel.
package io.rong.imlib.model;

import android.os.Parcelable;

import java.util.List;

public abstract class MessageContent implements Parcelable {

    private MentionedInfo mMentionedInfo;

    public MentionedInfo getMentionedInfo() {
        return mMentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        mMentionedInfo = mentionedInfo;
    }

    /** Words that searchMessages matches the keyword against; null when the body is not searchable. */
    public List<String> getSearchableWord() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
