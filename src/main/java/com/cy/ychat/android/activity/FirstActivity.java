/*
 * Intro screen with two buttons: login opens LoginActivity and register opens RegisterActivity,
 * both dispatched from one click handler.
 */
package com.cy.ychat.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.account.LoginActivity;
import com.cy.ychat.android.activity.account.RegisterActivity;

/**
 * 首次启动的引导页：登录或注册
 */
public class FirstActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        // Must follow setContentView, because the binder looks the two buttons up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_login, R.id.tv_register})
    public void onViewClicked(View view) {
        // Any other view id falls through and does nothing.
        switch (view.getId()) {
            case R.id.tv_login:
                startActivity(new Intent(mActivity, LoginActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(mActivity, RegisterActivity.class));
                break;
        }
    }
}
