/*
 * Base for request bodies: it copies the saved login token into each request when the request is
 * built.
 */
package com.cy.ychat.android.pojo;

import android.content.Context;

import com.cy.ychat.android.manager.DataManager;

/**
 * 请求的公共部分：当前登录的 token
 */
public class RequestBase {

    private String token;

    public RequestBase(Context context) {
        // Read once, so a token saved later does not change a request built earlier.
        token = DataManager.getInstance().readToken(context);
    }
}
