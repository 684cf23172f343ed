/*
 * Robolectric tests drive the group and private chat-detail screens against the server database
 * that ChatBase exposes. Each test seeds users, friendships and groups through server.db and opens
 * a conversation from a home screen. It then reaches the detail screen, clicks rows, and asserts
 * on the views and on the Db records the screens changed. Sub-screens that the detail screen
 * starts, such as the name editor and the friend picker, are started by hand from the captured
 * intent and closed with back against that same intent. The two private helpers wrap that round
 * trip, so each test reads as a sequence of user actions.
 */
package com.cy.ychat.android.activity.conversion;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.MainActivity;
import com.cy.ychat.android.activity.account.ContactInfoActivity;
import com.cy.ychat.android.activity.account.EditNameActivity;
import com.cy.ychat.android.activity.account.FeedBackActivity;
import com.cy.ychat.android.activity.account.SelectFriendActivity;
import com.cy.ychat.android.pojo.GroupInfo;
import com.cy.ychat.android.pojo.UserInfoBrief;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import io.rong.imlib.IMStore;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import ychat.server.Db;

import static io.rong.imlib.model.Conversation.ConversationType.GROUP;
import static io.rong.imlib.model.Conversation.ConversationType.PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings of a group chat and of a private chat, and the screens they open. */
public class ChatDetailTest extends ChatBase {

    /** Opens the screen the row starts for a result, lets it change a name, and returns. */
    private static void rename(GroupDetailActivity detail, int row, String name) {
        // The row click must come first so started can capture the EditNameActivity request. That
        // same intent starts the editor and is handed to back, and the Db and view checks after
        // each rename rely on this round trip having finished.
        click(detail, row);
        Intent request = started(detail, EditNameActivity.class);
        EditNameActivity edit = start(EditNameActivity.class, request);
        type(edit, R.id.edt_nickname, name);
        click(edit, R.id.tv_complete);
        back(detail, request, edit);
    }

    /** Opens the member picker from a cell of the grid, picks one user and completes. */
    private static Intent pickMember(GroupDetailActivity detail, int cell, String name) {
        GridView grid = detail.findViewById(R.id.gv_members);
        // Getting the cell's view from the adapter and clicking it fires that cell's handler
        // without laying the grid out. Which cell adds or removes depends on the member count, as
        // the callers' indices show.
        grid.getAdapter().getView(cell, null, grid).performClick();
        Intent request = started(detail, SelectFriendActivity.class);
        SelectFriendActivity select = start(SelectFriendActivity.class, request);
        pick((ListView) select.findViewById(R.id.lv_data), name);
        click(select, R.id.tv_complete);
        back(detail, request, select);
        // The request is returned so callers can check its type extra: 3 when the picker adds
        // members and 2 when it removes them.
        return request;
    }

    @Test
    public void ownerSeesTheGroupRenamesItAndSetsHisNickname() {
        // Bob's friend remark "Bobby" and Carl's group nickname "Kaka" are set so the grid can be
        // checked to show them instead of the plain user names.
        Db.User me = newUser("Ming"), bob = newUser("Bob"), carl = newUser("Carl");
        befriend(me, bob);
        server.db.friendsOf(me).put(bob.userId, "Bobby");
        Db.Group group = group("饭友", me, bob, carl);
        group.nickNames.put(carl.userId, "Kaka");
        ConversationActivity conv = chat(home(me), GROUP, group.groupId, "饭友");
        // The chat title carries the member count in brackets, the same count the detail title
        // shows.
        reads(conv, R.id.tv_count, "(3)");
        click(conv, R.id.iv_more);
        Intent open = started(conv, GroupDetailActivity.class);
        assertEquals(group.groupId, open.getStringExtra("group_id"));
        GroupDetailActivity detail = start(GroupDetailActivity.class, open);
        reads(detail, R.id.tv_title, "聊天信息(3)");
        GridView grid = detail.findViewById(R.id.gv_members);
        // The grid has five cells for three members. The tests rely on two cells after the
        // members, reached at index 3 (add) here and at index 5 (remove) once a fourth member
        // joins.
        assertEquals(5, grid.getAdapter().getCount());
        for (String name : new String[]{"Ming", "Bobby", "Kaka"}) assertNotNull(name, find(grid, name));
        assertEquals("未设置", text(detail, R.id.tv_group_notice));
        // As owner, Ming sees the group-manage row; the member test below expects the same row to
        // be GONE.
        assertEquals(View.VISIBLE, shown(detail, R.id.flyt_group_manage));
        assertEquals("Ming", text(detail, R.id.tv_my_group_nick_name));

        // Each rename is checked in three places: the Db record, the detail screen and, for the
        // group name, the title of the chat that is still open underneath.
        rename(detail, R.id.flyt_group_name, "吃货群");
        assertEquals("吃货群", group.groupName);
        reads(detail, R.id.tv_group_name, "吃货群");
        reads(conv, R.id.tv_title, "吃货群");
        rename(detail, R.id.flyt_my_group_nick_name, "Mingo");
        assertEquals("Mingo", group.nickNames.get(me.userId));
        reads(detail, R.id.tv_my_group_nick_name, "Mingo");
    }

