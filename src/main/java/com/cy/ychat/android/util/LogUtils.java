/*
 * Writes debug-level messages to the Android log under one fixed tag.
 */
package com.cy.ychat.android.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    private static final String TAG = "ychat";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
