/*
 * Profile record of one user, used both for the signed-in account, as in ResultUserInfo, and for
 * other people, such as blocked users, contacts and red envelope claimers. It mixes public profile
 * fields, account flags stored as ints and the login tokens. It is Serializable, so it can travel
 * in Bundles.
 */
package com.cy.ychat.android.pojo;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {

    private String userId;
    private String nickName;
    /**
     * A name that depends on the viewer, unlike nickName; it can be null while nickName is set.
     */
    private String noteName;
    private String headPortrait;
    private String mobilePhone;
    private String signature;
    /**
     * An int here but a String in RequestUserInfo, so an update has to convert it on the way out.
     */
    private int gender;
    private String province;
    private String city;
    private String platformCode;
    /**
     * Has no setter, like nickNameInGroup and isAddBlackUser, so these three only ever hold what
     * was filled from outside the class.
     */
    private int isSetPlatformCode;
    private String nickNameInGroup;
    private int isAddBlackUser;
    /**
     * An int here, while RequestUserInfo sends the same setting as a String.
     */
    private int needVerifyWhenAddMe;
    /**
     * isSetPayPassword and isSetSecurityQuestion have setters, so a held copy can be marked as set
     * without waiting for a new reply.
     */
    private int isSetPayPassword;
    private int isSetSecurityQuestion;
    /**
     * token and imToken are login credentials, and every copy of this object, including a
     * serialized one, carries them.
     */
    private String token;
    private String imToken;
    private String userUrl;
    private int status;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNoteName() {
        return noteName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    public int getIsSetPlatformCode() {
        return isSetPlatformCode;
    }

    public String getNickNameInGroup() {
        return nickNameInGroup;
    }

    public int getIsAddBlackUser() {
        return isAddBlackUser;
    }

    public int getNeedVerifyWhenAddMe() {
        return needVerifyWhenAddMe;
    }

    public void setNeedVerifyWhenAddMe(int needVerifyWhenAddMe) {
        this.needVerifyWhenAddMe = needVerifyWhenAddMe;
    }

    public int getIsSetPayPassword() {
        return isSetPayPassword;
    }

    public void setIsSetPayPassword(int isSetPayPassword) {
        this.isSetPayPassword = isSetPayPassword;
    }

    public int getIsSetSecurityQuestion() {
        return isSetSecurityQuestion;
    }

    public void setIsSetSecurityQuestion(int isSetSecurityQuestion) {
        this.isSetSecurityQuestion = isSetSecurityQuestion;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
