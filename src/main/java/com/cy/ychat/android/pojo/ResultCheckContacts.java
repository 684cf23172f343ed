/*
 * Reply to a phone-contact lookup. Data holds one CheckContactsItem per submitted number, and each
 * item pairs the address-book entry with the matching registered user, if there is one. The two
 * int flags decide which of the two UserInfo objects is meaningful. Unlike most result types, the
 * item has setters, so items can also be built or changed locally, and SortModelCheckContacts
 * wraps them for the lettered list.
 */
package com.cy.ychat.android.pojo;

import java.util.List;

/**
 * 手机联系人匹配结果：friends 与提交的号码一一对应、顺序相同
 */
public class ResultCheckContacts extends ResultBase {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<CheckContactsItem> friends;

        public List<CheckContactsItem> getFriends() {
            return friends;
        }
    }

    /**
     * contactInfo 为通讯录中的联系人；hasRegistered 为 1 表示已注册，此时 friendInfo 为对应用户；isMyFriend 为 1 表示已是好友
     */
    public static class CheckContactsItem {
        private UserInfo contactInfo;
        private UserInfo friendInfo;
        /**
         * hasRegistered and isMyFriend are plain ints, so an unset field reads as 0, the same as
         * "not registered" or "not a friend".
         */
        private int hasRegistered;
        private int isMyFriend;

        public UserInfo getContactInfo() {
            return contactInfo;
        }

        public void setContactInfo(UserInfo contactInfo) {
            this.contactInfo = contactInfo;
        }

        public UserInfo getFriendInfo() {
            return friendInfo;
        }

        public void setFriendInfo(UserInfo friendInfo) {
            this.friendInfo = friendInfo;
        }

        public int getHasRegistered() {
            return hasRegistered;
        }

        public void setHasRegistered(int hasRegistered) {
            this.hasRegistered = hasRegistered;
        }

        public int getIsMyFriend() {
            return isMyFriend;
        }

        public void setIsMyFriend(int isMyFriend) {
            this.isMyFriend = isMyFriend;
        }
    }
}
