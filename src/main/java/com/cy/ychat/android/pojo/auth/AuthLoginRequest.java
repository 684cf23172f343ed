/*
 * A fixed request body: all six values are set once by the constructor, and none has a getter.
 */
package com.cy.ychat.android.pojo.auth;

/**
 * 获取授权码的请求：loginType 1 为手机号加密码（MD5），2 为已登录的 token
 */
public class AuthLoginRequest {

    private int loginType;
    private String mobilePhone;
    private String password;
    private String userToken;
    private String clientId;
    private String state;

    /**
     * Four of these parameters are adjacent Strings, so swapping mobilePhone, password or
     * userToken still compiles; the argument order must match this declaration.
     */
    public AuthLoginRequest(int loginType, String mobilePhone, String password, String userToken, String clientId, String state) {
        this.loginType = loginType;
        this.mobilePhone = mobilePhone;
        this.password = password;
        this.userToken = userToken;
        this.clientId = clientId;
        this.state = state;
    }
}
