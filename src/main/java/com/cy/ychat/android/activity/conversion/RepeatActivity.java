/*
 * Lets the user pick a friend or group to receive either a forwarded chat message or content
 * shared in from another app, as a link or an image. For shares, init checks login and the RongIM
 * connection, uploadThumb puts the thumbnail (and for images the full image) on OSS, and
 * getAppInfo looks up the sharing app's name and icon and builds mMessageContent. getList then
 * loads groups and then friends, and draws searchable pick lists. A forward skips straight to
 * getList with the message taken from the intent. Tapping a row opens a confirm or preview dialog
 * that sends mMessageContent through RongIM, and tapping the contacts header hands the friend list
 * to SelectFriendActivity.
 */
package com.cy.ychat.android.activity.conversion;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.activity.FirstActivity;
import com.cy.ychat.android.activity.MainActivity;
import com.cy.ychat.android.activity.WelcomeActivity;
import com.cy.ychat.android.activity.account.LoginActivity;
import com.cy.ychat.android.activity.account.SelectFriendActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.manager.AppManager;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.GroupInfo;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.SortSelectFriend;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.pojo.auth.GetClientInfo;
import com.cy.ychat.android.rc.YChatAppContext;
import com.cy.ychat.android.rc.message.ShareImageMessage;
import com.cy.ychat.android.rc.message.ShareUrlMessage;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;

public class RepeatActivity extends BaseActivity {

    /**
     * Intent extra keys read in init. MESSAGE_CONTENT carries the parcelable message to forward,
     * and the SHARE_* and APP_ID keys carry content from the sharing app.
     */
    public static final String MESSAGE_CONTENT = "message_content";
    /**
     * A value of the SHARE_TYPE extra, not a key: it marks an in-app forward of mMessageContent,
     * and every other value takes the share path in init.
     */
    public static final String TRANS_IMAGE = "TRANS_IMAGE";
    public static final String SHARE_TYPE = "SHARE_TYPE";
    public static final String APP_ID_KEY = "APP_ID";
    public static final String SHARE_TITLE_KEY = "SHARE_TITLE";
    public static final String SHARE_DESC_KEY = "SHARE_DESC";
    public static final String SHARE_URL_KEY = "SHARE_URL";
    public static final String SHARE_THUMB_KEY = "SHARE_THUMB";
    public static final String SHARE_IMAGE_KEY = "SHARE_IMAGE";

