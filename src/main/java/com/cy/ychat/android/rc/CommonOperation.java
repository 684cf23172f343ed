/*
 * Static wrappers that forward conversation settings to the RongIM SDK: pinning, do-not-disturb,
 * clearing local history and rewriting a stored message's content. Each call returns at once and
 * the SDK finishes the work later. Only the pin and notification calls pass callbacks. Both of
 * those stay silent on success and show a short failure toast on error, so the caller never gets a
 * result back.
 */
package com.cy.ychat.android.rc;

import android.content.Context;

import com.cy.ychat.android.util.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * 会话的常用操作：置顶、免打扰、清空记录、保存改过的消息
 */
public class CommonOperation {

    /**
     * The context is captured by the callback only to show the failure toast, which is why it is
     * final.
     */
    public static void setConversationTop(final Context context, Conversation.ConversationType type, String targetId, boolean top) {
        RongIM.getInstance().setConversationToTop(type, targetId, top, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtils.showShort(context, "设置失败");
            }
        });
    }

    /**
     * @param doNotDisturb 是否免打扰
     */
    public static void setConverstionNotif(final Context context, Conversation.ConversationType type, String targetId, boolean doNotDisturb) {
        // true maps to DO_NOT_DISTURB and false to NOTIFY; no other status is sent.
        RongIM.getInstance().setConversationNotificationStatus(type, targetId,
                doNotDisturb ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus status) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        ToastUtils.showShort(context, "设置失败");
                    }
                });
    }

    /**
     * 清空本地聊天记录
     */
    public static void clearConversion(Conversation.ConversationType type, String targetId) {
        // With a null callback, the outcome of clearing is not reported anywhere.
        RongIM.getInstance().clearMessages(type, targetId, null);
    }

    /**
     * 把改过的消息内容（如红包、转账状态）存到本地
     */
    public static void updateMessage(Message message) {
        // Writes the message's current content back under its existing id. Callers change the
        // content first, for example a red packet's done state or a transfer's status, and then
        // call this to persist it.
        RongIM.getInstance().getRongIMClient().setMessageContent(message.getMessageId(), message.getContent(), null);
    }
}
