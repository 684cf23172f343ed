/*
 * Configures the Rong IM client with the server constants, then initialises RongIM and
 * YChatAppContext, all before any activity of the process is created.
 */
package com.cy.ychat.android;

import android.app.Application;

import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.rc.YChatAppContext;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class YChatApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        RongIMClient.setServerInfo(Consts.SERVER_URL, Consts.OSS_END_POINT);
        RongIM.init(this);
        YChatAppContext.init(this);
    }
}
