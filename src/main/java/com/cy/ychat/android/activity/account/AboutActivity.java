/*
 * Shows the app name from SystemUtils and the installed version name from PackageManager, with a
 * back button that finishes the screen.
 */
package com.cy.ychat.android.activity.account;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.util.SystemUtils;

/**
 * 关于：应用名称和版本号
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.llyt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.tv_app_name)).setText(SystemUtils.getAppName(mActivity));
        // Stays empty if the package lookup fails, so the label then shows only the version
        // prefix.
        String versionName = "";
        try {
            // versionName comes from this app's own installed package info; flag 0 requests no
            // extra package data.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + versionName);
    }
}
