package com.cy.ychat.android.pojo.auth;

/**
 * 第三方授权接口的返回：returnValue 为 1 表示成功，data 为结果；否则 errorMsg 为原因
 */
public class AuthResult<T> {

    private int returnValue;
    private String errorMsg;
    private T data;

    /**
     * 在当前线程回调其中之一
     */
    public void handResult(OnCorrectCallback<T> onCorrect, OnErrorCallback onError) {
        if (returnValue == 1) {
            onCorrect.onCorrect(data);
        } else {
            onError.onError(returnValue, errorMsg == null ? "操作失败" : errorMsg);
        }
    }

    public interface OnCorrectCallback<T> {
        void onCorrect(T data);
    }

    public interface OnErrorCallback {
        void onError(int returnValue, String error);
    }
}
