// Stand-in for the RongCloud IM SDK: a conversation as the local store sees it.
package io.rong.imlib.model;

public class Conversation {

    /**
     * Only three conversation types are defined in this stub, while the SDK's enum has more, such
     * as DISCUSSION and CHATROOM, so valueOf on those names throws here.
     */
    public enum ConversationType {
        PRIVATE(1, "private"),
        GROUP(3, "group"),
        SYSTEM(6, "system");

        private final int mValue;
        private final String mName;

        ConversationType(int value, String name) {
            mValue = value;
            mName = name;
        }

        public int getValue() {
            return mValue;
        }

        /** lower-case name, as used in the conversation uri */
        public String getName() {
            return mName;
        }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB(0),
        NOTIFY(1);

        private final int mValue;

        ConversationNotificationStatus(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    private ConversationType mConversationType;
    private String mTargetId;
    private boolean mIsTop;
    private int mUnreadMessageCount;
    private ConversationNotificationStatus mNotificationStatus = ConversationNotificationStatus.NOTIFY;
    private MessageContent mLatestMessage;
    private int mLatestMessageId;
    private String mSenderUserId;
    private long mSentTime;
    private long mReceivedTime;

    public ConversationType getConversationType() {
        return mConversationType;
    }

    public void setConversationType(ConversationType conversationType) {
        mConversationType = conversationType;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public void setTargetId(String targetId) {
        mTargetId = targetId;
    }

    public boolean isTop() {
        return mIsTop;
    }

    public void setTop(boolean top) {
        mIsTop = top;
    }

    public int getUnreadMessageCount() {
        return mUnreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        mUnreadMessageCount = unreadMessageCount;
    }

    public ConversationNotificationStatus getNotificationStatus() {
        return mNotificationStatus;
    }

    public void setNotificationStatus(ConversationNotificationStatus notificationStatus) {
        mNotificationStatus = notificationStatus;
    }

    public MessageContent getLatestMessage() {
        return mLatestMessage;
    }

    public void setLatestMessage(MessageContent latestMessage) {
        mLatestMessage = latestMessage;
    }

    /**
     * This stub stores the id but has no getter for it, while the SDK's Conversation also offers
     * getLatestMessageId.
     */
    public void setLatestMessageId(int latestMessageId) {
        mLatestMessageId = latestMessageId;
    }

    public String getSenderUserId() {
        return mSenderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        mSenderUserId = senderUserId;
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
}
