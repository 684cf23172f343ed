/*
 * Event payload classes posted on EventBus; the two empty ones carry no data, so subscribers tell
 * them apart only by type.
 */
package com.cy.ychat.android.common;

/**
 * EventBus 事件
 */
public class EventType {

    /**
     * 好友列表需要刷新
     */
    public static class UpdateFriendsList {
    }

    /**
     * 新的朋友列表需要刷新
     */
    public static class UpdateNewFriendsList {
    }

    /**
     * 群信息变化：群信息、群成员信息是否需要刷新，群成员是否有增减
     */
    public static class UpdateGroupInfo {

        /**
         * Set once in the constructor and afterwards only read through the getters.
         */
        private boolean mGroupInfoNeed;
        private boolean mGroupUserInfoNeed;

        public UpdateGroupInfo(boolean groupInfoNeed, boolean groupUserInfoNeed, boolean groupMembersChanged) {
            mGroupInfoNeed = groupInfoNeed;
            mGroupUserInfoNeed = groupUserInfoNeed;
        }

        public boolean isGroupInfoNeed() {
            return mGroupInfoNeed;
        }

        public boolean isGroupUserInfoNeed() {
            return mGroupUserInfoNeed;
        }
    }
}
