// Stand-in for the RongCloud IM SDK: who a group message mentions.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Unlike the SDK's MentionedInfo, this stub has no getters for the mentioned user id list or the
 * mentioned content; only the type can be read back.
 */
public class MentionedInfo implements Parcelable {

    public enum MentionedType {
        ALL,
        PART
    }

    private MentionedType mType;
    private List<String> mMentionedUserIdList;
    private String mMentionedContent;

    public MentionedInfo(MentionedType type, List<String> userIdList, String mentionedContent) {
        mType = type;
        mMentionedUserIdList = userIdList;
        mMentionedContent = mentionedContent;
    }

    public MentionedType getType() {
        return mType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType.name());
        dest.writeStringList(mMentionedUserIdList);
        dest.writeString(mMentionedContent);
    }

    public static final Creator<MentionedInfo> CREATOR = new Creator<MentionedInfo>() {
        @Override
        public MentionedInfo createFromParcel(Parcel source) {
            return new MentionedInfo(MentionedType.valueOf(source.readString()), source.createStringArrayList(), source.readString());
        }

        @Override
        public MentionedInfo[] newArray(int size) {
            return new MentionedInfo[size];
        }
    };
}
