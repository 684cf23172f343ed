/*
 * One input-bar button whose behaviour is set by its Type. onClick records the fragment's
 * activity, conversation type and target id in fields, then opens the matching page. For red
 * packet, transfer and gather, it registers this plugin for the page's result. onActivityResult
 * builds the matching message content from the returned extras, and send posts it to the stored
 * conversation. These fields are overwritten on each click, so a result goes to the conversation
 * of the latest click. Group red packets and transfers first fetch group or user info, so the page
 * opens with member count, avatar and name.
 */
package com.cy.ychat.android.rc.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cy.ychat.android.activity.account.MyCollectionsActivity;
import com.cy.ychat.android.activity.conversion.gather.GatherActivity;
import com.cy.ychat.android.activity.conversion.redpacket.SendGroupRedPacketActivity;
import com.cy.ychat.android.activity.conversion.redpacket.SendSingleRedPacketActivity;
import com.cy.ychat.android.activity.conversion.transfer.TransferActivity;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.GroupInfo;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.rc.message.RedPackageMessage;
import com.cy.ychat.android.rc.message.TransferMessage;
import com.cy.ychat.android.util.ToastUtils;

import java.io.File;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

/**
 * 聊天输入栏的功能按钮：红包、转账、收钱、收藏。
 * 打开对应页面，返回 RESULT_OK 时把结果作为消息发到当前会话
 */
public class ChatPlugin implements IPluginModule {

    public enum Type {
        RED_PACKET,
        TRANSFER,
        GATHER,
        COLLECTION
    }

    /**
     * Each launch passes this plugin to startActivityForPluginResult with this code, and
     * onActivityResult ignores any other code.
     */
    private static final int REQUEST_CODE = 1;

    private final Type mType;
    /**
     * Set on every click and read later by onActivityResult and send; null until the first click.
     */
    private Context mContext;
    private Conversation.ConversationType mConversationType;
    private String mTargetId;

    public ChatPlugin(Type type) {
        mType = type;
    }

    @Override
    public String obtainTitle(Context context) {
        switch (mType) {
            case RED_PACKET:
                return "红包";
            case TRANSFER:
                return "转账";
            case GATHER:
                return "收钱";
            default:
                // The default branch covers COLLECTION.
                return "收藏";
        }
    }

    @Override
    public void onClick(final ConversationFragment fragment) {
        mContext = fragment.getActivity();
        mConversationType = fragment.getConversationType();
        mTargetId = fragment.getTargetId();
        switch (mType) {
            case RED_PACKET:
                // The group red packet page needs the member count, so group info is fetched first
                // and the page opens only inside the callback. If the fetch fails, a toast is
                // shown and nothing opens.
                if (mConversationType == Conversation.ConversationType.GROUP) {
                    DataManager.getInstance().getGroupInfo(mContext, mTargetId, false, new DataManager.OnGetInfoCallBack<GroupInfo>() {
                        @Override
                        public void onResponse(GroupInfo result) {
                            Intent intent = new Intent(mContext, SendGroupRedPacketActivity.class);
                            intent.putExtra(SendGroupRedPacketActivity.TO_GROUP_ID, mTargetId);
                            intent.putExtra(SendGroupRedPacketActivity.GROUPD_MEMBER_COUNT, result.getMemberQuantity());
                            // ChatPlugin.this is required inside the anonymous callback, where a
                            // plain this would refer to the callback object.
                            fragment.startActivityForPluginResult(intent, REQUEST_CODE, ChatPlugin.this);
                        }

                        @Override
                        public void onError(Exception e) {
                            ToastUtils.showShort(mContext, "服务器开小差了");
                        }
                    });
                } else {
                    Intent intent = new Intent(mContext, SendSingleRedPacketActivity.class);
                    intent.putExtra(SendSingleRedPacketActivity.TO_USER_ID, mTargetId);
                    fragment.startActivityForPluginResult(intent, REQUEST_CODE, this);
                }
                break;
            case TRANSFER:
                // The transfer page receives the target's avatar and display name. A non-empty
                // remark name is preferred over the nickname, the same rule YChatAppContext uses.
                DataManager.getInstance().getUserInfoById(mContext, mTargetId, false, new DataManager.OnGetInfoCallBack<UserInfo>() {
                    @Override
                    public void onResponse(UserInfo result) {
                        Intent intent = new Intent(mContext, TransferActivity.class);
                        intent.putExtra(TransferActivity.TO_USER_ID, mTargetId);
                        intent.putExtra(TransferActivity.TO_USER_AVATAR, result.getHeadPortrait());
                        intent.putExtra(TransferActivity.TO_USER_SHOW_NAME,
                                TextUtils.isEmpty(result.getNoteName()) ? result.getNickName() : result.getNoteName());
                        fragment.startActivityForPluginResult(intent, REQUEST_CODE, ChatPlugin.this);
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtils.showShort(mContext, "服务器开小差了");
                    }
                });
                break;
            case GATHER:
                Intent gather = new Intent(mContext, GatherActivity.class);
                // IS_SEND is set to true; the result handled below expects a QR image path under
                // QR_PATH.
                gather.putExtra(GatherActivity.IS_SEND, true);
                fragment.startActivityForPluginResult(gather, REQUEST_CODE, this);
                break;
            case COLLECTION:
                // 收藏详情页自己把图片发到会话
                Intent collection = new Intent(mContext, MyCollectionsActivity.class);
                collection.putExtra("isFromChat", true);
                collection.putExtra("conversationType", mConversationType);
                collection.putExtra("targetId", mTargetId);
                // Started with a plain startActivity, so no result returns here and
                // onActivityResult has no COLLECTION case.
                mContext.startActivity(collection);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a page that did not return RESULT_OK, sends nothing.
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (mType) {
            case RED_PACKET:
                // Used only if the page returns no RP_TYPE: group conversations fall back to 11,
                // everything else to 1. The extra keys of the single red packet page are read for
                // both group and single results.
                int defaultType = mConversationType == Conversation.ConversationType.GROUP ? 11 : 1;
                send(RedPackageMessage.obtain(data.getStringExtra(SendSingleRedPacketActivity.RP_ID),
                        data.getStringExtra(SendSingleRedPacketActivity.RP_REMARK),
                        data.getIntExtra(SendSingleRedPacketActivity.RP_TYPE, defaultType)), "[红包]");
                break;
            case TRANSFER:
                send(TransferMessage.obtain(data.getStringExtra(TransferActivity.TR_ID),
                        data.getStringExtra(TransferActivity.TR_REMARK),
                        data.getLongExtra(TransferActivity.TR_MONEY, 0), "1"), "[转账]");
                break;
            case GATHER:
                // The returned file path becomes a file Uri, used for both the thumbnail and the
                // local image of the ImageMessage.
                Uri uri = Uri.fromFile(new File(data.getStringExtra(GatherActivity.QR_PATH)));
                send(ImageMessage.obtain(uri, uri), "[图片]");
                break;
        }
    }

    /**
     * pushContent is the short label such as "[红包]" that is passed to sendMessage as the push
     * content. Only failures are reported, by a toast.
     */
    private void send(MessageContent content, String pushContent) {
        RongIM.getInstance().sendMessage(Message.obtain(mTargetId, mConversationType, content), pushContent, null,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        ToastUtils.showShort(mContext, "发送失败");
                    }
                });
    }
}
