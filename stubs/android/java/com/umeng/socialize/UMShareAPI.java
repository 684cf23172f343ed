// Stand-in for the Umeng share SDK: only the members this app calls. WeChat is not installed here,
// unless a run's own call (setNextWeChatUser) names the WeChat user of the next sign-in.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry to the platforms. No platform app is installed: isInstall answers false, and a user-info
 * request reports onStart and then onError with "WeChat is not installed", on the calling thread.
 * After setNextWeChatUser, WeChat is installed and the next user-info request reports onStart and
 * then onComplete with that user's "name" and "openid", as once the user allowed it.
 */
public class UMShareAPI {

    /** Message of the error a platform request reports while WeChat is not installed. */
    public static final String NOT_INSTALLED = "WeChat is not installed";

    private static UMShareAPI instance;
    private static volatile Map<String, String> nextUser;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** A run's own call: the next sign-in answers with this WeChat user. */
    public static void setNextWeChatUser(String nickName, String openId) {
        Map<String, String> user = new HashMap<>();
        user.put("name", nickName);
        user.put("openid", openId);
        nextUser = user;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return nextUser != null;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> user = nextUser;
        nextUser = null;
        if (listener != null) {
            listener.onStart(platform);
            if (user != null) {
                listener.onComplete(platform, UMAuthListener.ACTION_GETINFO, user);
            } else {
                listener.onError(platform, UMAuthListener.ACTION_GETINFO, new IllegalStateException(NOT_INSTALLED));
            }
        }
    }

    /** Nothing to deliver: no request ever leaves this process. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
