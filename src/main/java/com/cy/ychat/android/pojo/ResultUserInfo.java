/*
 * data is a full UserInfo, so this reply can carry both profile fields and login tokens.
 */
package com.cy.ychat.android.pojo;

/**
 * 返回用户信息（注册、登录、获取个人信息）
 */
public class ResultUserInfo extends ResultBase {

    private UserInfo data;

    public UserInfo getData() {
        return data;
    }
}
