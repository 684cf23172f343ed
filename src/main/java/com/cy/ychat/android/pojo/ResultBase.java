/*
 * Shared status part of the result types here: subclasses add their own data field on top of this
 * flag and message, and handleError turns a failed result into a short toast.
 */
package com.cy.ychat.android.pojo;

import android.content.Context;
import android.text.TextUtils;

import com.cy.ychat.android.util.ToastUtils;

/**
 * 接口返回的公共部分：isSuccessful 为 1 表示成功，否则 errorMsg 为原因
 */
public class ResultBase {

    private int isSuccessful;
    private String errorMsg;

    /**
     * Only exactly 1 counts as success. The default 0, which is also what an unset field reads as,
     * gives false, as does any other number.
     */
    public boolean isSuccessful() {
        return isSuccessful == 1;
    }

    public void setIsSuccessful(int isSuccessful) {
        this.isSuccessful = isSuccessful;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public static void handleError(Context context, ResultBase result) {
        // A null or empty errorMsg falls back to the generic text. The result itself must not be
        // null.
        ToastUtils.showShort(context, TextUtils.isEmpty(result.getErrorMsg()) ? "操作失败" : result.getErrorMsg());
    }
}
