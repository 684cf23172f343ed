/*
 * Shows one money transfer, passed in the launching intent as a serialized
 * ResultTransferCover.Data plus its chat TransferMessage, and lets the user act on it. onCreate
 * binds the views before init reads the extras, since setView writes to those views. setView picks
 * texts and visibilities from the transfer status and from whether the current chat user is the
 * sender. The confirm action posts the trading id to the server; on success it sends a
 * confirmation message to the peer, replaces mTransferInfo with the returned data and renders
 * again. The resend action sends the stored message to the TO_USER_ID user and closes the screen
 * once the send succeeds.
 */
package com.cy.ychat.android.activity.conversion.transfer;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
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
import com.cy.ychat.android.common.FormatString;
import com.cy.ychat.android.pojo.RequestPay;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultTransferCover;
import com.cy.ychat.android.rc.message.TransferMessage;
import com.cy.ychat.android.util.DateUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import okhttp3.Call;

public class TransferDetailActivity extends BaseActivity {
    /**
     * Intent extra keys: TRANSFER_INFO carries a Serializable ResultTransferCover.Data,
     * MESSAGE_INFO a parcelable TransferMessage, and TO_USER_ID the id of the user that messages
     * go to in a private conversation.
     */
    public static final String TRANSFER_INFO = "transfer_info";
    public static final String TO_USER_ID = "to_user_id";
    public static final String MESSAGE_INFO = "message_info";

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_transfer_title)
    TextView tvTransferTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_msg_send)
    TextView tvMsgSend;
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.llyt_msg)
    LinearLayout llytMsg;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    /**
     * Shown while the confirm request runs and dismissed in its onFinish.
     */
    private MaterialDialog mDlgLoading;
    /**
     * Transfer being shown; set from the intent in init and replaced by the server's data after a
     * successful confirm, so the next setView renders the new status.
     */
    private ResultTransferCover.Data mTransferInfo;
    /**
     * Message content reused both for the resend and for the confirmation notice; sendSureMsg
     * changes it in place.
     */
    private TransferMessage mTransferMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_detail);
        // Must come before init, because setView writes to the bound fields.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        mDlgLoading = CustomDialog.loading(this, "提交中...");

        // setView reads mTransferInfo immediately, so the TRANSFER_INFO extra is required for this
        // screen to open.
        mTransferInfo = (ResultTransferCover.Data) getIntent().getSerializableExtra(TRANSFER_INFO);
        mTransferMessage = getIntent().getParcelableExtra(MESSAGE_INFO);
        setView();
    }

    /**
     * Runs once from init and again after each successful confirm, so it first resets shared
     * visibilities and then lets the status branch adjust them.
     */
    private void setView() {
        // Compared with getTransferUserId to tell whether the viewer sent the transfer or is its
        // recipient.
        String currUserId = RongIM.getInstance().getCurrentUserId();
        String name;
        // The recipient's note name, when non-empty, is shown in place of their nickname.
        if (TextUtils.isEmpty(mTransferInfo.getTransferToNoteName()))
            name = mTransferInfo.getTransferToNickName();
        else
            name = mTransferInfo.getTransferToNoteName();

        //0:待付款 1:待收款 2:已收款 99:已退回
        llytMsg.setVisibility(View.VISIBLE);
        // Defaults for every pass: message row shown, confirm button hidden. Example: the
        // recipient first sees status 1 with the row hidden and the button shown; after
        // confirming, the server returns status 2 and the second pass shows the row again and
        // hides the button.
        tvSure.setVisibility(View.GONE);
        // Statuses 0 and 99 only show a toast; like any unlisted value, they set no title, icon or
        // message text.
        switch (mTransferInfo.getStatus()) {
            case 0:
                ToastUtils.showShort(mActivity, "转账未付款");
                break;

            case 1:
                // Sender's view: the title waits on the named recipient, and the message says the
                // money comes back if it is not confirmed within a day.
                if (currUserId.equals(mTransferInfo.getTransferUserId())) {
                    tvTransferTitle.setText("待" + name + "确认收款");
                    tvMsg.setText("一天内朋友未确认，将退还给你。");

                } else {
                    // Recipient's view: the message row is hidden and the confirm button is the
                    // only action.
                    llytMsg.setVisibility(View.GONE);
                    tvTransferTitle.setText("待确认收款");
                    tvSure.setVisibility(View.VISIBLE);
                }
                break;

            case 2:
                ivIcon.setImageResource(R.mipmap.ysk_icon);
                // After receipt the resend text is hidden, since there is nothing left to resend.
                tvMsgSend.setVisibility(View.GONE);
                if (currUserId.equals(mTransferInfo.getTransferUserId())) {
                    tvTransferTitle.setText(name + "已收钱");
                    tvMsg.setText("已存入对方零钱中");
                } else {
                    tvTransferTitle.setText("你已收钱");
                    tvMsg.setText("已存入你的零钱中");
                }
                break;

            case 99:
                ToastUtils.showShort(mActivity, "转账已退回");
                break;
        }

        // Amount and creation time are written after the switch, whatever the status.
        tvMoney.setText("¥ " + FormatString.formatMoney(mTransferInfo.getMoney()));
        tvTime1.setText("转账时间：" + DateUtils.getStrTime(mTransferInfo.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        // A sure time of 0 is taken as not yet received; after a confirm the second pass shows
        // this row with the receipt time.
        if (mTransferInfo.getSureTime() != 0) {
            tvTime2.setVisibility(View.VISIBLE);
            tvTime2.setText("收钱时间：" + DateUtils.getStrTime(mTransferInfo.getSureTime(), "yyyy-MM-dd HH:mm:ss"));
        }
    }

    /**
     * One handler for the three clickable views, dispatched on view id.
     */
    @OnClick({R.id.llyt_back, R.id.tv_msg_send, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;

            case R.id.tv_sure:
                sure();
                break;

            case R.id.tv_msg_send:
                CustomDialog.alert(this, "是否要重发转账消息？", "重发", "取消",
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Resends mTransferMessage as it currently stands to the
                                // TO_USER_ID user; the screen finishes only in onSuccess.
                                Message myMessage = Message.obtain(getIntent().getStringExtra(TO_USER_ID), Conversation.ConversationType.PRIVATE, mTransferMessage);
                                // In this RongIM call the second argument is the push content and
                                // the third, here null, is the push data.
                                RongIM.getInstance().sendMessage(myMessage, "[\u8373\u804a\u8f6c\u8d26]", null, new IRongCallback.ISendMessageCallback() {
                                    @Override
                                    public void onAttached(Message message) {

                                    }

                                    @Override
                                    public void onSuccess(Message message) {
                                        finish();
                                    }

                                    @Override
                                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                                    }
                                });
                            }
                        }).show();
                break;
        }
    }

    /**
     * Confirms receipt: shows the loading dialog, posts a RequestPay built from this activity with
     * the trading id set, and dismisses the dialog in onFinish.
     */
    private void sure() {
        mDlgLoading.show();
        RequestPay requestPay = new RequestPay(this);
        requestPay.setTradingId(mTransferInfo.getTradingId());
        HttpUtils.postJson(Consts.SURE_TRANSFER_TO_USER_PATH, requestPay,
                new HttpUtils.ResultCallback<ResultTransferCover>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Request failure shows only a toast; mTransferInfo and the views stay as
                        // they were.
                        ToastUtils.showShort(mActivity, "服务器开小差了");
                    }

                    @Override
                    public void onResponse(Call call, ResultTransferCover result) {
                        // The peer is notified first, then the server's data replaces
                        // mTransferInfo and setView redraws with the new status; an unsuccessful
                        // result goes to ResultBase.handleError and leaves the screen unchanged.
                        if (result.isSuccessful()) {
                            sendSureMsg();
                            mTransferInfo = result.getData();
                            setView();

                        } else {
                            ResultBase.handleError(mActivity, result);
                        }
                    }

                    @Override
                    public void onFinish() {
                        mDlgLoading.dismiss();
                    }
                });
    }

    /**
     * Sets transfer type "2" on mTransferMessage itself before wrapping it, so the object read
     * from the intent is changed too, then sends it privately to the TO_USER_ID user.
     */
    private void sendSureMsg() {
        mTransferMessage.setTransferType("2");
        final Message myMessage = Message.obtain(getIntent().getStringExtra(TO_USER_ID), Conversation.ConversationType.PRIVATE, mTransferMessage);
        // A failed send is shown with a toast; the transfer stays confirmed on the server with
        // the peer not notified.
        RongIM.getInstance().sendMessage(myMessage, "[\u8373\u804a\u8f6c\u8d26]确认收钱", null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                ToastUtils.showShort(mActivity, "发送失败");
            }
        });
    }
}
