/*
 * Customises the chat message list. Tapping a shared-link message opens a web view with its url
 * and title. Text and image messages get a forward entry at the top of their long-press menu. Menu
 * clicks are matched by label, so the forward entry is recognised by the same FORWARD string it
 * was inserted with. Other entries go to the base handling.
 */
package com.cy.ychat.android.fragment;

import android.content.Intent;

import com.cy.ychat.android.activity.WebViewActivity;
import com.cy.ychat.android.activity.conversion.RepeatActivity;
import com.cy.ychat.android.rc.message.ShareUrlMessage;

import java.util.List;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

/**
 * 聊天界面的消息列表：长按文字、图片可转发，点击分享的链接打开网页
 */
public class ConversationFragmentEx extends ConversationFragment {

    private static final String FORWARD = "转发";

    @Override
    protected void onMessageClick(Message message) {
        // Only shared-link messages are acted on in this override; tapping any other message does
        // nothing here.
        if (message.getContent() instanceof ShareUrlMessage) {
            ShareUrlMessage share = (ShareUrlMessage) message.getContent();
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", share.getUrl());
            intent.putExtra("title", share.getTitle());
            startActivity(intent);
        }
    }

    @Override
    protected List<String> getMessageMenu(Message message) {
        List<String> items = super.getMessageMenu(message);
        if (message.getContent() instanceof TextMessage || message.getContent() instanceof ImageMessage) {
            // Index 0 puts forward first. This requires the list returned by super to accept add.
            items.add(0, FORWARD);
        }
        return items;
    }

    @Override
    protected void onMessageMenuClick(Message message, String item) {
        if (FORWARD.equals(item)) {
            Intent intent = new Intent(getActivity(), RepeatActivity.class);
            intent.putExtra(RepeatActivity.SHARE_TYPE, RepeatActivity.TRANS_IMAGE);
            // The whole message content is passed as the extra, with the same share type for both
            // text and image messages.
            intent.putExtra(RepeatActivity.MESSAGE_CONTENT, message.getContent());
            startActivity(intent);
        } else {
            super.onMessageMenuClick(message, item);
        }
    }
}
