/*
 * Base for the app's screens: each instance adds itself to the YChatAppContext activity stack in
 * onCreate and removes itself in onDestroy. Subclasses also get runtime-permission helpers. A
 * helper returns true only when every permission it names is already granted. Otherwise it asks
 * the system for the missing ones and returns false straight away, without waiting for the user's
 * answer.
 */
package com.cy.ychat.android.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.cy.ychat.android.rc.YChatAppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有页面的基类：登记到页面栈，提供运行时权限检查
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * One request code is shared by every permission helper, so a permission result cannot tell
     * which helper asked.
     */
    private static final int REQ_PERMISSION = 100;

    /**
     * Self reference that subclasses pass as the Context inside anonymous listeners, where plain
     * this would be the listener.
     */
    protected BaseActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Registered after super.onCreate and removed in onDestroy, so a destroyed activity does
        // not stay in the shared stack.
        YChatAppContext.getInstance().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YChatAppContext.getInstance().removeActivity(this);
    }

    /**
     * 检查权限，缺少的权限向用户申请
     *
     * @return 是否已全部授予
     */
    private boolean checkPermissions(String... permissions) {
        // Only the missing permissions are collected, so the system dialog never re-asks for ones
        // already held. For example, if CAMERA is granted, checkPermissionAll requests just the
        // two storage permissions and READ_CONTACTS.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            return true;
        }
        // The request is asynchronous, so false only means "not yet". Callers such as selectPhotos
        // just return, and the user must trigger the action again after granting.
        ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), REQ_PERMISSION);
        return false;
    }

    public boolean checkPermissionCamera() {
        return checkPermissions(Manifest.permission.CAMERA);
    }

    public boolean checkPermissionRW() {
        return checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean checkPermissionReadContacts() {
        return checkPermissions(Manifest.permission.READ_CONTACTS);
    }

    public boolean checkPermissionLocate() {
        return checkPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Location is not part of this set; checkPermissionLocate asks for it separately.
     */
    public boolean checkPermissionAll() {
        return checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);
    }
}
