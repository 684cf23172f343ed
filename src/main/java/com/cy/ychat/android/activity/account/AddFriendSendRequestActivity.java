/*
 * Screen where the user writes a greeting and a remark name, then sends a friend request to the
 * user whose id arrives in the USER_ID intent extra. onCreate inflates the layout, binds the views
 * and then calls init. init builds the sending dialog, fills in a greeting from the user's own
 * nickname, and shows each field's clear icon only while that field has text. Tapping complete
 * trims both fields and hands them to makeFriend, which posts the request. On success it shows one
 * of two toasts depending on whether the other side must verify, then returns RESULT_OK and
 * closes.
 */
package com.cy.ychat.android.activity.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.common.EventType;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.RequestMakeFriend;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultSearch;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;

import okhttp3.Call;

public class AddFriendSendRequestActivity extends BaseActivity {

    /**
     * Intent extra key holding the id of the user to befriend. makeFriend reads it twice: once for
     * the request body and once as the conversation id of the inserted notice.
     */
    public static final String USER_ID = "user_id";

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.edt_msg)
    EditText edtMsg;
    @BindView(R.id.iv_clear_msg)
    ImageView ivClearMsg;
    @BindView(R.id.edt_note_name)
    EditText edtNoteName;
    @BindView(R.id.iv_clear_note_name)
    ImageView ivClearNoteName;

    /**
     * Built once in init, shown when makeFriend starts, and dismissed in the request's onFinish
     * callback.
     */
    private MaterialDialog mDlgSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend_send_request);
        // Must run before init, because init uses the bound views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mDlgSend = CustomDialog.loading(this, "发送中...");
        UserInfo userInfo = DataManager.getInstance().getUserInfo(this, false, null);

        // Registered before the setText below, so the prefilled greeting triggers onTextChanged
        // and the clear icon starts visible.
        edtMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE rather than GONE, so the field keeps its width when the icon hides.
                if (s.length() == 0) {
                    ivClearMsg.setVisibility(View.INVISIBLE);
                } else {
                    ivClearMsg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // With the nickname "Tom" the field starts as "我是Tom".
        edtMsg.setText("我是" + userInfo.getNickName());

        edtNoteName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    ivClearNoteName.setVisibility(View.INVISIBLE);
                } else {
                    ivClearNoteName.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * One handler serves all four clickable ids and switches on the tapped view's id.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_complete, R.id.iv_clear_msg, R.id.iv_clear_note_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_complete:
                // Both values are trimmed: "  hi " becomes "hi". Empty strings are still sent.
                String msg = edtMsg.getText().toString().trim();
                String noteName = edtNoteName.getText().toString().trim();
                makeFriend(msg, noteName);
                break;
            case R.id.iv_clear_note_name:
                // setText("") fires the field's watcher, which hides the clear icon again.
                edtNoteName.setText("");
                break;
            case R.id.iv_clear_msg:
                edtMsg.setText("");
                break;
        }
    }

    /**
     * Shows the dialog, then posts a RequestMakeFriend with the target id, message and remark
     * name. The callback decides the outcome.
     */
    private void makeFriend(String msg, String noteName) {
        mDlgSend.show();

        RequestMakeFriend requestMakeFriend = new RequestMakeFriend(this);
        requestMakeFriend.setFriendUserId(getIntent().getStringExtra(USER_ID));
        requestMakeFriend.setMessage(msg);
        requestMakeFriend.setNoteName(noteName);

        HttpUtils.postJson(Consts.MAKE_FRIEND_PATH, requestMakeFriend, new HttpUtils.ResultCallback<ResultSearch>() {
            @Override
            public void onError(Call call, Exception e) {
                // Only a toast is shown here. The activity stays open, so the user can tap
                // complete again.
                ToastUtils.showShort(mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultSearch result) {
                if (result.isSuccessful()) {
                    // A value of 1 takes the request-pending branch with its toast. Any other
                    // value is treated as an immediate add.
                    if (result.getData().getIsNeedVerify() == 1) {
                        ToastUtils.showShort(mActivity, "申请成功");
                    } else {
                        ToastUtils.showShort(mActivity, "添加成功");
                        // Tells event-bus subscribers to reload the friend list now that the
                        // friendship exists.
                        EventBus.getDefault().post(new EventType.UpdateFriendsList());
                        InformationNotificationMessage infoMessage = InformationNotificationMessage.obtain("你已添加对方为好友");
                        Message message = Message.obtain(RongIM.getInstance().getCurrentUserId(), Conversation
                                .ConversationType.PRIVATE, infoMessage);
                        // Stores a local notice in the private conversation keyed by the target's
                        // id, with the current user as sender. The received status is taken from
                        // the Message built just above.
                        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, getIntent
                                        ().getStringExtra(USER_ID), RongIM.getInstance().getCurrentUserId(),
                                message.getReceivedStatus(), infoMessage, null);
                    }

                    // Reached in both success branches, so the caller learns a request was sent
                    // whether or not verification is needed.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // The server's error is handed to the shared handler, and the activity stays
                    // open.
                    ResultBase.handleError(mActivity, result);
                }
            }

            @Override
            public void onFinish() {
                // Dismisses the sending dialog once the request completes.
                mDlgSend.dismiss();
            }
        });
    }
}
