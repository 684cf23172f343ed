/*
 * Shows one chat screen. The conversation type, target id and title come from the launching
 * intent's data URI, the header is set up for private, group or system chats, and a
 * ConversationFragmentEx holding the chat is added into flyt_content. Group name and member count
 * are refreshed through DataManager at start, on restart and on EventBus events, while an
 * unread-count observer puts the count on the back label. As the RongIM conversation listener, it
 * handles clicks on images, red packets, opened-packet notices and transfers. A red packet click
 * fetches a cover from the server and may show an overlay whose open button claims the packet,
 * after which the claim is announced in the chat.
 */
package com.cy.ychat.android.activity.conversion;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.activity.PreviewImagesActivity;
import com.cy.ychat.android.activity.account.ContactInfoActivity;
import com.cy.ychat.android.activity.conversion.redpacket.RedPacketDetailActivity;
import com.cy.ychat.android.activity.conversion.transfer.TransferDetailActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.common.EventType;
import com.cy.ychat.android.fragment.ConversationFragmentEx;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.GroupInfo;
import com.cy.ychat.android.pojo.RequestRedpacket;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultRedPacketCover;
import com.cy.ychat.android.pojo.ResultTransferCover;
import com.cy.ychat.android.pojo.UserInfoBrief;
import com.cy.ychat.android.rc.CommonOperation;
import com.cy.ychat.android.rc.message.RedPackageMessage;
import com.cy.ychat.android.rc.message.RedPackageOpenMessage;
import com.cy.ychat.android.rc.message.TransferMessage;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;
import com.cy.ychat.android.view.Rotate3dAnimation;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

import java.util.Locale;

import okhttp3.Call;

