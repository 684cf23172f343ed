/*
 * A read-only pair from the token exchange. Both fields have only getters and stay null when the
 * reply omits them.
 */
package com.cy.ychat.android.pojo.auth;

/**
 * 用授权码换得的 accessToken，openId 为用户在该应用下的标识
 */
public class AuthAccessToken {

    private String accessToken;
    private String openId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }
}
