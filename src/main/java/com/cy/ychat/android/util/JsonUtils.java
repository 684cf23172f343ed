/*
 * Parses JSON text into an instance of the given class through one shared Gson.
 */
package com.cy.ychat.android.util;

import com.google.gson.Gson;

/**
 * JSON 解析
 */
public class JsonUtils {

    private static final Gson mGson = new Gson();

    public static <T> T parseJson(Class<T> clazz, String json) {
        return mGson.fromJson(json, clazz);
    }
}