    @Test
    public void ownerAddsAFriendAndRemovesAMember() {
        Db.User me = newUser("Ming"), bob = newUser("Bob"), dan = newUser("Dan");
        befriend(me, bob);
        befriend(me, dan);
        Db.Group group = group("饭友", me, bob, newUser("Carl"));
        GroupDetailActivity detail = groupDetail(me, group);

        // With 3 members the add cell sits at index 3. After Dan joins there are 4 members, so the
        // remove cell is at 4 + 1 = 5.
        Intent add = pickMember(detail, 3, "Dan");
        assertEquals(3, add.getIntExtra("type", 0));
        assertTrue(group.memberIds.contains(dan.userId));
        reads(detail, R.id.tv_title, "聊天信息(4)");
        Intent remove = pickMember(detail, 5, "Bob");
        assertEquals(2, remove.getIntExtra("type", 0));
        assertFalse(group.memberIds.contains(bob.userId));
        reads(detail, R.id.tv_title, "聊天信息(3)");

        // Tapping a member cell opens the contact page with a brief that carries the group id
        // alongside the user id.
        tap(detail.findViewById(R.id.gv_members), "Dan");
        UserInfoBrief brief = (UserInfoBrief) started(detail, ContactInfoActivity.class).getSerializableExtra("user_info_brief");
        assertEquals(dan.userId, brief.getUserId());
        assertEquals(group.groupId, brief.getGroupId());

        // the group's messages reach present members who never opened it, and no longer the removed
        send(me, group.groupId, GROUP, TextMessage.obtain("开饭"));
        // "(1)" is Dan's unread count for the group. Bob's home must not show the message text at
        // all.
        shows(home(dan).getWindow().getDecorView(), "饭友 (1)");
        assertNull(find(home(bob).getWindow().getDecorView(), "开饭"));
    }

    @Test
    public void memberPinsMutesClearsAndOpensTheOtherRowsButNotTheNotice() {
        // Bob is listed first and owns the group, since the leaving test shows the first listed
        // user as owner; Ming is a plain member here.
        Db.User me = newUser("Ming"), bob = newUser("Bob");
        Db.Group group = group("饭友", bob, me);
        // A message is sent first so the clear action at the end has a record to remove.
        send(bob, group.groupId, GROUP, TextMessage.obtain("开饭"));
        GroupDetailActivity detail = groupDetail(me, group);
        assertEquals(View.GONE, shown(detail, R.id.flyt_group_manage));
        assertEquals(View.GONE, shown(detail, R.id.tv_group_notice));
        // For a member, the notice row answers with a dialog instead of opening the editor, so
        // nothing has been started once the dialog is dismissed.
        click(detail, R.id.flyt_group_notice);
        answer("只有群主可以编辑公告", DialogAction.POSITIVE);
        assertNull(shadowOf(detail).getNextStartedActivity());

        // Both switches are read back from IMStore for this user and group, not from the views.
        click(detail, R.id.sw_top);
        click(detail, R.id.sw_notif);
        assertTrue(IMStore.getInstance().getConversation(me.userId, GROUP, group.groupId).isTop());
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
                IMStore.getInstance().getNotificationStatus(me.userId, GROUP, group.groupId));
        click(detail, R.id.flyt_search_chat_record);
        Intent search = started(detail, SearchChatRecordActivity.class);
        assertEquals(group.groupId, search.getStringExtra("id"));
        // Search and complaint both carry type 2 for a group. The private-chat test expects
        // complaint type 1 and no search type at all.
        assertEquals(2, search.getIntExtra("type", 0));
        click(detail, R.id.flyt_group_code);
        assertEquals(group.groupId, ((GroupInfo) started(detail, GroupQRCardActivity.class).getSerializableExtra("group_info")).getGroupId());
        click(detail, R.id.flyt_complain);
        Intent complain = started(detail, FeedBackActivity.class);
        assertEquals(2, complain.getIntExtra("type", 0));
        assertEquals(group.groupId, complain.getStringExtra("id"));

