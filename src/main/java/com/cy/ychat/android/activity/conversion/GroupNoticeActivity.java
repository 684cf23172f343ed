/*
 * Shows a group's notice, lets the user edit it, and publishes it to the server and the group
 * chat. init reads the GroupInfo from the intent and fills the history panel when a notice exists.
 * It adds a watcher that shows the 完成 (done) label only while the text differs from the stored
 * notice, and a 60-character cap. Tapping the label asks for confirmation and then calls
 * sendNotice. sendNotice posts the notice, sends a non-empty one to the group as an @everyone
 * message through RongIM, and finishes with RESULT_OK.
 */
package com.cy.ychat.android.activity.conversion;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.GroupInfo;
import com.cy.ychat.android.pojo.RequestGroup;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.DateUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.KeyBoardUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import okhttp3.Call;

/**
 * 编辑群公告
 */
public class GroupNoticeActivity extends BaseActivity {

    /**
     * Intent extra key; the caller must put a GroupInfo here, since init uses it without a null
     * check.
     */
    public static final String GROUP_INFO = "group_info";

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.edt_notice)
    EditText edtNotice;
    @BindView(R.id.flyt_edit_history)
    FrameLayout flytEditHistory;

    /**
     * Created once in init and reused for every submit.
     */
    private MaterialDialog mDlgSubmit;

    private GroupInfo mGroupInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_notice);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        //等待框
        mDlgSubmit = CustomDialog.loading(this, "操作中...");
        //群信息
        mGroupInfo = (GroupInfo) getIntent().getSerializableExtra(GROUP_INFO);
        //如果从来没编辑过群公告 则隐藏历史记录部分
        if (!TextUtils.isEmpty(mGroupInfo.getGroupNotice())) {
            flytEditHistory.setVisibility(View.VISIBLE);
            //当前用户的信息
            UserInfo userInfo = DataManager.getInstance().getUserInfo(this, false, null);
            // The panel shows the current user's avatar and nickname, taken from DataManager, next
            // to the stored notice time.
            BitmapUtils.displayAvatar(mActivity, userInfo.getHeadPortrait(), rivAvatar);
            tvName.setText(userInfo.getNickName());
            // groupNoticeTime is parsed with Long.valueOf, so it must be a numeric string; the
            // result is formatted as yyyy.MM.dd HH:mm.
            tvTime.setText(DateUtils.
                    getStrTime(Long.valueOf(mGroupInfo.getGroupNoticeTime()), "yyyy.MM.dd HH:mm"));
            // Set before the watcher is added, so filling in the stored notice does not change the
            // label's visibility.
            edtNotice.setText(mGroupInfo.getGroupNotice());
        } else {
            flytEditHistory.setVisibility(View.GONE);
        }
        //设置edtNotice监听
        edtNotice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Compares the untrimmed text with the stored notice. With a stored notice of abc,
                // typing abcd shows the label and deleting back to abc hides it. With no stored
                // notice, an empty field also hides it.
                if (s.toString().equals(mGroupInfo.getGroupNotice())||
                        (s.length() == 0 && TextUtils.isEmpty(mGroupInfo.getGroupNotice()))) {
                    tvEdit.setVisibility(View.INVISIBLE);
                } else {
                    tvEdit.setVisibility(View.VISIBLE);
                    tvEdit.setText("完成");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Blocks an insertion when the text after it (the replaced range taken out) exceeds 60
        // chars. Returning "" drops the whole insertion and null keeps it. For example, 58 chars
        // plus a 3-char paste is rejected entirely and the alert is shown.
        edtNotice.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                if(dest.length() - (dend - dstart) + (end - start)>60){
                    // The alert is shown for each rejected insertion.
                    CustomDialog.alert(mActivity,"群公告最多可支持60个汉字或字符","知道了",null).show();
                    return "";
                }
                return null;
            }
        }});
    }

    @OnClick({R.id.llyt_back, R.id.tv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.tv_edit:
                // The label is checked by its text: 编辑 (edit) enables the field and hides the
                // label until the text changes, while any other label, such as 完成, submits.
                if (tvEdit.getText().toString().equals("编辑")) {
                    edtNotice.setEnabled(true);
                    edtNotice.requestFocus();
                    KeyBoardUtils.openKeybord(edtNotice,mActivity);
                    tvEdit.setVisibility(View.INVISIBLE);
                } else {
                    // Trimmed here, while the watcher compares untrimmed text. So with a stored
                    // notice of abc, the text abc followed by a space shows the label yet submits
                    // abc.
                    final String notice = edtNotice.getText().toString().trim();
                    // Clearing an existing notice gets its own confirmation. Whitespace-only text
                    // with no stored notice trims to empty and takes the publish branch, where
                    // sendNotice saves it without a chat message.
                    if (TextUtils.isEmpty(notice) && !TextUtils.isEmpty(mGroupInfo.getGroupNotice())) {
                        CustomDialog.alert(mActivity, "确定要清空群公告?", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                sendNotice(notice);
                            }
                        }).show();
                    } else {
                        CustomDialog.alert(mActivity, "该公告会通知全部群成员，是否发布?", "发布", "取消",
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        sendNotice(notice);

                                    }
                                }).show();
                    }
                }
                break;
        }
    }

    /**
     * 保存群公告，并发送@全体成员
     * @param notice 公告文本
     */
    private void sendNotice(final String notice){
        // Shown while the request runs and dismissed in this request's onFinish callback.
        mDlgSubmit.show();
        RequestGroup requestGroup = new RequestGroup(this);
        requestGroup.setGroupNotice(notice);
        requestGroup.setGroupId(mGroupInfo.getGroupId());
        HttpUtils.postJson(Consts.SEND_GROUP_NOTICE_PATH, requestGroup, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e) {
                // Only a toast; the screen stays open with the edited text so the user can try
                // again.
                ToastUtils.showShort(mActivity,"服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultBase result) {
                if (result.isSuccessful()) {
                    //发送已添加的内容@全体成员
                    if(!TextUtils.isEmpty(notice)){
                        TextMessage textMessage = TextMessage.obtain("@所有人\n" + notice);
                        MentionedInfo mentionedInfo = new
                                MentionedInfo(MentionedInfo.MentionedType.ALL,null,null);
                        textMessage.setMentionedInfo(mentionedInfo);
                        Message message = Message.obtain(mGroupInfo.getGroupId(), Conversation.ConversationType.GROUP, textMessage);
                        // The second argument is the push text, 群公告 (group notice). The send
                        // callbacks are empty, so the screen's outcome does not depend on the chat
                        // send.
                        RongIM.getInstance().sendMessage(message, "群公告", null, new IRongCallback.ISendMediaMessageCallback() {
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

                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                            }
                        });
                    }
                    // setResult and finish run right after the send is started, without waiting
                    // for its callbacks.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    // On a server-side failure the screen stays open for another try.
                    ResultBase.handleError(mActivity, result);
                }
            }

            @Override
            public void onFinish() {
                mDlgSubmit.dismiss();
            }
        });
    }
}