    /**
     * Values of the SHARE_TYPE extra. Any type other than TRANS_IMAGE or SHARE_URL is handled as
     * an image share by uploadThumb and the group rows; onFinish in getAppInfo builds an image
     * message only for SHARE_IMAGE.
     */
    public static final String SHARE_URL = "URL";
    public static final String SHARE_IMAGE = "IMAGE";

    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.flyt_search)
    FrameLayout flytSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.llyt_contacts_items)
    LinearLayout llytContactsItems;
    @BindView(R.id.llyt_contacts)
    LinearLayout llytContacts;
    @BindView(R.id.llyt_groups_items)
    LinearLayout llytGroupsItems;
    @BindView(R.id.llyt_groups)
    LinearLayout llytGroups;

    /**
     * Filled by getList from DataManager and read by onTextChanged on every keystroke; a null or
     * empty list just draws no rows.
     */
    private List<UserInfo> mFriendList;
    private List<GroupInfo> mGroupList;
    /**
     * Trimmed search text. Empty means every friend and group is shown; non-empty means only
     * substring matches are shown, with the match highlighted.
     */
    private String mStrFilter;

    /**
     * The message sent on every pick. For TRANS_IMAGE it comes from the intent; otherwise
     * getAppInfo's onFinish builds it before calling getList, so it is assigned before any row or
     * header click exists.
     */
    private MessageContent mMessageContent;
    /**
     * Value of the SHARE_TYPE extra; init, uploadThumb, getAppInfo and the click handlers all
     * branch on it with equals.
     */
    private String type;

    /**
     * Client id of the sharing app, sent as clientId to the app-info lookup.
     */
    private String appId;
    private String shareTitle;
    private String shareDesc;
    private String shareUrl;
    /**
     * Raw bytes from the intent. shareThumb is uploaded for both share types, and shareImage only
     * on the image path.
     */
    private byte[] shareThumb;
    private byte[] shareImage;

    /**
     * OSS URLs built as OSS_SERVICE_PATH + "/" + key once an upload returns. Together with
     * imageUrl, each stays null if its upload fails.
     */
    private String thumbUrl;
    /**
     * The sharing app's icon and name from getAppInfo. They are embedded in the share message, and
     * the name is shown in the success dialog.
     */
    private String shareAppIcon;
    private String shareAppName;
    private String imageUrl;


    /**
     * Loading dialog shown by uploadThumb. It is dismissed when a list load ends, when the URL
     * thumbnail upload fails, or when the activity is destroyed.
     */
    private MaterialDialog mDlgUploading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_repeat);
        // Binding must happen before init, because init's later callbacks touch edtSearch and the
        // list containers.
        ButterKnife.bind(this);

        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled login or friend selection leaves this screen as it is.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Request 1 is the LoginActivity that init starts. After login, the share flow resumes at
        // the upload step that init skipped.
        if (requestCode == 1) {
            AppManager.getInstance().setFirstStartApp(mActivity, false);
            YChatAppContext.getInstance().popActivity(FirstActivity.class.getName());
            // 上传缩略图
            uploadThumb();
        }

        // Request 2 is SelectFriendActivity, started from the contacts header. Its RESULT_OK is
        // passed on to this activity's caller, and the screen closes.
        if (requestCode == 2){
            // 选择联系人之后跳过来
            setResult(RESULT_OK);
            finish();
        }
    }

    private void init() {
        // Created here but shown only by uploadThumb, so the forward path never displays it;
        // getList still dismisses it.
        mDlgUploading = CustomDialog.loading(this, "正在加载...");
        type = getIntent().getStringExtra(SHARE_TYPE);

        // Every type except a forward reads the share extras, checks login and connection, and
        // then uploads. A forward reads the message and loads the lists at once.
        if (!type.equals(TRANS_IMAGE)) {
            appId = getIntent().getStringExtra(APP_ID_KEY);
            shareThumb = getIntent().getByteArrayExtra(SHARE_THUMB_KEY);

            // URL shares need title, link and description for ShareUrlMessage, while image shares
            // need only the full image bytes.
            if (type.equals(SHARE_URL)) {
                shareTitle = getIntent().getStringExtra(SHARE_TITLE_KEY);
                shareUrl = getIntent().getStringExtra(SHARE_URL_KEY);
                shareDesc = getIntent().getStringExtra(SHARE_DESC_KEY);
            } else if (type.equals(SHARE_IMAGE)) {
                shareImage = getIntent().getByteArrayExtra(SHARE_IMAGE_KEY);
            }



            // Hint for the comment box in both share dialogs. The span sets its size to 15 dip
            // across the whole text.
            hint = new SpannableString("给朋友留言");
            hint.setSpan(new AbsoluteSizeSpan(15, true), 0, hint.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 检查登录状态
            if (DataManager.getInstance().readToken(mActivity) == null) {
                // Existing login and welcome screens are popped before a fresh LoginActivity
                // starts for request 1. The upload then waits for onActivityResult.
                YChatAppContext.getInstance().popActivity(LoginActivity.class.getName());
                YChatAppContext.getInstance().popActivity(WelcomeActivity.class.getName());
                Intent intent = new Intent(mActivity, LoginActivity.class);
                intent.putExtra(SHARE_TYPE, SHARE_TYPE);
                startActivityForResult(intent, 1);
            } else {
                // 检查融云连接状态
                boolean isConnected = RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
                // A disconnected client is reconnected with the stored IM token and a null
                // callback. The connect is not awaited, so the upload starts while the connection
                // is still being made.
                if (!isConnected) {
                    com.cy.ychat.android.pojo.UserInfo userInfo = DataManager.getInstance().getUserInfo(mActivity, false, null);
                    // Without a token or a stored user profile there is no IM token to connect
                    // with, so the user is sent to log in and init stops here.
                    if (DataManager.getInstance().readToken(mActivity) == null || userInfo == null) {
                        YChatAppContext.getInstance().popActivity(LoginActivity.class.getName());
                        YChatAppContext.getInstance().popActivity(WelcomeActivity.class.getName());
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.putExtra(SHARE_TYPE, SHARE_TYPE);
                        startActivityForResult(intent, 1);
                        return;
                    }

                    // userInfo is non-null here, because the check above returned otherwise.
                    RongIM.connect(userInfo.getImToken(), null);
                }

                // 上传缩略图
                uploadThumb();
            }
        } else {
            // Forward path: the message to resend comes ready-made in the intent, so there is no
            // upload and no app lookup.
            mMessageContent = getIntent().getParcelableExtra(MESSAGE_CONTENT);
            getList();
        }

    }

    /**
     * Uploads the share media to OSS and then calls getAppInfo. URL and image shares take
     * different routes, and each uses the current time in milliseconds as the object key.
     */
    public void uploadThumb() {
        mDlgUploading.show();

        // Both routes share one client and one metadata object that marks the bytes as JPEG.
        final OSS oss = AppManager.getInstance().getOssObject(this);
        final ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("image/jpeg");

        // 分享url
        if (type.equals(SHARE_URL)) {
            // The key is the upload start time. For example, 1000 ms gives object key "1000" and
            // thumbUrl OSS_SERVICE_PATH + "/1000".
            final String key = String.valueOf(System.currentTimeMillis());
            final PutObjectRequest put = new PutObjectRequest(Consts.OSS_BUCKET_NAME, key, shareThumb);
            put.setMetadata(metadata);

            // Asynchronous put. On success the URL is recorded and the flow continues to
            // getAppInfo; on failure only the loading dialog closes and the flow ends there.
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    thumbUrl = Consts.OSS_SERVICE_PATH + "/" + key;
                    getAppInfo(appId);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // No retry and no message: the user is left on an empty pick screen.
                    mDlgUploading.dismiss();
                }
            });
        } else {
            // 分享图片
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Count of 2, one per upload. Each upload counts down in finally, so await
                    // returns even when an upload throws, and that upload's URL stays null.
                    CountDownLatch uploadsDone = new CountDownLatch(2);

                    // 上传缩略图
                    new Thread() {
                        @Override
                        public void run() {
                            String key = String.valueOf(System.currentTimeMillis());
                            PutObjectRequest put = new PutObjectRequest(Consts.OSS_BUCKET_NAME, key, shareThumb);
                            put.setMetadata(metadata);
                            try {
                                oss.putObject(put);
                                // Written only when putObject returns. The countDown that follows
                                // makes this write visible to the thread returning from await.
                                thumbUrl = Consts.OSS_SERVICE_PATH + "/" + key;
                            } catch (ClientException e) {
                                e.printStackTrace();
                            } catch (ServiceException e) {
                                e.printStackTrace();
                            } finally {
                                uploadsDone.countDown();
                            }
                        }
                    }.start();

                    // 上传图片
                    new Thread() {
                        @Override
                        public void run() {
                            // 与缩略图同一毫秒开始时 key 会相同，加后缀区分
                            String key = System.currentTimeMillis() + "_image";
                            PutObjectRequest put = new PutObjectRequest(Consts.OSS_BUCKET_NAME, key, shareImage);
                            put.setMetadata(metadata);
                            try {
                                oss.putObject(put);
                                // With a start time of 1000 ms this gives key "1000_image",
                                // distinct from a thumbnail key "1000".
                                imageUrl = Consts.OSS_SERVICE_PATH + "/" + key;
                            } catch (ClientException e) {
                                e.printStackTrace();
                            } catch (ServiceException e) {
                                e.printStackTrace();
                            } finally {
                                uploadsDone.countDown();
                            }
                        }
                    }.start();

                    try {
                        // Blocks the coordinator until both uploads have counted down. An
                        // interrupt ends the wait early, and getAppInfo then runs with whatever
                        // URLs are set.
                        uploadsDone.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // 图片和缩略图上传完毕后 获取分享app信息
                    getAppInfo(appId);
                }
            }).start();
        }


    }

    //获取appInfo
    private void getAppInfo(String appId) {
        // Looks up the sharing app by clientId without a login token. Only onFinish moves the flow
        // on, by building mMessageContent and calling getList.
        HttpUtils.RequestParams params = new HttpUtils.RequestParams();
        params.add("clientId", appId);
        HttpUtils.getWithoutToken(Consts.AUTH_GET_APP_INFO, params, new HttpUtils.ResultCallback<GetClientInfo>() {
            @Override
            public void onError(Call call, Exception e) {
                // On a request error only a toast is shown, and the icon and name keep their
                // previous values.
                ToastUtils.showShort(RepeatActivity.this.mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, GetClientInfo result) {
                // The success flag is copied from returnValue before isSuccessful is read, so the
                // check follows the server's return value.
                result.setIsSuccessful(result.getReturnValue());
                if (result.isSuccessful()) {
                    shareAppIcon = result.getData().getClientIcon();
                    shareAppName = result.getData().getClientName();
                } else {
                    // On a failed result the icon and name are left as they were, which is null
                    // unless set earlier.
                    ResultBase.handleError(RepeatActivity.this, result);
                }
            }

            @Override
            public void onFinish() {
                // 获取对应消息
                if (type.equals(SHARE_IMAGE)) {
                    // Image shares carry the uploaded image URL. Every other share type gets the
                    // link message built from title, description, link and thumbnail URL.
                    mMessageContent = ShareImageMessage.obtain(imageUrl, shareAppIcon, shareAppName);
                } else {
                    mMessageContent = ShareUrlMessage.obtain(shareTitle, shareDesc, shareUrl, thumbUrl, shareAppIcon, shareAppName);
                }

                // The lists load only after mMessageContent has been assigned.
                getList();
            }
        });
    }

    /**
     * Loads groups first and friends inside the group callback, so the search watcher is wired
     * only once both lists are in. Either failure closes the dialog and leaves the lists undrawn.
     */
    private void getList() {
        // 获取群列表
        DataManager.getInstance().getGroupList(RepeatActivity.this, true, new DataManager.OnGetInfoCallBack<List<GroupInfo>>() {
            @Override
            public void onError(Exception e) {
                // A group failure ends here, and the friend list is never requested.
                mDlgUploading.dismiss();
                e.printStackTrace();
            }

            @Override
            public void onResponse(List<GroupInfo> response) {
                // Stored even when null, because the watcher treats null like an empty list.
                mGroupList = response;

                // 获取联系人列表
                DataManager.getInstance().getFriendList(mActivity, true, new DataManager.OnGetInfoCallBack<List<UserInfo>>() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        mDlgUploading.dismiss();
                    }

                    @Override
                    public void onResponse(List<UserInfo> response) {
                        // Only this success path closes the dialog after both loads.
                        mDlgUploading.dismiss();
                        mFriendList = response;
                        // 过滤联系人和群组
                        edtSearch.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Trimmed, so a filter of only spaces counts as empty and shows
                                // everything.
                                mStrFilter = s.toString().trim();
                                // Groups start hidden and reappear only if a group row is added.
                                // The contacts header stays visible, so its picker click can still
                                // be reached with no matching rows.
                                llytGroups.setVisibility(View.GONE);
                                llytContacts.setVisibility(View.VISIBLE);
                                // Clearing before the loops stops rows from piling up across
                                // keystrokes.
                                llytGroupsItems.removeAllViews();
                                llytContactsItems.removeAllViews();

                                View.OnClickListener onContactsClickListener;
                                View.OnClickListener onGroupsClickListener;

                                //遍历联系人，没有搜索条件就生成所有条目，否则生成匹配条目
                                if (mFriendList == null || mFriendList.size() == 0) {

                                } else {
                                    // Each friend passes both branches. The first draws a plain
                                    // row when the filter is empty; the second draws a highlighted
                                    // row when the filter is non-empty and a name matches.
                                    for (final UserInfo info : mFriendList) {
                                        if (mStrFilter.isEmpty()) {
                                            llytContacts.setVisibility(View.VISIBLE);
                                            // Rows reuse the chat-record layout with the time
                                            // hidden but keeping its space, and the content line
                                            // removed.
                                            View chatRecordItem = getLayoutInflater().inflate(R.layout.itemlist_chat_record, llytContactsItems, false);
                                            SearchAllActivity.ViewHolder holder = new SearchAllActivity.ViewHolder(chatRecordItem);
                                            holder.tvTime.setVisibility(View.INVISIBLE);
                                            holder.tvContent.setVisibility(View.GONE);

                                            String showName;
                                            // The note name wins over the nickname when it is set,
                                            // both for display and for the confirm dialog title.
                                            if (!TextUtils.isEmpty(info.getNoteName())) {
                                                showName = info.getNoteName();
                                            } else {
                                                showName = info.getNickName();
                                            }
                                            holder.tvName.setText(showName);
                                            BitmapUtils.displayAvatar(mActivity, info.getHeadPortrait(), holder.rivAvatar);
                                            final String finalShowName = showName;
                                            onContactsClickListener = new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Friend rows always go through repeatMessage as a
                                                    // private chat, whatever the share type.
                                                    repeatMessage(info.getUserId(), Conversation.ConversationType.PRIVATE, finalShowName);
                                                }
                                            };
                                            chatRecordItem.setOnClickListener(onContactsClickListener);
                                            llytContactsItems.addView(chatRecordItem);
                                        }

                                        // The note name is checked second, so it wins when both
                                        // names contain the filter. For example, nickname "Alice",
                                        // note "Ali B" and filter "Ali" give "Ali B".
                                        String matchName = null;
                                        if (!TextUtils.isEmpty(info.getNickName()) && info.getNickName().contains(mStrFilter)) {
                                            matchName = info.getNickName();
                                        }

                                        if (!TextUtils.isEmpty(info.getNoteName()) && info.getNoteName().contains(mStrFilter)) {
                                            matchName = info.getNoteName();
                                        }

                                        // An empty filter is contained in every name, so this
                                        // isEmpty test, not the match, prevents a second row after
                                        // the plain one.
                                        if (matchName == null || mStrFilter.isEmpty()) {
                                            continue;
                                        }

                                        llytContacts.setVisibility(View.VISIBLE);
                                        llytContacts.setVisibility(View.VISIBLE);
                                        View chatRecordItem = getLayoutInflater().inflate(R.layout.itemlist_chat_record, llytContactsItems, false);
                                        SearchAllActivity.ViewHolder holder = new SearchAllActivity.ViewHolder(chatRecordItem);
                                        holder.tvTime.setVisibility(View.INVISIBLE);
                                        holder.tvContent.setVisibility(View.GONE);
                                        BitmapUtils.displayAvatar(mActivity, info.getHeadPortrait(), holder.rivAvatar);
                                        // Rebuilds the name around the first occurrence of the
                                        // filter. For example, "Ali B" with filter "Ali" becomes
                                        // "" + orange "Ali" + " B".
                                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                                        ssb.append(matchName.substring(0, matchName.indexOf(mStrFilter)));

                                        SpannableStringBuilder highlight = new SpannableStringBuilder(mStrFilter);
                                        highlight.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange1)), 0, mStrFilter.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                        ssb.append(highlight);
                                        ssb.append(matchName.substring(matchName.indexOf(mStrFilter) + mStrFilter.length()));
                                        holder.tvName.setText(ssb);

                                        // The matched name, note name or nickname, becomes the
                                        // confirm dialog title.
                                        final String name = matchName;

                                        onContactsClickListener = new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                repeatMessage(info.getUserId(), Conversation.ConversationType.PRIVATE, name);
                                            }
                                        };
                                        chatRecordItem.setOnClickListener(onContactsClickListener);
                                        llytContactsItems.addView(chatRecordItem);
                                    }
                                }

                                //遍历搜索群，没有搜索条件就显示所有，否则 显示搜索结果
                                if (mGroupList == null || mGroupList.size() == 0) {

                                } else {
                                    // Groups follow the same two-branch scheme as friends, but
                                    // match on group name only and use the group avatar loader.
                                    for (final GroupInfo groupInfo : mGroupList) {
                                        if (mStrFilter.isEmpty()) {
                                            llytGroups.setVisibility(View.VISIBLE);
                                            View chatRecordItem = getLayoutInflater().inflate(R.layout.itemlist_chat_record, llytGroupsItems, false);
                                            SearchAllActivity.ViewHolder holder = new SearchAllActivity.ViewHolder(chatRecordItem);
                                            holder.tvTime.setVisibility(View.INVISIBLE);
                                            holder.tvContent.setVisibility(View.GONE);
                                            holder.tvName.setText(groupInfo.getGroupName());
                                            BitmapUtils.displayGroupAvatar(mActivity, groupInfo.getGroupHeadPortrait(), holder.rivAvatar);
                                            onGroupsClickListener = new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // 转发消息
                                                    if (type.equals(TRANS_IMAGE)) {
                                                        // Group rows branch on type: a forward confirms
                                                        // through repeatMessage, a URL share opens the link
                                                        // dialog, and any other share type opens the image
                                                        // dialog.
                                                        repeatMessage(groupInfo.getGroupId(), Conversation.ConversationType.GROUP, groupInfo.getGroupName());
                                                    } else {
                                                        if (type.equals(SHARE_URL)) {
                                                            shareMessage(groupInfo.getGroupId(), groupInfo.getGroupName(), groupInfo.getGroupHeadPortrait(), Conversation.ConversationType.GROUP);
                                                        } else {
                                                            shareImageMessage(groupInfo.getGroupId(), groupInfo.getGroupName(), groupInfo.getGroupHeadPortrait(), Conversation.ConversationType.GROUP);
                                                        }
                                                    }
                                                }
                                            };
                                            chatRecordItem.setOnClickListener(onGroupsClickListener);
                                            llytGroupsItems.addView(chatRecordItem);
                                        }

                                        String matchName = null;
                                        if (!TextUtils.isEmpty(groupInfo.getGroupName()) && groupInfo.getGroupName().contains(mStrFilter)) {
                                            matchName = groupInfo.getGroupName();
                                        }

                                        // The same empty-filter guard as for friends, so an empty
                                        // filter draws only the plain row.
                                        if (matchName == null || mStrFilter.isEmpty()) {
                                            continue;
                                        }

                                        llytGroups.setVisibility(View.VISIBLE);
                                        View chatRecordItem = getLayoutInflater().inflate(R.layout.itemlist_chat_record, llytGroupsItems, false);
                                        SearchAllActivity.ViewHolder holder = new SearchAllActivity.ViewHolder(chatRecordItem);
                                        holder.tvTime.setVisibility(View.INVISIBLE);
                                        holder.tvContent.setVisibility(View.GONE);
                                        BitmapUtils.displayGroupAvatar(mActivity, groupInfo.getGroupHeadPortrait(), holder.rivAvatar);

                                        // The same highlight build as for friend rows. For
                                        // example, group "Team Ali" with filter "Ali" becomes
                                        // "Team " + orange "Ali".
                                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                                        ssb.append(matchName.substring(0, matchName.indexOf(mStrFilter)));

                                        SpannableStringBuilder highlight = new SpannableStringBuilder(mStrFilter);
                                        highlight.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange1)), 0, mStrFilter.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                        ssb.append(highlight);
                                        ssb.append(matchName.substring(matchName.indexOf(mStrFilter) + mStrFilter.length()));
                                        holder.tvName.setText(ssb);

                                        onGroupsClickListener = new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // 转发消息
                                                if (type.equals(TRANS_IMAGE)) {
                                                    repeatMessage(groupInfo.getGroupId(), Conversation.ConversationType.GROUP, groupInfo.getGroupName());
                                                } else {
                                                    if (type.equals(SHARE_URL)) {
                                                        shareMessage(groupInfo.getGroupId(), groupInfo.getGroupName(), groupInfo.getGroupHeadPortrait(), Conversation.ConversationType.GROUP);
                                                    } else {
                                                        shareImageMessage(groupInfo.getGroupId(), groupInfo.getGroupName(), groupInfo.getGroupHeadPortrait(), Conversation.ConversationType.GROUP);
                                                    }
                                                }
                                            }
                                        };
                                        chatRecordItem.setOnClickListener(onGroupsClickListener);

                                        llytGroupsItems.addView(chatRecordItem);
                                    }
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        // Setting the text fires onTextChanged once with an empty filter, which
                        // draws the full, unfiltered lists for the first time.
                        edtSearch.setText(null);
                    }
                }, false);
            }
        }, false);
        // Set straight away rather than in the list callbacks, so the contacts header responds
        // before the lists finish loading. When tapped, it reads the friend list again from
        // DataManager.
        llytContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转选择联系人
                List<UserInfo> friendList = DataManager.getInstance().getFriendList(mActivity, false, null, true);
                // With no friends the user gets a toast and no picker.
                if (friendList == null || friendList.size() == 0) {
                    ToastUtils.showShort(mActivity, "没有添加联系人");
                } else {
                    // Each friend is wrapped in a SortSelectFriend to build the picker's
                    // friends_list extra.
                    ArrayList<SortSelectFriend> sortSelectFriendList = new ArrayList<>();
                    for (UserInfo info : friendList) {
                        SortSelectFriend sortSelectFriend = new SortSelectFriend();
                        sortSelectFriend.setUserInfo(info);
                        sortSelectFriendList.add(sortSelectFriend);
                    }
                    Intent intent = new Intent(mActivity, SelectFriendActivity.class);
                    // Picker mode: 6 for URL shares, with title and app name; 7 for image shares,
                    // with thumbnail URL and app name; 5 for forwards. Each mode also gets
                    // mMessageContent.
                    if (type.equals(SHARE_URL)) {
                        intent.putExtra("type", 6);
                        intent.putExtra("shareTitle", shareTitle);
                        intent.putExtra("shareAppName", shareAppName);
                    } else if (type.equals(SHARE_IMAGE)){
                        intent.putExtra("type", 7);
                        intent.putExtra("thumbUrl", thumbUrl);
                        intent.putExtra("shareAppName", shareAppName);
                    } else {
                        intent.putExtra("type", 5);
                    }
                    intent.putExtra(MESSAGE_CONTENT, mMessageContent);
                    intent.putExtra("friends_list", sortSelectFriendList);

                    if (!type.equals(TRANS_IMAGE)) {
                        // Both branches use request code 2, whose RESULT_OK closes this screen in
                        // onActivityResult.
                        mActivity.startActivityForResult(intent,2);
                    } else {
                        mActivity.startActivityForResult(intent, 2);
                    }
                }
            }
        });
    }

    /**
     * The post-share choice, built around shareAppName. The first button reports RESULT_OK and
     * pops every activity on YChatAppContext's stack; the second opens MainActivity and finishes
     * this screen.
     */
    private void showStayOrLeaveDialog() {
        CustomDialog.shareSuccess(this, shareAppName, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                setResult(RESULT_OK);
                YChatAppContext.getInstance().popAllActivity();
            }
        }, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                RepeatActivity.this.startActivity(new Intent(RepeatActivity.this, MainActivity.class));
                setResult(RESULT_OK);
                RepeatActivity.this.finish();
            }
        }).show();
    }

    /**
     * Previews the target and link title in a dialog with an optional comment box. Confirming
     * sends mMessageContent and, if a comment was typed, a separate text message to the same
     * target.
     */
    private void shareMessage(final String targetId, String name, String avatar, final Conversation.ConversationType type) {
        View shareView = LayoutInflater.from(this).inflate(R.layout.dialog_share_url_view, null);
        ImageView avatarImg = (ImageView) shareView.findViewById(R.id.avatar);
        TextView nickName = (TextView) shareView.findViewById(R.id.name);
        TextView content = (TextView) shareView.findViewById(R.id.content);
        final EditText editText = (EditText) shareView.findViewById(R.id.editText);
        // A fresh copy of the hint built in init, so each dialog gets its own spannable.
        editText.setHint(new SpannableString(hint));
        Glide.with(this).load(avatar).into(avatarImg);
        nickName.setText(name);
        content.setText("[分享链接]" + shareTitle);
        CustomDialog.shareUrlAlert(this, shareView, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Both sends start without waiting for each other. The stay-or-leave dialog is
                // shown once: after the share succeeds when there is no comment, otherwise after
                // the comment's text message succeeds.
                RongIM.getInstance().sendMessage(Message.obtain(targetId, type, mMessageContent), null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        // The box is read when the callback runs. With a comment present, the text
                        // send's success shows the dialog instead.
                        if (TextUtils.isEmpty(editText.getText())) {
                            showStayOrLeaveDialog();
                        }
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        // A failure is only logged; no dialog appears and the user stays on the
                        // list.
                        Log.e("share", "url-失败---》" + errorCode.getValue() + "," + errorCode.getMessage());
                    }
                });

                if (!TextUtils.isEmpty(editText.getText())) {
                    // The comment goes out as a plain text message after the share message in the
                    // same conversation.
                    RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(editText.getText().toString())), null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onSuccess(Message message) {
                            showStayOrLeaveDialog();
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            Log.e("share", "text-失败---》" + errorCode.getValue() + "," + errorCode.getMessage());
                        }
                    });
                }
            }
        }).show();
    }

    private SpannableString hint;

    /**
     * Same flow as shareMessage, but the preview shows the thumbnail loaded from thumbUrl instead
     * of the link title. It reuses the shareUrlAlert dialog with the image layout.
     */
    private void shareImageMessage(final String targetId, String name, String avatar, final Conversation.ConversationType type) {
        View shareView = LayoutInflater.from(this).inflate(R.layout.dialog_share_image_view, null);
        ImageView avatarImg = (ImageView) shareView.findViewById(R.id.avatar);
        TextView nickName = (TextView) shareView.findViewById(R.id.name);
        ImageView image = (ImageView) shareView.findViewById(R.id.image);
        final EditText editText = (EditText) shareView.findViewById(R.id.editText);
        editText.setHint(new SpannableString(hint));
        Glide.with(this).load(avatar).into(avatarImg);
        Glide.with(this).load(thumbUrl).into(image);
        nickName.setText(name);

        CustomDialog.shareUrlAlert(this, shareView, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // The send order and dialog rule match shareMessage: share first, comment second,
                // and one stay-or-leave dialog.
                RongIM.getInstance().sendMessage(Message.obtain(targetId, type, mMessageContent), null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {
                        if (TextUtils.isEmpty(editText.getText())) {
                            showStayOrLeaveDialog();
                        }

                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        Log.e("share", "image-失败---》" + errorCode.getValue() + "," + errorCode.getMessage());
                    }
                });

                if (!TextUtils.isEmpty(editText.getText())) {
                    RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(editText.getText().toString())), null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onSuccess(Message message) {
                            showStayOrLeaveDialog();
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            Log.e("share", "text-失败---》" + errorCode.getValue() + "," + errorCode.getMessage());
                        }
                    });
                }
            }
        }).show();
    }

    /**
     * Asks for confirmation by target name, then sends mMessageContent with the media callback.
     * Success shows a toast, reports RESULT_OK and closes the screen; failure only shows a toast,
     * so the user can pick again.
     */
    private void repeatMessage(final String targetId, final Conversation.ConversationType type, String name) {
        CustomDialog.alert(this, "发送消息给 " + name, "发送", "取消", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // The same message content is wrapped for whichever target was tapped, as a
                // private or group conversation.
                Message message = Message.obtain(targetId, type, mMessageContent);
                RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMediaMessageCallback() {
                    @Override
                    public void onProgress(Message message, int progress) {

                    }

                    @Override
                    public void onCanceled(Message message) {

                    }

                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        ToastUtils.showShort(mActivity, "发送成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        ToastUtils.showShort(mActivity, "发送失败");
                    }
                });
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The dialog may never have been shown or may already be closed; dismissing here keeps it
        // from outliving the activity's window.
        if (mDlgUploading != null) {
            mDlgUploading.dismiss();
        }

    }

    /**
     * tv_cancel closes the screen without setting a result, so the caller sees RESULT_CANCELED.
     * The generated binder wires this click.
     */
    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        finish();
    }

    /**
     * Holds one chat-record row, binding its avatar, name, time and content views through
     * ButterKnife in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.riv_avatar)
        RoundedImageView rivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
