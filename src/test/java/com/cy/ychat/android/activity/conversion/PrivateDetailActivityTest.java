package com.cy.ychat.android.activity.conversion;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.account.FeedBackActivity;
import com.cy.ychat.android.activity.account.SelectFriendActivity;
import com.cy.ychat.android.pojo.SortSelectFriend;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import io.rong.imlib.IMStore;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import ychat.server.Db;

import static io.rong.imlib.model.Conversation.ConversationType.PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A private chat's settings screen. */
public class PrivateDetailActivityTest extends ChatBase {

    @Test
    public void pinsMutesSearchesComplainsClearsAndStartsAGroupFromTheChat() {
        Db.User me = newUser("阿明"), bob = newUser("鲍勃"), dan = newUser("丹尼");
        befriend(me, bob);
        befriend(me, dan);
        server.db.friendsOf(me).put(bob.userId, "小鲍");
        send(bob, me.userId, PRIVATE, TextMessage.obtain("你好"));
        ActivityController<ConversationActivity> chat = chatScreen(home(me), PRIVATE, bob.userId, "小鲍");
        ConversationActivity conv = chat.get();
        click(conv, R.id.iv_more);
        PrivateDetailActivity detail = next(conv, PrivateDetailActivity.class);
        chat.pause().stop();
        assertEquals("小鲍", text(detail, R.id.tv_nickname));

        click(detail, R.id.sw_top);
        click(detail, R.id.sw_notif);
        assertTrue(IMStore.getInstance().getConversation(me.userId, PRIVATE, bob.userId).isTop());
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
                IMStore.getInstance().getNotificationStatus(me.userId, PRIVATE, bob.userId));
        chat.restart().start().resume();
        assertEquals(View.VISIBLE, conv.findViewById(R.id.iv_mute).getVisibility());

        click(detail, R.id.flyt_chat_record);
        Intent search = started(detail, SearchChatRecordActivity.class);
        assertEquals(bob.userId, search.getStringExtra("id"));
        assertFalse(search.hasExtra("type"));
        click(detail, R.id.flyt_complain);
        Intent complain = started(detail, FeedBackActivity.class);
        assertEquals(1, complain.getIntExtra("type", 0));
        assertEquals(bob.userId, complain.getStringExtra("id"));
        click(detail, R.id.flyt_clear_chat_record);
        answer("确定要清空聊天记录?", DialogAction.POSITIVE);
        assertEquals("清空成功", toast());
        assertTrue(messages(me, PRIVATE, bob.userId).isEmpty());

        click(detail, R.id.iv_add);
        Intent create = started(detail, SelectFriendActivity.class);
        assertEquals(1, create.getIntExtra("type", 0));
        for (SortSelectFriend friend : (List<SortSelectFriend>) create.getSerializableExtra("friends_list")) {
            boolean partner = friend.getUserInfo().getUserId().equals(bob.userId);
            assertEquals(partner, friend.isSelected());
            assertEquals(!partner, friend.isCanSelect());
        }
        SelectFriendActivity select = start(SelectFriendActivity.class, create);
        pick((ListView) select.findViewById(R.id.lv_data), "丹尼");
        click(select, R.id.tv_complete);
        waitFor("the group", () -> {
            synchronized (server.db) {
                return server.db.groups.values().stream().anyMatch(g -> g.ownerId.equals(me.userId)
                        && g.memberIds.contains(bob.userId) && g.memberIds.contains(dan.userId));
            }
        });
    }
}
