/*
 * Wraps replies of the authorization service. parse turns an HTTP response into an AuthResult that
 * is never null, and handResult then calls exactly one of the two callbacks. Any failure to read
 * the reply, other than an I/O error, becomes an empty result whose returnValue 0 leads to
 * onError.
 */
package com.cy.ychat.android.pojo.auth;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 第三方授权接口的返回：returnValue 为 1 表示成功，data 为结果；否则 errorMsg 为原因
 */
public class AuthResult<T> {

    private int returnValue;
    private String errorMsg;
    private T data;

    /**
     * 读出返回：错误状态、空或不是 JSON 的内容（如错误页）都当作失败，handResult 回调 onError
     */
    public static <T> AuthResult<T> parse(Response response, Type type) throws IOException {
        // string() reads and closes the body, so the body cannot be read again after this.
        String body = response.body().string();
        AuthResult<T> result = null;
        try {
            // Gson runs only for 2xx replies, and it returns null for an empty body, which the
            // return line replaces with an empty result.
            if (response.isSuccessful()) result = new Gson().fromJson(body, type);
        } catch (JsonSyntaxException e) {
            result = null;
        }
        return result == null ? new AuthResult<T>() : result;
    }

    /**
     * 在当前线程回调其中之一
     */
    public void handResult(OnCorrectCallback<T> onCorrect, OnErrorCallback onError) {
        if (returnValue == 1) {
            onCorrect.onCorrect(data);
        } else {
            // Only null falls back to the default text; an empty errorMsg is passed on as it is,
            // unlike in ResultBase.handleError.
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
