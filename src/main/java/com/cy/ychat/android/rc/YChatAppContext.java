/*
 * Process-wide singleton that connects the chat SDK to the app's own data and tracks open
 * activities. init must run before getInstance, which returns null until then. init wraps the
 * application context, registers the chat extension buttons and installs user and group info
 * providers. Those providers answer from DataManager and refresh the SDK cache when a fetch
 * finishes. Activities add and remove themselves through pushActivity and removeActivity, and quit
 * uses that list to finish every tracked page before opening the login page.
 */
package com.cy.ychat.android.rc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cy.ychat.android.activity.account.LoginActivity;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.GroupInfo;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.rc.plugin.ChatExtensionModule;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

/**
 * 应用上下文：打开的页面栈、退出登录
 */
public class YChatAppContext {

    /**
     * Set only by init; each call to init replaces it with a new instance.
     */
    private static YChatAppContext mInstance;

    private final Context mContext;
    /**
     * Holds activities in the order they were pushed. A duplicate push adds a second entry, and
     * remove drops only the first match.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    private YChatAppContext(Context context) {
        mContext = context;
    }

    public static void init(Context context) {
        // The application context is kept rather than the caller's, so the singleton does not hold
        // on to an activity.
        mInstance = new YChatAppContext(context.getApplicationContext());
        mInstance.initIM();
    }

    /**
     * IM 设置：聊天功能按钮，聊天界面显示的用户、群组信息
     */
    private void initIM() {
        RongExtensionManager.getInstance().registerExtensionModule(new ChatExtensionModule());
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public io.rong.imlib.model.UserInfo getUserInfo(String userId) {
                // Whatever getUserInfoById returns now is converted right away. When the callback
                // fires, the SDK cache is refreshed with the fetched data so the chat screen can
                // update. Errors are ignored, leaving the SDK with whatever it already had.
                UserInfo info = DataManager.getInstance().getUserInfoById(mContext, userId, false, new DataManager.OnGetInfoCallBack<UserInfo>() {
                    @Override
                    public void onResponse(UserInfo result) {
                        RongIM.getInstance().refreshUserInfoCache(toRongUserInfo(result));
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
                // A null result tells the SDK the info is not available yet; the callback above
                // fills it in later.
                return info == null ? null : toRongUserInfo(info);
            }
        }, true);
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String groupId) {
                // Same pattern as the user provider: return what DataManager has now, and push
                // fresher data into the SDK group cache when the callback arrives.
                GroupInfo info = DataManager.getInstance().getGroupInfo(mContext, groupId, false, new DataManager.OnGetInfoCallBack<GroupInfo>() {
                    @Override
                    public void onResponse(GroupInfo result) {
                        RongIM.getInstance().refreshGroupInfoCache(toRongGroup(result));
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
                return info == null ? null : toRongGroup(info);
            }
        }, true);
    }

    /**
     * 显示名：备注名优先，其次昵称
     */
    private static io.rong.imlib.model.UserInfo toRongUserInfo(UserInfo info) {
        // A remark name wins when it is non-empty; otherwise the nickname is used. For example,
        // note "" and nickname "Amy" gives "Amy".
        String name = TextUtils.isEmpty(info.getNoteName()) ? info.getNickName() : info.getNoteName();
        // A null avatar URL is replaced by an empty string, so Uri.parse always gets a non-null
        // argument.
        return new io.rong.imlib.model.UserInfo(info.getUserId(), name,
                Uri.parse(info.getHeadPortrait() == null ? "" : info.getHeadPortrait()));
    }

    private static Group toRongGroup(GroupInfo info) {
        return new Group(info.getGroupId(), info.getGroupName(),
                Uri.parse(info.getGroupHeadPortrait() == null ? "" : info.getGroupHeadPortrait()));
    }

    public static YChatAppContext getInstance() {
        return mInstance;
    }

    public void pushActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 关闭该类的所有页面
     */
    public void popActivity(String activityClassName) {
        // Iterates over a copy so that removeActivity calls made while pages finish cannot alter
        // the list being looped over.
        for (Activity activity : new ArrayList<>(mActivities)) {
            // Matches by fully qualified class name, so every open instance of that class is
            // finished.
            if (activity.getClass().getName().equals(activityClassName)) {
                activity.finish();
            }
        }
    }

    public void popAllActivity() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
    }

    /**
     * 退出登录并回到登录页
     */
    public void quit(boolean isKicked) {
        // Order: drop the stored token, log out of the chat SDK, finish every tracked page, then
        // open the login page.
        DataManager.getInstance().clearToken(mContext);
        RongIM.getInstance().logout();
        popAllActivity();
        // NEW_TASK is needed because mContext is the application context, not an activity.
        mContext.startActivity(new Intent(mContext, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