        click(detail, R.id.flyt_clear_chat_record);
        answer("确定要清空聊天记录?", DialogAction.POSITIVE);
        assertEquals("清空成功", toast());
        assertTrue(messages(me, GROUP, group.groupId).isEmpty());
    }

    @Test
    public void removedMemberIsToldTheGroupDidNotLoadAndItsRowsWaitForIt() {
        Db.User me = newUser("Ming"), bob = newUser("Bob");
        Db.Group group = group("饭友", bob, me);
        send(bob, group.groupId, GROUP, TextMessage.obtain("开饭"));
        // Ming is dropped from the group in the Db after a message has arrived. His conversation
        // therefore still exists, but the server no longer counts him as a member.
        group.memberIds.remove(me.userId);
        ConversationActivity conv = chat(home(me), GROUP, group.groupId, "饭友");
        click(conv, R.id.iv_more);
        GroupDetailActivity detail = next(conv, GroupDetailActivity.class);
        // The detail load fails with this toast. The rows that need group info then do nothing,
        // which is checked by nothing having started after all of them are clicked.
        waitToast("服务器开小差了");
        for (int row : new int[]{R.id.flyt_group_name, R.id.flyt_group_code, R.id.flyt_group_notice,
                R.id.flyt_my_group_nick_name, R.id.tv_quite}) click(detail, row);
        assertNull(shadowOf(detail).getNextStartedActivity());
        // its chat records still open and search
        click(detail, R.id.flyt_search_chat_record);
        // Search runs over the locally stored message, so it still finds the one sent before the
        // removal.
        SearchChatRecordActivity search = start(SearchChatRecordActivity.class, started(detail, SearchChatRecordActivity.class));
        type(search, R.id.edt_search, "开饭");
        assertEquals("共1条与开饭相关的聊天记录", text(search, R.id.tv_msg));
    }

    @Test
    public void ownerSaysGoodbyeThenLeavesAndTheGroupPassesOn() {
        Db.User me = newUser("Ming"), bob = newUser("Bob");
        Db.Group group = group("饭友", me, bob);
        GroupDetailActivity detail = groupDetail(me, group);
        click(detail, R.id.tv_quite);
        answer("退群后不再接受此群聊消息", DialogAction.POSITIVE);
        // After the leave is confirmed, the screen finishes and the main screen is started.
        waitFor("the screen to close", detail::isFinishing);
        started(detail, MainActivity.class);
        assertFalse(group.memberIds.contains(me.userId));
        // Ownership passes to the only remaining member, and Bob receives a farewell text in the
        // group.
        assertEquals(bob.userId, group.ownerId);
        assertEquals("我是群主，我要退出群了", ChatBase.<TextMessage>last(bob, GROUP, group.groupId, 0).getContent());
        // Ming's own copy of the group's messages is gone after leaving.
        assertTrue(messages(me, GROUP, group.groupId).isEmpty());
    }

    @Test
    public void pinsMutesSearchesComplainsClearsAndStartsAGroupFromTheChat() {
        Db.User me = newUser("Ming"), bob = newUser("Bob"), dan = newUser("Dan");
        befriend(me, bob);
        befriend(me, dan);
        // The remark "Bobby" is what the private detail screen is expected to show as the
        // nickname.
        server.db.friendsOf(me).put(bob.userId, "Bobby");
        send(bob, me.userId, PRIVATE, TextMessage.obtain("你好"));
        ActivityController<ConversationActivity> chat = chatScreen(home(me), PRIVATE, bob.userId, "Bobby");
        ConversationActivity conv = chat.get();
        click(conv, R.id.iv_more);
        PrivateDetailActivity detail = next(conv, PrivateDetailActivity.class);
        // The chat is paused and stopped while the detail screen is in front, then restarted after
        // the switches change. This checks that it picks up the new mute state and shows its mute
        // icon.
        chat.pause().stop();
        assertEquals("Bobby", text(detail, R.id.tv_nickname));

        click(detail, R.id.sw_top);
        click(detail, R.id.sw_notif);
        assertTrue(IMStore.getInstance().getConversation(me.userId, PRIVATE, bob.userId).isTop());
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
                IMStore.getInstance().getNotificationStatus(me.userId, PRIVATE, bob.userId));
        chat.restart().start().resume();
        assertEquals(View.VISIBLE, shown(conv, R.id.iv_mute));

        click(detail, R.id.flyt_chat_record);
        Intent search = started(detail, SearchChatRecordActivity.class);
        assertEquals(bob.userId, search.getStringExtra("id"));
        // A private search intent carries no type extra, where the group one carries 2.
        assertFalse(search.hasExtra("type"));
        click(detail, R.id.flyt_complain);
        Intent complain = started(detail, FeedBackActivity.class);
        assertEquals(1, complain.getIntExtra("type", 0));
        assertEquals(bob.userId, complain.getStringExtra("id"));
        click(detail, R.id.flyt_clear_chat_record);
        answer("确定要清空聊天记录?", DialogAction.POSITIVE);
        assertEquals("清空成功", toast());
        assertTrue(messages(me, PRIVATE, bob.userId).isEmpty());

        // The add button starts the picker in create mode, with type 1.
        click(detail, R.id.iv_add);
        Intent create = started(detail, SelectFriendActivity.class);
        assertEquals(1, create.getIntExtra("type", 0));
        SelectFriendActivity select = start(SelectFriendActivity.class, create);
        pick((ListView) select.findViewById(R.id.lv_data), "Dan");
        click(select, R.id.tv_complete);
        // the partner comes in without being picked
        List<String> members = Arrays.asList(me.userId, bob.userId, dan.userId);
        // Group creation completes asynchronously, so the Db is polled. The scan is synchronized
        // on server.db, so it does not interleave with other code holding that lock.
        waitFor("the group", () -> {
            synchronized (server.db) {
                return server.db.groups.values().stream().anyMatch(g -> g.memberIds.equals(members));
            }
        });
    }
}
