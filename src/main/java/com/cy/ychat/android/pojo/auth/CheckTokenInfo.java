/*
 * A missing checkResult reads as 0, the same as an invalid token.
 */
package com.cy.ychat.android.pojo.auth;

/**
 * 检查登录 token：checkResult 为 0 表示已失效（帐号在其他设备登录）
 */
public class CheckTokenInfo {

    private int checkResult;

    public int getCheckResult() {
        return checkResult;
    }
}
