/*
 * Static helpers over one private SharedPreferences file named "ychat".
 */
package com.cy.ychat.android.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地键值存储
 */
public class SPHelper {

    private static final String NAME = "ychat";

    private static SharedPreferences sp(Context context) {
        // Always goes through the application context, so any Context passed in reaches the same
        // file.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // failed write is not reported to the caller.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // Returns null when the key is absent.
        return sp(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
