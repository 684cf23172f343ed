/*
 * Result of a granted authorization: a code to exchange and the echoed state, both read-only.
 */
package com.cy.ychat.android.pojo.auth;

/**
 * 授权码，state 原样带回给第三方应用
 */
public class AuthCode {

    private String code;
    private String state;

    public String getCode() {
        return code;
    }

    public String getState() {
        return state;
    }
}
