// Stand-in for the RongCloud IM SDK: one message of a conversation, as the local store keeps it.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Message implements Parcelable {

    public enum MessageDirection {
        SEND,
        RECEIVE
    }

    public enum SentStatus {
        SENDING,
        FAILED,
        SENT,
        RECEIVED,
        READ
    }

    /** Received flags; bit 1 = read. */
    public static class ReceivedStatus {
        private int mFlag;

        public ReceivedStatus(int flag) {
            mFlag = flag;
        }

        public int getFlag() {
            return mFlag;
        }

        public boolean isRead() {
            return (mFlag & 1) == 1;
        }

        public void setRead() {
            mFlag |= 1;
        }
    }

    private int mMessageId;
    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private String mSenderUserId;
    private MessageDirection mMessageDirection = MessageDirection.SEND;
    private ReceivedStatus mReceivedStatus = new ReceivedStatus(0);
    private SentStatus mSentStatus = SentStatus.SENDING;
    private long mSentTime;
    private long mReceivedTime;
    private MessageContent mContent;

    public Message() {
    }

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.mTargetId = targetId;
        message.mConversationType = type;
        message.setContent(content);
        return message;
    }

    public int getMessageId() {
        return mMessageId;
    }

    public void setMessageId(int messageId) {
        mMessageId = messageId;
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        mConversationType = conversationType;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public void setTargetId(String targetId) {
        mTargetId = targetId;
    }

    public String getSenderUserId() {
        return mSenderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        mSenderUserId = senderUserId;
    }

    public MessageDirection getMessageDirection() {
        return mMessageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        mMessageDirection = messageDirection;
    }

    public ReceivedStatus getReceivedStatus() {
        return mReceivedStatus;
    }

    public void setReceivedStatus(ReceivedStatus receivedStatus) {
        mReceivedStatus = receivedStatus;
    }

    /**
     * This stub has only a setter, while the SDK's Message also has getSentStatus, so code here
     * can read the status back only through copy or parcelling.
     */
    public void setSentStatus(SentStatus sentStatus) {
        mSentStatus = sentStatus;
    }

    public long getSentTime() {
        return mSentTime;
    }

    public void setSentTime(long sentTime) {
        mSentTime = sentTime;
    }

    public long getReceivedTime() {
        return mReceivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        mReceivedTime = receivedTime;
    }

    public MessageContent getContent() {
        return mContent;
    }

    public void setContent(MessageContent content) {
        mContent = content;
    }

    /** A copy with its own body, so a change to one side does not reach the other. */
    public Message copy() {
        Message m = new Message();
        m.mMessageId = mMessageId;
        m.mConversationType = mConversationType;
        m.mTargetId = mTargetId;
        m.mSenderUserId = mSenderUserId;
        m.mMessageDirection = mMessageDirection;
        m.mReceivedStatus = new ReceivedStatus(mReceivedStatus == null ? 0 : mReceivedStatus.getFlag());
        m.mSentStatus = mSentStatus;
        m.mSentTime = mSentTime;
        m.mReceivedTime = mReceivedTime;
        m.setContent(copyContent(mContent));
        return m;
    }

    public static MessageContent copyContent(MessageContent content) {
        if (content == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(content, 0);
            parcel.setDataPosition(0);
            return parcel.readParcelable(content.getClass().getClassLoader());
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMessageId);
        dest.writeString(mConversationType == null ? null : mConversationType.name());
        dest.writeString(mTargetId);
        dest.writeString(mSenderUserId);
        dest.writeString(mMessageDirection.name());
        dest.writeInt(mReceivedStatus == null ? 0 : mReceivedStatus.getFlag());
        dest.writeString(mSentStatus.name());
        dest.writeLong(mSentTime);
        dest.writeLong(mReceivedTime);
        dest.writeParcelable(mContent, flags);
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            Message m = new Message();
            m.mMessageId = source.readInt();
            String type = source.readString();
            m.mConversationType = type == null ? null : Conversation.ConversationType.valueOf(type);
            m.mTargetId = source.readString();
            m.mSenderUserId = source.readString();
            m.mMessageDirection = MessageDirection.valueOf(source.readString());
            m.mReceivedStatus = new ReceivedStatus(source.readInt());
            m.mSentStatus = SentStatus.valueOf(source.readString());
            m.mSentTime = source.readLong();
            m.mReceivedTime = source.readLong();
            m.setContent((MessageContent) source.readParcelable(Message.class.getClassLoader()));
            return m;
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
