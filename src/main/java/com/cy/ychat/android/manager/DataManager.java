/*
 * Process-wide cache of the signed-in user, friends, groups and group members, backed by HTTP
 * calls and, for the token and user info, by SPHelper storage. Most getters follow one pattern:
 * when syn is true or the cache lacks the entry, a request runs, and its Callback stores the
 * parsed data in dataOf before the caller's callback runs. Otherwise the callback gets the cached
 * value at once. The returned value is whatever the cache held when the getter returned, so right
 * after a fetch starts it may be null or stale. clearToken empties the friend and group caches.
 */
package com.cy.ychat.android.manager;

import android.content.Context;

import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.pojo.GroupInfo;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultGroupInfo;
import com.cy.ychat.android.pojo.ResultList;
import com.cy.ychat.android.pojo.ResultNewFriend;
import com.cy.ychat.android.pojo.ResultUserInfo;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.storage.SPHelper;
import com.cy.ychat.android.util.HttpUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 登录信息与好友、群组数据：syn 为 true 时从服务器获取，否则返回缓存
 */
public class DataManager {

    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_INFO = "user_info";

    /**
     * volatile so that the double-checked getInstance hands other threads a fully constructed
     * instance.
     */
    private static volatile DataManager mManager;

    private UserInfo mUserInfo;
    private List<UserInfo> mFriendList;
    private List<GroupInfo> mGroupList;
    /**
     * Users by id, filled by single lookups and by every friend-list fetch.
     */
    private final Map<String, UserInfo> mUsers = new HashMap<>();
    /**
     * Groups by id, filled by single lookups and by group-list fetches.
     */
    private final Map<String, GroupInfo> mGroups = new HashMap<>();
    /**
     * Member lists keyed by the group id that was requested.
     */
    private final Map<String, List<UserInfo>> mGroupUsers = new HashMap<>();

    public interface OnGetInfoCallBack<T> {
        void onResponse(T result);

        void onError(Exception e);
    }

