// Stand-in for the Umeng share SDK: only the members this app calls. WeChat is never installed here.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Entry to the platforms. No platform app is installed: isInstall answers false, and a user-info
 * request reports onStart and then onError with "WeChat is not installed", on the calling thread.
 */
public class UMShareAPI {

    /** Message of the error every platform request reports. */
    public static final String NOT_INSTALLED = "WeChat is not installed";

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(platform);
            listener.onError(platform, UMAuthListener.ACTION_GETINFO, new IllegalStateException(NOT_INSTALLED));
        }
    }

    /** Nothing to deliver: no request ever leaves this process. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
