/*
 * Extends ResultBase yet keeps its own returnValue. The inherited isSuccessful() reads a different
 * field, so getReturnValue() gives this reply's status.
 */
package com.cy.ychat.android.pojo.auth;

import com.cy.ychat.android.pojo.ResultBase;

/**
 * 分享来源应用的信息（第三方授权接口的返回格式：returnValue 为 1 表示成功）
 */
public class GetClientInfo extends ResultBase {

    private int returnValue;
    private AuthClientInfo data;

    public int getReturnValue() {
        return returnValue;
    }

    public AuthClientInfo getData() {
        return data;
    }
}
