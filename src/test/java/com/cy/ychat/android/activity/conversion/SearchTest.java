/*
 * Tests the global search (SearchAllActivity) and the record search inside one conversation
 * (SearchChatRecordActivity) against messages seeded through the server. Four messages are sent,
 * and three of them contain 苹果: two in the private chat with Bob and one in a group. The test
 * searches with surrounding spaces, checks the contact and record sections, and opens record
 * search for the group and then for Bob's chat. It then edits the query to check the no-match and
 * empty states on both screens.
 */
package com.cy.ychat.android.activity.conversion;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.MainActivity;
import com.cy.ychat.android.activity.account.ContactInfoActivity;
import com.cy.ychat.android.pojo.UserInfoBrief;

import org.junit.Test;

import java.util.List;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import ychat.server.Db;

import static io.rong.imlib.model.Conversation.ConversationType.GROUP;
import static io.rong.imlib.model.Conversation.ConversationType.PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The global search and the search in one chat's records. */
public class SearchTest extends ChatBase {

    /**
     * Taps a row in the record section and checks that the started Intent carries the conversation
     * type (1 for private, 2 for group, as used below), the target id and the keyword. It then
     * starts SearchChatRecordActivity with that same Intent.
     */
    private static SearchChatRecordActivity records(SearchAllActivity all, String row, int type, String id) {
        tap(all.findViewById(R.id.llyt_chat_record_items), row);
        Intent intent = started(all, SearchChatRecordActivity.class);
        assertEquals(type, intent.getIntExtra("type", 0));
        assertEquals(id, intent.getStringExtra("id"));
        // The query was typed as " 苹果 ", so the keyword passed on has been trimmed.
        assertEquals("苹果", intent.getStringExtra("filter"));
        return start(SearchChatRecordActivity.class, intent);
    }

    @Test
    public void findsContactsAndRecordsThenOneChatsMessages() {
        Db.User me = newUser("Ming"), bob = newUser("苹果Bob"), carl = newUser("Carl");
        befriend(me, bob);
        befriend(me, carl);
        Db.Group group = group("水果群", me, bob);
        send(bob, me.userId, PRIVATE, TextMessage.obtain("买苹果了吗"));
        send(me, bob.userId, PRIVATE, TextMessage.obtain("苹果买好了"));
        send(carl, me.userId, PRIVATE, TextMessage.obtain("香蕉"));
        send(bob, group.groupId, GROUP, TextMessage.obtain("群里分苹果"));
        MainActivity main = home(me);
        click(main, R.id.tv_search);
        SearchAllActivity all = next(main, SearchAllActivity.class);
        // The spaces around the keyword check that matching ignores them.
        type(all, R.id.edt_search, " 苹果 ");

        View contacts = all.findViewById(R.id.llyt_contacts_items);
        View found = all.findViewById(R.id.llyt_chat_record_items);
        // Carl is left out because his name does not contain the keyword, while 苹果Bob matches by
        // name.
        assertNull(find(contacts, "Carl"));
        tap(contacts, "苹果Bob");
        assertEquals(bob.userId, ((UserInfoBrief) started(all, ContactInfoActivity.class).getSerializableExtra("user_info_brief")).getUserId());
        // Bob's private chat has two matching messages, one in each direction, and the group has
        // one; 香蕉 matches nothing.
        assertNotNull(find(found, "共2条相关聊天记录"));
        assertNotNull(find(found, "共1条相关聊天记录"));
        assertEquals("共1条与苹果相关的聊天记录", text(records(all, "水果群", 2, group.groupId), R.id.tv_msg));

        SearchChatRecordActivity chat = records(all, "共2条相关聊天记录", 1, bob.userId);
        assertEquals("共2条与苹果相关的聊天记录", text(chat, R.id.tv_msg));
        ListView list = chat.findViewById(R.id.lv_data);
        assertEquals(2, list.getAdapter().getCount());
        tap(list, "买苹果了吗");
        // Tapping a found record opens the conversation with targetId in the Uri query and the
        // message's sent time as indexMessageTime.
        Intent open = shadowOf(chat).getNextStartedActivity();
        List<Message> mine = messages(me, PRIVATE, bob.userId);
        assertEquals(bob.userId, open.getData().getQueryParameter("targetId"));
        // Index 0 of Ming's private list with Bob is the tapped message 买苹果了吗, so its sent time
        // must be passed on.
        assertEquals(mine.get(0).getSentTime(), open.getLongExtra("indexMessageTime", 0));

        type(chat, R.id.edt_search, "西瓜");
        assertEquals("没有找到相关聊天记录", text(chat, R.id.tv_msg));
        assertEquals(0, list.getAdapter().getCount());
        type(chat, R.id.edt_search, "苹果");
        // An empty query hides the count line and leaves the list empty, instead of showing the
        // no-match text.
        type(chat, R.id.edt_search, "");
        assertEquals(View.GONE, shown(chat, R.id.tv_msg));
        assertEquals(0, list.getAdapter().getCount());
        type(all, R.id.edt_search, "");
        assertEquals(View.GONE, shown(all, R.id.llyt_contacts));
        assertEquals(View.GONE, shown(all, R.id.llyt_chat_record));
    }
}