/*聊天界面*/
public class ConversationActivity extends BaseActivity implements RongIM.ConversationBehaviorListener {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.flyt_content)
    FrameLayout flytContent;
    @BindView(R.id.iv_redp_close)
    ImageView ivRedpClose;
    @BindView(R.id.iv_redp_open)
    ImageView ivRedpOpen;
    @BindView(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_alert)
    TextView tvAlert;
    @BindView(R.id.flyt_red_packet)
    FrameLayout flytRedPacket;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.iv_mute)
    ImageView ivMute;

    /**
     * Set only in init from the intent URI. It also chooses the detail screen in onViewClicked and
     * the claim endpoint for red packets.
     */
    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private String mTitle;
    /**
     * Id of the red packet last clicked. onMessageClick sets it before the cover request, and the
     * overlay's open button reads it again, so a claim always targets the most recently clicked
     * packet.
     */
    private String mRedPacketId;

    private ConversationFragmentEx mFragment;

    /**
     * Created in init, shown while a cover request runs, and dismissed in that request's onFinish.
     */
    private MaterialDialog mDlgLoading;
    /**
     * Kept so onDestroy can pass the same instance to removeUnReadMessageCountChangedObserver.
     */
    private IUnReadMessageObserver mUnreadObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        // Binding has to follow setContentView so the views exist; init uses tvTitle and ivMore
        // right away.
        ButterKnife.bind(this);
        // Registration is what lets onEventMainThread receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);

        init();

    }

    private void init() {
        mDlgLoading = CustomDialog.loading(this);

        Intent intent = getIntent();
        // Everything below depends on the data URI. Without one, no state is set and no fragment
        // is added.
        if (intent != null && intent.getData() != null) {
            mTargetId = intent.getData().getQueryParameter("targetId");
            // The last path segment names the type: a URI ending in /conversation/group gives
            // "GROUP" and so GROUP. valueOf throws for a segment that matches no constant.
            // Locale.US keeps the upper-casing independent of the device language.
            mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
            mTitle = intent.getData().getQueryParameter("title");

            if (Conversation.ConversationType.PRIVATE.equals(mConversationType)) {
                tvTitle.setText(mTitle);
                ivMore.setImageResource(R.mipmap.topgrzl_icon);
            } else if (Conversation.ConversationType.GROUP.equals(mConversationType)) {
                tvTitle.setText(mTitle);
                ivMore.setImageResource(R.mipmap.topqz_icon);

                // Group chats also request member info and the group's name and count. The title
                // set just above is replaced when the group info callback arrives.
                updateGroupUserInfo(true);
                updateGroupInfo(true);
            } else if (Conversation.ConversationType.SYSTEM.equals(mConversationType)) {
                tvTitle.setText(mTitle);
                // System chats have no detail screen, and onViewClicked opens nothing for them
                // either.
                ivMore.setVisibility(View.GONE);
            }

            Conversation.ConversationType[] conversationsTypes = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.SYSTEM};
            // The observer is registered for all three conversation types, so the count is not
            // limited to this conversation. onDestroy removes it again.
            RongIM.getInstance().addUnReadMessageCountChangedObserver(mUnreadObserver = new IUnReadMessageObserver() {
                @Override
                public void onCountChanged(int count) {
                    // Count 0 resets the label but leaves its visibility alone. A count of 5 gives
                    // "返回(5)", and 100 or more gives "返回(99+)".
                    if (count == 0) {
                        tvBack.setText("返回");
                    } else if (count > 0 && count < 100) {
                        tvBack.setVisibility(View.VISIBLE);
                        tvBack.setText("返回(" + String.valueOf(count) + ")");
                    } else {
                        tvBack.setVisibility(View.VISIBLE);
                        tvBack.setText("返回(99+)");
                    }
                }
            }, conversationsTypes);

            RongIM.getInstance().enableNewComingMessageIcon(true);
            RongIM.getInstance().enableUnreadMessageIcon(true);

            // The fragment is added only after mConversationType and mTargetId are set, because
            // its URI is built from them.
            enterFragment();
        }
    }

    /**
     * Receives posted UpdateGroupInfo events on the main thread. Each flag triggers its own
     * refresh, so one event can request both.
     */
    public void onEventMainThread(EventType.UpdateGroupInfo event) {
        if (event.isGroupInfoNeed()) {
            updateGroupInfo(true);
        }
        if (event.isGroupUserInfoNeed()) {
            updateGroupUserInfo(true);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes member info each time the user returns to this screen from another activity.
        updateGroupUserInfo(true);
    }

    private void updateGroupUserInfo(boolean isNeedSame) {
        // No callback is passed, so nothing on this screen changes directly from this call.
        DataManager.getInstance().getGroupUserInfo(this, mTargetId, isNeedSame,null);
    }

    private void updateGroupInfo(boolean isNeedSame) {
        DataManager.getInstance().getGroupInfo(this, mTargetId, isNeedSame, new DataManager.OnGetInfoCallBack<GroupInfo>() {
            @Override
            public void onResponse(GroupInfo result) {
                // Replaces the title from the intent with the group name. For example, 12 members
                // give tvCount the text "(12)".
                tvTitle.setText(result.getGroupName());
                tvCount.setText("(" + result.getMemberQuantity() + ")");
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set on RongIM itself, so this activity receives portrait and message
        // clicks for the chat it shows (set again on each resume: another chat may have taken it).
        RongIM.setConversationBehaviorListener(this);

        // Queried on every resume so the mute icon reflects a setting changed while the screen was
        // hidden. On error the icon keeps its previous state.
        RongIM.getInstance().getConversationNotificationStatus(mConversationType, mTargetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                    ivMute.setVisibility(View.VISIBLE);
                } else {
                    ivMute.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The observer is held by RongIM, not by this activity, so without this call it would keep
        // referencing this activity and its views.
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(mUnreadObserver);
    }

    public void enterFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        mFragment = new ConversationFragmentEx();
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();
        mFragment.setUri(uri);
        transaction.add(R.id.flyt_content, mFragment);

        // commitAllowingStateLoss lets the add go through even after state has been saved. The
        // cost is that the transaction may be missing when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @OnClick({R.id.llyt_back, R.id.iv_more, R.id.iv_redp_close, R.id.iv_redp_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                // Goes through onBackPressed so an open red packet overlay is closed before the
                // screen is left.
                onBackPressed();
                break;
            case R.id.iv_more:
                if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
                    Intent intent = new Intent(this, PrivateDetailActivity.class);
                    intent.putExtra("user_id", mTargetId);
                    startActivity(intent);
                } else if (mConversationType.equals(Conversation.ConversationType.GROUP)) {
                    Intent intent = new Intent(this, GroupDetailActivity.class);
                    intent.putExtra("group_id", mTargetId);
                    startActivity(intent);
                }
                break;
            case R.id.iv_redp_close:
                // Stops any spin and re-enables the open button before the overlay hides, so the
                // next cover starts with a clickable button.
                openAnimation(false);
                flytRedPacket.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_redp_open:
                // Only private chats use the single-packet endpoint; group chats and any other
                // type use the group one.
                if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
                    openSinagleRedpacket();
                } else {
                    openGroupRedpacket();
                }
                break;
        }
    }

    /**
     * With true, disables the open button and spins it endlessly about its vertical centre line, a
     * half turn every 500 ms; for a 120 px wide button the axis sits at x = 60. With false, it
     * re-enables the button and stops the spin. The claim requests call it with true before
     * posting and with false in onFinish, so the button cannot be tapped again while a claim is in
     * flight.
     */
    private void openAnimation(boolean open) {
        if (open) {
            ivRedpOpen.setEnabled(false);
            final float centerX = ivRedpOpen.getWidth() / 2.0f;
            final float centerY = ivRedpOpen.getHeight() / 2.0f;
            float centerZ = 0;

            Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(0, 180,
                    centerX, centerY, centerZ, Rotate3dAnimation.ROTATE_Y_AXIS, true);
            rotateAnimation.setDuration(500);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            ivRedpOpen.startAnimation(rotateAnimation);
        } else {
            ivRedpOpen.setEnabled(true);
            ivRedpOpen.clearAnimation();
        }
    }

    /**
     * Cover status decides the flow. Status 1 marks a local message still at "0" as "1" and shows
     * details. Status 2 shows a toast, marks it "2" and stops. Status 0 shows details only when already
     * grabbed. Any other case falls through to the cover overlay. The local message is rewritten
     * only when its flag differs.
     */
    private void getRedpacketCover(final Message message, final RedPackageMessage redPackageMessage) {
        // Dismissed in onFinish whatever the outcome.
        mDlgLoading.show();

        HttpUtils.RequestParams params = new HttpUtils.RequestParams("redEnvelopeId", mRedPacketId);
        HttpUtils.get(mActivity, Consts.GET_RP_COVER_PATH, params, new HttpUtils.ResultCallback<ResultRedPacketCover>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultRedPacketCover result) {
                if (result.isSuccessful()) {
                    switch (result.getData().getStatus()) {
                        case 0:
                            if (result.getData().getIsGrab() == 1) {
                                Intent intent = new Intent(mActivity, RedPacketDetailActivity.class);
                                intent.putExtra("rp_id", mRedPacketId);
                                startActivity(intent);
                                return;
                            }
                            // Status 0 without a grab leaves the switch and goes on to the sender
                            // checks below.
                            break;
                        case 1:
                            if (redPackageMessage.getIsGetDone().equals("0")) {
                                redPackageMessage.setIsGetDone("1");
                                CommonOperation.updateMessage(message);
                            }
                            Intent intent = new Intent(mActivity, RedPacketDetailActivity.class);
                            intent.putExtra("rp_id", mRedPacketId);
                            startActivity(intent);
                            return;
                        case 2:
                            ToastUtils.showShort(mActivity, "红包已退回");
                            if (!redPackageMessage.getIsGetDone().equals("2")) {
                                redPackageMessage.setIsGetDone("2");
                                CommonOperation.updateMessage(message);
                            }
                            return;
                    }

                    // For types 1 and 10, a packet sent by the current user goes straight to
                    // details. Otherwise those types, like type 11, set the overlay text. Any
                    // other type keeps whatever text tvAlert had from an earlier cover.
                    switch (result.getData().getRedEnvelopeType()) {
                        case 1:
                        case 10:
                            String userId = RongIM.getInstance().getCurrentUserId();
                            if (result.getData().getUserId().equals(userId)) {
                                //领取的红包是自己的，直接跳转至红包详情页
                                Intent intent = new Intent(mActivity, RedPacketDetailActivity.class);
                                intent.putExtra("rp_id", mRedPacketId);
                                startActivity(intent);
                                return;
                            } else {
                                if (result.getData().getRedEnvelopeType() == 1) {
                                    tvAlert.setText("发给你一个红包");
                                } else {
                                    tvAlert.setText("发了一个普通红包");
                                }
                            }
                            break;
                        case 11:
                            tvAlert.setText("发了一个拼手气红包");
                            break;
                    }

                    BitmapUtils.displayAvatar(mActivity, result.getData().getHeadPortrait(), rivAvatar);
                    // The note name is shown when set; otherwise the sender's nickname is used.
                    String nickName = TextUtils.isEmpty(result.getData().getNoteName())?result.getData().getNickName():result.getData().getNoteName();
                    tvNickname.setText(nickName);
                    // Showing the overlay makes iv_redp_open reachable, and that button claims
                    // mRedPacketId.
                    flytRedPacket.setVisibility(View.VISIBLE);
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
     * Claims the packet in a private chat. On success it posts a RedPackageOpenMessage to this
     * chat, opens the details screen and hides the overlay. On failure the overlay stays visible
     * so the user can retry. The spin stops in onFinish on every outcome.
     */
    private void openSinagleRedpacket() {
        openAnimation(true);

        RequestRedpacket requestRedpacket = new RequestRedpacket(this);
        requestRedpacket.setRedEnvelopeId(mRedPacketId);
        HttpUtils.postJson(Consts.GET_SINGLE_RP_PATH, requestRedpacket, new HttpUtils.ResultCallback<ResultRedPacketCover>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultRedPacketCover result) {
                if (result.isSuccessful()) {
                    // A receiveStatus of 0 is sent as "1" in the opened message, and any other
                    // value as "0".
                    sendRedPacketOpenedMsg(mRedPacketId,
                            result.getData().getUserId(),
                            result.getData().getNickName(),
                            result.getData().getReceiveStatus() == 0);
                    Intent intent = new Intent(mActivity, RedPacketDetailActivity.class);
                    intent.putExtra("rp_id", mRedPacketId);
                    startActivity(intent);
                    flytRedPacket.setVisibility(View.INVISIBLE);
                } else {
                    ResultBase.handleError(mActivity, result);
                }
            }

            @Override
            public void onFinish() {
                openAnimation(false);
            }
        });
    }

    /**
     * Follows the same flow as the private claim, but posts to the group endpoint.
     */
    private void openGroupRedpacket() {
        openAnimation(true);

        RequestRedpacket requestRedpacket = new RequestRedpacket(this);
        requestRedpacket.setRedEnvelopeId(mRedPacketId);
        HttpUtils.postJson(Consts.GET_GROUP_RP_PATH, requestRedpacket, new HttpUtils.ResultCallback<ResultRedPacketCover>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultRedPacketCover result) {
                if (result.isSuccessful()) {
                    sendRedPacketOpenedMsg(mRedPacketId,
                            result.getData().getUserId(),
                            result.getData().getNickName(),
                            result.getData().getReceiveStatus() == 0);
                    Intent intent = new Intent(mActivity, RedPacketDetailActivity.class);
                    intent.putExtra("rp_id", mRedPacketId);
                    startActivity(intent);
                    flytRedPacket.setVisibility(View.INVISIBLE);
                } else {
                    ResultBase.handleError(mActivity, result);
                }
            }

            @Override
            public void onFinish() {
                openAnimation(false);
            }
        });
    }

    /**
     * Sends the message into this conversation. It carries the sender's id and name, the current
     * user's id and name, the packet id and the flag: isGetDone true gives "1", false gives "0".
     * The send callbacks do nothing, so a failed send is not shown to the user.
     */
    private void sendRedPacketOpenedMsg(String packetId, String sendUserId, String sendNickName, boolean isGetDone) {
        String userId = RongIM.getInstance().getCurrentUserId();
        // Reads the current user's nickname from DataManager's stored info without waiting on a
        // callback.
        String nickName = DataManager.getInstance().getUserInfo(this, false, null).getNickName();
        RedPackageOpenMessage redPackageOpenMessage = RedPackageOpenMessage.obtain(sendUserId,
                sendNickName, userId, nickName, packetId, isGetDone ? "1" : "0");
        Message myMessage = Message.obtain(mTargetId, mConversationType, redPackageOpenMessage);

        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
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

    /**
     * Server status decides the outcome. Status 0 shows a toast and stops, and 1 opens details.
     * Status 2 first rewrites a local type of "1" to "2", then opens details. Status 99 shows a
     * toast and rewrites "1" to "3" without opening details. Any other status stops silently. Only
     * a local type of "1" is ever rewritten.
     */
    private void getTransferCover(final Message message, final TransferMessage transferMessage) {

        mDlgLoading.show();

        HttpUtils.RequestParams params = new HttpUtils.RequestParams("tradingId", transferMessage.getTransferId());
        HttpUtils.get(mActivity, Consts.GET_TRANSFER_COVER_PATH, params, new HttpUtils.ResultCallback<ResultTransferCover>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultTransferCover result) {
                if (result.isSuccessful()) {
                    switch (result.getData().getStatus()) {
                        case 0:
                            ToastUtils.showShort(mActivity, "转账未付款");
                            return;
                        case 1:
                            break;
                        case 2:
                            if (transferMessage.getTransferType().equals("1")) {
                                transferMessage.setTransferType("2");
                                CommonOperation.updateMessage(message);
                            }
                            break;
                        case 99:
                            ToastUtils.showShort(mActivity, "因超时未收已被退还");
                            if (transferMessage.getTransferType().equals("1")) {
                                transferMessage.setTransferType("3");
                                CommonOperation.updateMessage(message);
                            }
                            return;
                        default:
                            return;
                    }
                    // Reached only for status 1 or 2. The detail screen receives both the server
                    // data and the local message.
                    Intent intent = new Intent(mActivity, TransferDetailActivity.class);
                    intent.putExtra("transfer_info", result.getData());
                    intent.putExtra("message_info", transferMessage);
                    intent.putExtra("to_user_id", mTargetId);
                    startActivity(intent);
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

    @Override
    public void onBackPressed() {
        // A visible overlay absorbs the first back press, whether it comes from the hardware key
        // or the header button.
        if (flytRedPacket.getVisibility() == View.VISIBLE) {
            flytRedPacket.setVisibility(View.INVISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        Intent intent = new Intent(context, ContactInfoActivity.class);
        UserInfoBrief infoBrief = new UserInfoBrief();
        infoBrief.setUserId(userInfo.getUserId());
        infoBrief.setShowName(userInfo.getName());
        infoBrief.setHeadPortrait(userInfo.getPortraitUri().toString());
        if (conversationType.equals(Conversation.ConversationType.GROUP)) {
            infoBrief.setGroupId(mTargetId);
        }
        intent.putExtra("user_info_brief", infoBrief);
        context.startActivity(intent);

        return true;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        // Image and red packet clicks reach return true below. Every other message type ends at
        // return false, even after opening a screen for an opened-packet or transfer message.
        if (message.getContent() instanceof ImageMessage) {
            Intent intent = new Intent(context, PreviewImagesActivity.class);
            intent.putExtra("message", message);
            context.startActivity(intent);
        } else if (message.getContent() instanceof RedPackageMessage) {
            RedPackageMessage redPackageMessage = (RedPackageMessage) message.getContent();
            // Stored in the field because the overlay's open button, pressed later, needs the same
            // id.
            mRedPacketId = redPackageMessage.getBribery_ID();
            getRedpacketCover(message,redPackageMessage);
        } else {
            if (message.getContent() instanceof RedPackageOpenMessage) {
                RedPackageOpenMessage redPackageOpenMessage = (RedPackageOpenMessage) message.getContent();
                Intent intent = new Intent(mActivity, RedPacketDetailActivity.class);
                intent.putExtra("rp_id", redPackageOpenMessage.getPacketId());
                startActivity(intent);
            }
            if (message.getContent() instanceof TransferMessage) {
                TransferMessage transferMessage = (TransferMessage) message.getContent();
                getTransferCover(message, transferMessage);
            }
            return false;
        }
        return true;
    }

    /**
     * Link clicks and long presses are left unhandled by returning false.
     */
    @Override
    public boolean onMessageLinkClick(Context context, String link) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }
}
