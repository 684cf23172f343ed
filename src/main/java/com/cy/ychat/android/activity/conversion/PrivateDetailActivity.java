/*
 * Shows the settings screen for a one-to-one conversation with the user whose id arrives in the
 * USER_ID extra. The avatar and display name come from DataManager. Two switches load, and then
 * change, the conversation's pinned and do-not-disturb state through RongIM and CommonOperation.
 * Switch states are fetched asynchronously, but the change listeners are attached at once. So if a
 * callback's setChecked flips a switch after its listener is attached, that listener fires and
 * writes the same value back. A single click handler dispatches by view id: back, clearing history
 * after confirmation, complaint, starting a friend selection with this user preselected, and
 * searching the history.
 */
package com.cy.ychat.android.activity.conversion;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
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
import com.cy.ychat.android.activity.account.FeedBackActivity;
import com.cy.ychat.android.activity.account.SelectFriendActivity;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.SortSelectFriend;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.rc.CommonOperation;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于单聊的设置
 */

public class PrivateDetailActivity extends BaseActivity {
    /**
     * Intent extra key for the chat partner's user id. Callers must set it, because init reads it
     * and passes it to every conversation call.
     */
    public static final String USER_ID = "user_id";

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.flyt_preview)
    FrameLayout flytPreview;
    @BindView(R.id.flyt_chat_record)
    FrameLayout flytChatRecord;
    @BindView(R.id.sw_top)
    SwitchCompat swTop;
    @BindView(R.id.flyt_top)
    FrameLayout flytTop;
    @BindView(R.id.sw_notif)
    SwitchCompat swNotif;
    @BindView(R.id.flyt_notif)
    FrameLayout flytNotif;
    @BindView(R.id.flyt_complain)
    FrameLayout flytComplain;


    /**
     * Loaded once in init. The click handlers read its user id.
     */
    private UserInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_detail);
        // Binding has to come first, because init writes to rivAvatar, tvNickname and both
        // switches.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        final String userID = getIntent().getStringExtra(USER_ID);
        // The returned object is used right away with no check. Every later handler depends on it.
        mUserInfo = DataManager.getInstance().getUserInfoById(this, userID, false, null);
        BitmapUtils.displayAvatar(this, mUserInfo.getHeadPortrait(), rivAvatar);
        // The note name wins whenever it is non-null. A note of "Al" with nickname "Alice" shows
        // "Al", and only a null note shows "Alice".
        tvNickname.setText(mUserInfo.getNoteName() == null ? mUserInfo.getNickName() : mUserInfo.getNoteName());

        // Runs asynchronously. A null conversation or an error leaves swTop at its layout default.
        RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, userID, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation != null)
                    swTop.setChecked(conversation.isTop());
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });

        // This fires on every state change, including one made by setChecked, and each change is
        // saved through CommonOperation.
        swTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CommonOperation.setConversationTop(mActivity, Conversation.ConversationType.PRIVATE, userID, isChecked);
            }
        });

        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, userID, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // Only DO_NOT_DISTURB turns the switch on. Every other status turns it off, so
                // checked means muted.
                if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB){
                    swNotif.setChecked(true);
                } else {
                    swNotif.setChecked(false);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });


        swNotif.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isChecked true asks for the conversation to be muted, mirroring the mapping used
                // when the status loads.
                CommonOperation.setConverstionNotif(mActivity, Conversation.ConversationType.PRIVATE, userID, isChecked);
            }
        });
    }

    /**
     * All five bound ids share this handler, and the view's id picks the action.
     */
    @OnClick({R.id.llyt_back, R.id.flyt_clear_chat_record, R.id.flyt_complain, R.id.iv_add, R.id.flyt_chat_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.flyt_clear_chat_record:
                // Clearing happens only when the dialog's confirm callback runs. The success toast
                // is shown before the clear call is issued.
                CustomDialog.alert(mActivity, "确定要清空聊天记录?", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ToastUtils.showShort(mActivity, "清空成功");
                        // The id comes from mUserInfo rather than the intent extra, the same value
                        // used by the other handlers.
                        CommonOperation.clearConversion(Conversation.ConversationType.PRIVATE, mUserInfo.getUserId());                    }
                }).show();
                break;
            case R.id.flyt_complain:
                Intent intentComplain = new Intent(mActivity, FeedBackActivity.class);
                // Type 1 together with the user's id tells FeedBackActivity what the complaint is
                // about.
                intentComplain.putExtra("type", 1);
                intentComplain.putExtra("id", mUserInfo.getUserId());
                startActivity(intentComplain);
                break;
            case R.id.iv_add:
                // Wraps every friend in a SortSelectFriend. The current chat partner is marked
                // selected and cannot be selected or unselected, so the picker opens with them
                // already chosen and fixed.
                List<UserInfo> list = DataManager.getInstance().getFriendList(mActivity, false, null, true);
                ArrayList<SortSelectFriend> sortList = new ArrayList<>();
                for (UserInfo info : list) {
                    SortSelectFriend item = new SortSelectFriend();
                    if (info.getUserId().equals(mUserInfo.getUserId())) {
                        item.setCanSelect(false);
                        item.setSelected(true);
                    }
                    item.setUserInfo(info);
                    sortList.add(item);
                }
                Intent intent = new Intent(mActivity, SelectFriendActivity.class);
                intent.putExtra("type", 1);
                // ArrayList reaches putExtra through the Serializable overload, so
                // SortSelectFriend and its contents must be serializable for the intent to be
                // delivered.
                intent.putExtra("friends_list", sortList);
                mActivity.startActivity(intent);
                break;
            // This is the last case, so its missing break lets nothing fall through.
            case R.id.flyt_chat_record:
                Intent intentRecord = new Intent(mActivity, SearchChatRecordActivity.class);
                intentRecord.putExtra("id", mUserInfo.getUserId());
                startActivity(intentRecord);
        }
    }
}