    public static DataManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from creating two instances.
        if (mManager == null) {
            synchronized (DataManager.class) {
                if (mManager == null) {
                    mManager = new DataManager();
                }
            }
        }
        return mManager;
    }

    private DataManager() {
    }

    public String readToken(Context context) {
        return SPHelper.getString(context, KEY_TOKEN);
    }

    public void saveToken(Context context, String token) {
        SPHelper.putString(context, KEY_TOKEN, token);
    }

    /**
     * 退出登录：清除 token 与缓存的好友、群组（保留用户信息以便登录页回填）
     */
    public void clearToken(Context context) {
        SPHelper.remove(context, KEY_TOKEN);
        // Null lists make the next getFriendList or getGroupList call fetch from the server even
        // with syn false.
        mFriendList = null;
        mGroupList = null;
        mUsers.clear();
        mGroups.clear();
        mGroupUsers.clear();
    }

    public void saveUserInfo(Context context, UserInfo userInfo) {
        // Memory and storage are updated together, so getUserInfo can restore this user after the
        // in-memory copy is gone.
        mUserInfo = userInfo;
        SPHelper.putString(context, KEY_USER_INFO, new Gson().toJson(userInfo));
    }

    public String getUserId(Context context) {
        // A non-syncing call with no callback: it reads only memory or storage and starts no
        // request.
        UserInfo userInfo = getUserInfo(context, false, null);
        return userInfo == null ? null : userInfo.getUserId();
    }

    public UserInfo getUserInfo(final Context context, boolean syn, final OnGetInfoCallBack<UserInfo> callBack) {
        // Restored lazily from storage on first use. If nothing is stored, mUserInfo stays null.
        if (mUserInfo == null) {
            String json = SPHelper.getString(context, KEY_USER_INFO);
            mUserInfo = json == null ? null : new Gson().fromJson(json, UserInfo.class);
        }
        if (syn) {
            HttpUtils.get(context, Consts.GET_USER_INFO_PATH, new Callback<ResultUserInfo, UserInfo>(callBack) {
                @Override
                UserInfo dataOf(ResultUserInfo result) {
                    UserInfo info = result.getData();
                    // A response without a token keeps the stored one, so saving the user does not
                    // drop the token from the cached copy.
                    if (info.getToken() == null) info.setToken(readToken(context));
                    saveUserInfo(context, info);
                    return info;
                }
            });
        } else if (callBack != null) {
            callBack.onResponse(mUserInfo);
        }
        // With syn true, this is the value from before the request completes.
        return mUserInfo;
    }

    public UserInfo getUserInfoById(Context context, String userId, boolean syn, OnGetInfoCallBack<UserInfo> callBack) {
        UserInfo cached = mUsers.get(userId);
        // Fetches when forced or on a miss. The cache is filled under the userId returned in the
        // response.
        if (syn || cached == null) {
            HttpUtils.get(context, Consts.GET_USER_INFO_BY_ID_PATH, new HttpUtils.RequestParams("userId", userId),
                    new Callback<ResultUserInfo, UserInfo>(callBack) {
                        @Override
                        UserInfo dataOf(ResultUserInfo result) {
                            UserInfo info = result.getData();
                            mUsers.put(info.getUserId(), info);
                            return info;
                        }
                    });
        } else if (callBack != null) {
            // On a cache hit the callback runs synchronously, before this method returns.
            callBack.onResponse(cached);
        }
        return cached;
    }

    public boolean isMyFriend(Context context, String userId) {
        // Uses only the cached list. If none exists yet, this starts a fetch and answers false for
        // now.
        List<UserInfo> friends = getFriendList(context, false, null);
        if (friends != null) {
            for (UserInfo friend : friends) {
                if (friend.getUserId().equals(userId)) return true;
            }
        }
        return false;
    }

    public List<UserInfo> getFriendList(Context context, boolean syn, OnGetInfoCallBack<List<UserInfo>> callBack) {
        return getFriendList(context, syn, callBack, false);
    }

    /**
     * @param copy 返回缓存的副本
     */
    public List<UserInfo> getFriendList(Context context, boolean syn, OnGetInfoCallBack<List<UserInfo>> callBack, boolean copy) {
        // Example: a first call with syn false finds mFriendList null and requests it; a later
        // call with syn false then answers from the cache.
        if (syn || mFriendList == null) {
            HttpUtils.get(context, Consts.GET_FRIEND_LIST_PATH, new Callback<ResultList<UserInfo>, List<UserInfo>>(callBack) {
                @Override
                List<UserInfo> dataOf(ResultList<UserInfo> result) {
                    mFriendList = result.getData();
                    // Each friend is also indexed into mUsers, so getUserInfoById can hit the
                    // cache for friends.
                    for (UserInfo friend : mFriendList) mUsers.put(friend.getUserId(), friend);
                    return mFriendList;
                }
            });
        } else if (callBack != null) {
            callBack.onResponse(mFriendList);
        }
        // copy returns a shallow new list, so callers can reorder or filter it without changing
        // the cache; the UserInfo objects are still shared.
        return copy && mFriendList != null ? new ArrayList<>(mFriendList) : mFriendList;
    }

    public List<GroupInfo> getGroupList(Context context, boolean syn, OnGetInfoCallBack<List<GroupInfo>> callBack) {
        return getGroupList(context, syn, callBack, false);
    }

    public List<GroupInfo> getGroupList(Context context, boolean syn, OnGetInfoCallBack<List<GroupInfo>> callBack, boolean copy) {
        if (syn || mGroupList == null) {
            HttpUtils.get(context, Consts.GET_GROUP_LIST_PATH, new Callback<ResultList<GroupInfo>, List<GroupInfo>>(callBack) {
                @Override
                List<GroupInfo> dataOf(ResultList<GroupInfo> result) {
                    mGroupList = result.getData();
                    // Indexing groups here lets getGroupInfo answer from the cache later.
                    for (GroupInfo group : mGroupList) mGroups.put(group.getGroupId(), group);
                    return mGroupList;
                }
            });
        } else if (callBack != null) {
            callBack.onResponse(mGroupList);
        }
        return copy && mGroupList != null ? new ArrayList<>(mGroupList) : mGroupList;
    }

    public GroupInfo getGroupInfo(Context context, String groupId, boolean syn, OnGetInfoCallBack<GroupInfo> callBack) {
        GroupInfo cached = mGroups.get(groupId);
        if (syn || cached == null) {
            HttpUtils.get(context, Consts.GET_GROUP_INFO_PATH, new HttpUtils.RequestParams("groupId", groupId),
                    new Callback<ResultGroupInfo, GroupInfo>(callBack) {
                        @Override
                        GroupInfo dataOf(ResultGroupInfo result) {
                            GroupInfo group = result.getData();
                            mGroups.put(group.getGroupId(), group);
                            return group;
                        }
                    });
        } else if (callBack != null) {
            callBack.onResponse(cached);
        }
        return cached;
    }

    public List<UserInfo> getGroupUserInfo(Context context, final String groupId, boolean syn, OnGetInfoCallBack<List<UserInfo>> callBack) {
        List<UserInfo> cached = mGroupUsers.get(groupId);
        if (syn || cached == null) {
            HttpUtils.get(context, Consts.GET_GROUP_USER_INFO_PATH, new HttpUtils.RequestParams("groupId", groupId),
                    new Callback<ResultList<UserInfo>, List<UserInfo>>(callBack) {
                        @Override
                        List<UserInfo> dataOf(ResultList<UserInfo> result) {
                            // Stored under the groupId parameter, which is why it is final.
                            mGroupUsers.put(groupId, result.getData());
                            return result.getData();
                        }
                    });
        } else if (callBack != null) {
            callBack.onResponse(cached);
        }
        return cached;
    }

    public List<ResultNewFriend.NewFriendItem> getNewFriendList(Context context, boolean syn, OnGetInfoCallBack<List<ResultNewFriend.NewFriendItem>> callBack) {
        // Always requests, ignores syn and caches nothing; the result reaches the caller only
        // through callBack.
        HttpUtils.get(context, Consts.GET_NEW_FRIEND_LIST_PATH, new Callback<ResultNewFriend, List<ResultNewFriend.NewFriendItem>>(callBack) {
            @Override
            List<ResultNewFriend.NewFriendItem> dataOf(ResultNewFriend result) {
                return result.getData();
            }
        });
        // The return value is always null, so callers must use the callback.
        return null;
    }

    /**
     * 把接口结果交给 OnGetInfoCallBack：成功时先由 dataOf 更新缓存。
     * 结果类型 R 须是第一个类型参数：HttpUtils 按它解析返回的 JSON
     */
    private abstract static class Callback<R extends ResultBase, T> extends HttpUtils.ResultCallback<R> {
        /**
         * May be null. Every use checks for that, so calls with a null callback still update the
         * caches.
         */
        private final OnGetInfoCallBack<T> mCallBack;

        Callback(OnGetInfoCallBack<T> callBack) {
            mCallBack = callBack;
        }

        /**
         * Runs only for successful results and before the caller is notified, so the cache is
         * already current inside onResponse.
         */
        abstract T dataOf(R result);

        @Override
        public void onError(Call call, Exception e) {
            // Transport failures are passed on unchanged.
            if (mCallBack != null) mCallBack.onError(e);
        }

        @Override
        public void onResponse(Call call, R result) {
            if (result.isSuccessful()) {
                T data = dataOf(result);
                if (mCallBack != null) mCallBack.onResponse(data);
            } else if (mCallBack != null) {
                // A failed result becomes an Exception carrying the returned error message. dataOf
                // is skipped, so the cache stays unchanged.
                mCallBack.onError(new Exception(result.getErrorMsg()));
            }
        }

        @Override
        public void onFinish() {
        }
    }
}
