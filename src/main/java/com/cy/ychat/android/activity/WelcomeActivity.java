/*
 * Launch router that picks the first real screen and then finishes itself. A first start goes to
 * FirstActivity, and a missing token or cached user goes to LoginActivity. Otherwise it connects
 * RongIM with the cached IM token and opens MainActivity on success, or LoginActivity on a bad
 * token or an error.
 */
package com.cy.ychat.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.account.LoginActivity;
import com.cy.ychat.android.manager.AppManager;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.UserInfo;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 启动页：首次启动进入引导页，已登录进入主页，否则进入登录页
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // Read up front; the login path below needs both a stored token and a cached user that
        // carries the IM token.
        UserInfo userInfo = DataManager.getInstance().getUserInfo(this, false, null);
        // The first-start check wins even when a login is cached.
        if (AppManager.getInstance().isFirstStartApp(this)) {
            go(FirstActivity.class);
        } else if (TextUtils.isEmpty(DataManager.getInstance().readToken(this)) || userInfo == null) {
            go(LoginActivity.class);
        } else {
            // Only onSuccess reaches MainActivity; a rejected token and every other error send the
            // user back to login.
            RongIM.connect(userInfo.getImToken(), new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    go(LoginActivity.class);
                }

                @Override
                public void onSuccess(String userId) {
                    go(MainActivity.class);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    go(LoginActivity.class);
                }
            });
        }
    }

    /**
     * Finishing after the start keeps this splash out of the back stack, so Back from the next
     * screen does not return here.
     */
    private void go(Class<?> cls) {
        startActivity(new Intent(this, cls));
        finish();
    }
}
