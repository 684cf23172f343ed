/*
 * User profile returned for an access token, read-only with getters only. It overlaps UserInfo but
 * has no userId, noteName or account flags, so copying it into a UserInfo fills only the matching
 * fields.
 */
package com.cy.ychat.android.pojo.auth;

/**
 * 通过 accessToken 获得的用户信息（token、imToken 为该用户的登录凭证）
 */
public class AuthUserInfo {

    private String mobilePhone;
    private int gender;
    private String province;
    private String city;
    private String signature;
    private String nickName;
    private String imToken;
    private String headPortrait;
    /**
     * Together with imToken, this is the user's login credential pair, the same pair UserInfo
     * carries.
     */
    private String token;
    private String userUrl;
    private int status;

    public String getMobilePhone() {
        return mobilePhone;
    }

    public int getGender() {
        return gender;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getSignature() {
        return signature;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImToken() {
        return imToken;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getToken() {
        return token;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public int getStatus() {
        return status;
    }
}
