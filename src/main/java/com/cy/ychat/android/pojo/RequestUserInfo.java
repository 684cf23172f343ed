/*
 * Holds a profile-change request. Every field starts as null and is filled only by the setters a
 * caller invokes, so one request can carry any subset of the seven profile items. The rest of the
 * request comes from RequestBase, built from the given Context.
 */
package com.cy.ychat.android.pojo;

import android.content.Context;

/**
 * 修改个人信息（只提交设置了的项）
 */
public class RequestUserInfo extends RequestBase {

    private String nickName;
    private String headPortrait;
    /**
     * gender is a String here, while UserInfo keeps it as an int, so copying between the two needs
     * a conversion, for example 1 to "1".
     */
    private String gender;
    private String province;
    private String city;
    private String signature;
    /**
     * This is also a String, unlike the int needVerifyWhenAddMe in UserInfo, and leaving it null
     * is not the same as setting any value.
     */
    private String needVerifyWhenAddMe;

    public RequestUserInfo(Context context) {
        super(context);
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getNeedVerifyWhenAddMe() {
        return needVerifyWhenAddMe;
    }

    public void setNeedVerifyWhenAddMe(String needVerifyWhenAddMe) {
        this.needVerifyWhenAddMe = needVerifyWhenAddMe;
    }
}
