/*
 * Shows one contact's profile and the actions available on that contact: a blacklist switch,
 * remark editing, a complaint, deleting the friend, opening a chat, and sending or accepting a
 * friend request. init reads a UserInfoBrief and an optional message id from the intent and shows
 * the brief name and avatar straight away. It then hides rows depending on whether the contact is
 * the signed-in user or a friend, and loads the full UserInfo either by user id or from the group
 * member list. Clicks go through onViewClicked, either to child screens whose answers come back in
 * onActivityResult or to network calls whose callbacks update the view. These paths set RESULT_OK
 * so the calling screen can refresh. mIsSettingBlack is shared by the load callbacks, the switch
 * listener and the blacklist callbacks, so that the screen's own changes to the switch are not
 * taken as user toggles.
 */
package com.cy.ychat.android.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.common.EventType;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.RequestMakeFriend;
import com.cy.ychat.android.pojo.RequestPay;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.pojo.UserInfoBrief;
import com.cy.ychat.android.rc.CommonOperation;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;

import okhttp3.Call;

public class ContactInfoActivity extends BaseActivity {
//    联系人信息页

    public static final String MSG_ID = "msg_id";
    /**
     * Required intent extra: init dereferences the brief at once, so the screen cannot open
     * without it.
     */
    public static final String USER_INFO_BRIEF = "user_info_brief";
    /**
     * Request codes that let onActivityResult tell the remark editor's answer from the add-friend
     * screen's answer.
     */
    private static final int REQ_SET_REMARK = 1;
    private static final int REQ_ADD_FRIEND = 2;//添加好友
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    @BindView(R.id.tv_showname)
    TextView tvShowname;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.flyt_preview)
    FrameLayout flytPreview;
    @BindView(R.id.flyt_remark)
    FrameLayout flytRemark;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.flyt_signature)
    FrameLayout flytSignature;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.flyt_address)
    FrameLayout flytAddress;
    @BindView(R.id.sw_black)
    SwitchCompat swBlack;
    @BindView(R.id.flyt_black)
    FrameLayout flytBlack;
    @BindView(R.id.flyt_complain)
    FrameLayout flytComplain;
    @BindView(R.id.flyt_delete)
    FrameLayout flytDelete;
    @BindView(R.id.tv_send)
    TextView tvSend;
    /**
     * Null until a load callback finds the user; the remark click and onActivityResult depend on
     * it being filled.
     */
    private UserInfo mUserInfo;
    private UserInfoBrief mUserInfoBrief;
    /**
     * Two separate loading dialogs, one for deleting and one for accepting a request, each
     * dismissed by its own call's onFinish.
     */
    private MaterialDialog mDlgDelete;
    private MaterialDialog mDlgSubmit;
    private boolean mIsSelf;
    private String mMsgId;
    /**
     * Read once in init and never refreshed, so the rows and the send action reflect friendship as
     * it was when the screen opened.
     */
    private boolean mIsMyFriend;
    /**
     * True while the screen itself sets swBlack (the loaded state, or a refused change set back),
     * so its listener sends nothing.
     */
    private boolean mIsSettingBlack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_detail);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        mDlgDelete = CustomDialog.loading(this, "处理中...");
        mDlgSubmit = CustomDialog.loading(this, "处理中...");
        // May be null. A non-null id means the screen was opened from a friend request, and the
        // send button then accepts that request instead of starting a new one.
        mMsgId = getIntent().getStringExtra(MSG_ID);
        mUserInfoBrief = (UserInfoBrief) getIntent().getSerializableExtra(USER_INFO_BRIEF);

        mIsMyFriend = DataManager.getInstance().isMyFriend(this, mUserInfoBrief.getUserId());
        UserInfo userInfo = DataManager.getInstance().getUserInfo(this, false, null);
        // Compares the contact's id with the signed-in user's id; this relies on getUserInfo
        // returning a user here.
        mIsSelf = mUserInfoBrief.getUserId().equals(userInfo.getUserId());

        tvShowname.setText(mUserInfoBrief.getShowName());
        BitmapUtils.displayAvatar(this, mUserInfoBrief.getHeadPortrait(), rivAvatar);

        // For the user's own profile, remark, blacklist, complaint and delete are hidden. For a
        // non-friend only delete is hidden, and the send label depends on the message id: add to
        // contacts when it is null, accept verification otherwise. Friends keep every row and the
        // layout's label.
        if (mIsSelf) {
            flytRemark.setVisibility(View.GONE);
            flytBlack.setVisibility(View.GONE);
            flytComplain.setVisibility(View.GONE);
            flytDelete.setVisibility(View.GONE);
        } else if (!mIsMyFriend) {
            flytDelete.setVisibility(View.GONE);
            if(mMsgId==null) {
                tvSend.setText("添加到通讯录");
            }else{
                tvSend.setText("通过验证");
            }
        }

        // A brief without a group id loads the single user. Otherwise the whole member list of the
        // group is fetched and the matching member is picked, which also gives the group-specific
        // names.
        if (mUserInfoBrief.getGroupId() == null) {
            DataManager.getInstance().getUserInfoById(mActivity, mUserInfoBrief.getUserId(), true, new DataManager.OnGetInfoCallBack<UserInfo>() {
                @Override
                public void onResponse(UserInfo result) {
                    mUserInfo = result;
                    BitmapUtils.displayAvatar(mActivity, mUserInfo.getHeadPortrait(),rivAvatar);

                    // 0 shows the girl icon and 1 the boy icon; any other value leaves the
                    // layout's icon in place.
                    if (mUserInfo.getGender() == 0){
                        ivSex.setImageResource(R.mipmap.girl_icon);
                    }else if (mUserInfo.getGender() == 1){
                        ivSex.setImageResource(R.mipmap.boy_icon);
                    }

                    tvSignature.setText(mUserInfo.getSignature());
                    // The guard is raised around the call so the switch listener returns early and
                    // the loaded state is not sent back to the server as a toggle.
                    mIsSettingBlack = true;
                    swBlack.setChecked(result.getIsAddBlackUser()==1);
                    mIsSettingBlack = false;

                    // The address is shown only when a province is present, with the city appended
                    // after a space.
                    if(mUserInfo.getProvince()!=null){
                        tvAddress.setText(mUserInfo.getProvince()+" "+mUserInfo.getCity());
                    }
                    // The nickname line appears only when the shown name differs, for example when
                    // the shown name is a remark "A" and the nickname is "B", giving the label
                    // with "B".
                    if (!mUserInfo.getNickName().equals(mUserInfoBrief.getShowName())) {
                        tvRemark.setVisibility(View.VISIBLE);
                        tvRemark.setText("昵称：" + mUserInfo.getNickName());
                    }

                    // The switch already holds this value from the guarded call above, so no
                    // change event fires and no request is sent.
                    swBlack.setChecked(result.getIsAddBlackUser() == 1);
                }

                @Override
                public void onError(Exception e) {
                    // On failure only a toast is shown; mUserInfo stays null, so the remark row
                    // does nothing when clicked.
                    ToastUtils.showShort(mActivity, "服务器开小差了");
                }
            });
        } else {
            DataManager.getInstance().getGroupUserInfo(mActivity, mUserInfoBrief.getGroupId(), true, new DataManager.OnGetInfoCallBack<List<UserInfo>>() {
                @Override
                public void onResponse(List<UserInfo> result) {
                    // Linear scan that stops at the first member with the contact's id; if none
                    // matches, mUserInfo stays null as after an error.
                    for (UserInfo userInfo : result) {
                        if (userInfo.getUserId().equals(mUserInfoBrief.getUserId())) {
                            mUserInfo = userInfo;
                            BitmapUtils.displayAvatar(mActivity, mUserInfo.getHeadPortrait(),rivAvatar);

                            if (mUserInfo.getGender() == 0){
                                ivSex.setImageResource(R.mipmap.girl_icon);
                            }else if (mUserInfo.getGender() == 1){
                                ivSex.setImageResource(R.mipmap.boy_icon);
                            }

                            tvSignature.setText(mUserInfo.getSignature());
                            mIsSettingBlack = true;
                            swBlack.setChecked(mUserInfo.getIsAddBlackUser()==1);
                            mIsSettingBlack = false;

                            if(mUserInfo.getProvince()!=null){
                                tvAddress.setText(mUserInfo.getProvince()+" "+mUserInfo.getCity());
                            }

                            // These four blocks cover the four combinations of an empty or set
                            // note name with a group nickname equal to or different from the
                            // nickname, so exactly one of them runs. For example, an empty note
                            // with nickname "A" and group nickname "B" shows "A", the phone line
                            // and group nickname "B". A note "N" with nickname "A" in both places
                            // shows "N", the phone line and nickname "A" in the group line.
                            if ((TextUtils.isEmpty(mUserInfo.getNoteName())&&mUserInfo.getNickName().equals(mUserInfo.getNickNameInGroup()))) {
                                tvShowname.setText(mUserInfo.getNickName());
                                tvRemark.setText("荳聊号：" + mUserInfo.getMobilePhone());
                            }

                            if ((TextUtils.isEmpty(mUserInfo.getNoteName())&&!mUserInfo.getNickName().equals(mUserInfo.getNickNameInGroup()))) {
                                tvShowname.setText(mUserInfo.getNickName());
                                tvRemark.setText("荳聊号：" + mUserInfo.getMobilePhone());
                                if(!TextUtils.isEmpty(mUserInfo.getNickNameInGroup())){
                                    tvGroupName.setText("群昵称："+mUserInfo.getNickNameInGroup());
                                }
                            }

                            if ((!TextUtils.isEmpty(mUserInfo.getNoteName())&&mUserInfo.getNickName().equals(mUserInfo.getNickNameInGroup()))) {
                                tvShowname.setText(mUserInfo.getNoteName());
                                tvRemark.setText("荳聊号：" + mUserInfo.getMobilePhone());
                                tvGroupName.setText("昵称："+mUserInfo.getNickName());
                            }

                            // With a note name and a different group nickname, the second line
                            // carries the nickname instead of the phone; the group line is filled
                            // only when the group nickname is non-empty, as in the second block.
                            if ((!TextUtils.isEmpty(mUserInfo.getNoteName())&&!mUserInfo.getNickName().equals(mUserInfo.getNickNameInGroup()))) {
                                tvShowname.setText(mUserInfo.getNoteName());
                                tvRemark.setText("昵称：" + mUserInfo.getNickName());
                                if(!TextUtils.isEmpty(mUserInfo.getNickNameInGroup())){
                                    tvGroupName.setText("群昵称："+mUserInfo.getNickNameInGroup());
                                }
                            }
                            break;
                        }
                    }
                }

                @Override
                public void onError(Exception e) {
                    ToastUtils.showShort(mActivity, "服务器开小差了");
                }
            });
        }

        // Every toggle by the user sends the add or remove request and marks the result OK, so the
        // caller reloads.
        swBlack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Returns early while the screen itself is setting the switch, so neither the
                // loaded state nor a switch set back after failure sends a request.
                if (mIsSettingBlack) {
                    return;
                }
                if (isChecked) {
                    addOrRemoveBlack(true);
                } else {
                    addOrRemoveBlack(false);
                }
                setResult(RESULT_OK);
            }
        });


    }

    @OnClick({R.id.llyt_back, R.id.flyt_preview, R.id.flyt_remark, R.id.flyt_complain, R.id.flyt_delete,R.id.tv_send})
    public void onViewClicked(View view) {
        // flyt_preview is bound to this method but matches no case, so its click falls through
        // without effect.
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.tv_send:
                // The self and friend cases open a private chat titled with the shown name and
                // close this screen. A non-friend with a message id accepts that request; without
                // one, the add-friend screen opens and returns its answer to onActivityResult.
                if(!mIsMyFriend&&!mIsSelf) {
                    if(mMsgId==null) {
                        //添加到通讯录
                        Intent intent = new Intent(this, AddFriendSendRequestActivity.class);
                        intent.putExtra("user_id", mUserInfoBrief.getUserId());
                        startActivityForResult(intent, REQ_ADD_FRIEND);
                    }else{
                        agreeFriend();//同意添加好友
                    }
                }else{
                    RongIM.getInstance().startPrivateChat(this, mUserInfoBrief.getUserId(), mUserInfoBrief.getShowName());
                    finish();
                }
                break;
            case R.id.flyt_complain:
                // Opens the complaint form with type 1 and the contact's id; no result is awaited.
                Intent intent = new Intent(mActivity, FeedBackActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("id",mUserInfoBrief.getUserId());
                startActivity(intent);
                break;
            case R.id.flyt_remark:
                if (mUserInfo == null) break; // not loaded: its result needs the nickname
                Intent remarkIntent = new Intent(mActivity, EditNameActivity.class);
                remarkIntent.putExtra("id", mUserInfoBrief.getUserId());
                // The editor starts from the current shown name; onActivityResult reads the new
                // name back from the "name" extra.
                remarkIntent.putExtra("name", mUserInfoBrief.getShowName());
                remarkIntent.putExtra("type", 2);
                startActivityForResult(remarkIntent, REQ_SET_REMARK);
                break;
            case R.id.flyt_delete:
                // deleteFriend runs from the dialog button's callback, so nothing is sent until
                // the user confirms.
                CustomDialog.alert(this, "确定要删除该好友？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        deleteFriend();
                    }
                }).show();
                break;
        }
    }

    /**
     * 添加or移除黑名单
     */
    private void addOrRemoveBlack(final boolean isAdd) {
        // The request carries only the contact's id; isAdd decides which path it is posted to.
        RequestPay requestPay = new RequestPay(this);
        requestPay.setToUserId(mUserInfoBrief.getUserId());
        HttpUtils.postJson(isAdd ? Consts.ADD_TO_BLACK_PATH : Consts.REMOVE_BLACK_PATH, requestPay, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
                mIsSettingBlack = true;
                swBlack.setChecked(!isAdd);
                mIsSettingBlack = false;
            }

            @Override
            public void onResponse(Call call, ResultBase result) {
                // On success the switch is set to match isAdd. If it already shows that state, no
                // change event fires. A refusal sets it back.
                if (result.isSuccessful()) {
                    swBlack.setChecked(isAdd);
                } else {
                    ResultBase.handleError(mActivity, result);
                    mIsSettingBlack = true;
                    swBlack.setChecked(!isAdd);
                    mIsSettingBlack = false;
                }
            }
        });
    }

    /**
     * 同意添加好友
     */
    private void agreeFriend() {
        // The dialog stays up while the request is open and is hidden in onFinish.
        mDlgSubmit.show();
        RequestMakeFriend request = new RequestMakeFriend(mActivity);
        request.setMsgId(mMsgId);
        HttpUtils.postJson(Consts.ADD_FRIEND_PATH, request, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onFinish() {
                mDlgSubmit.dismiss();
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultBase result) {
                if (result.isSuccessful()) {
                    // Both friend lists are told to reload, since accepting moves the user from
                    // the new-requests list into the friends list; the screen then closes with
                    // RESULT_OK.
                    EventBus.getDefault().post(new EventType.UpdateFriendsList());
                    EventBus.getDefault().post(new EventType.UpdateNewFriendsList());
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ResultBase.handleError(mActivity, result);
                }
            }
        });
    }

    /**
     * 删除好友
     */
    private void deleteFriend() {
        // The loading dialog covers the delete request and is hidden in onFinish.
        mDlgDelete.show();
        RequestMakeFriend request = new RequestMakeFriend(this);
        request.setFriendUserId(mUserInfoBrief.getUserId());
        HttpUtils.postJson(Consts.DELETE_FRIEND_PATH, request, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onFinish() {
                mDlgDelete.dismiss();
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultBase result) {
                if (result.isSuccessful()) {
                    EventBus.getDefault().post(new EventType.UpdateFriendsList());
                    ToastUtils.showShort(mActivity, "删除成功");
                    // After a successful delete the private conversation with that user is cleared
                    // too, so no chat with a removed friend remains.
                    CommonOperation.clearConversion(Conversation.ConversationType.PRIVATE, mUserInfoBrief.getUserId());
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ResultBase.handleError(mActivity, result);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only confirmed results are handled; a cancelled child screen leaves everything
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_SET_REMARK:
                    // An empty name means the remark was removed. The shown name then falls back
                    // to the nickname and the second line is emptied; otherwise the remark is
                    // shown and the nickname moves to the second line. Both branches read
                    // mUserInfo, which the remark click guard ensured was loaded.
                    String remarkName = data.getStringExtra("name");

                    if (!TextUtils.isEmpty(remarkName)) {
                        tvRemark.setText("昵称：" + mUserInfo.getNickName());
                        tvShowname.setText(remarkName);
                        // The brief is updated too, so a later remark edit and a chat opened from
                        // this screen use the new name.
                        mUserInfoBrief.setShowName(remarkName);
                    } else {
                        tvRemark.setText("");
                        tvShowname.setText(mUserInfo.getNickName());
                        mUserInfoBrief.setShowName(mUserInfo.getNickName());
                    }

                    setResult(RESULT_OK);
                    break;
                case REQ_ADD_FRIEND:
                    // The add-friend screen reported success, so this screen passes RESULT_OK up
                    // and closes.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
