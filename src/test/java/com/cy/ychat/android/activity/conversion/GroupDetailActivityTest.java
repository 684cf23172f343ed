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

import java.util.List;

import io.rong.imlib.IMStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import ychat.server.Db;

import static io.rong.imlib.model.Conversation.ConversationType.GROUP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A group's settings screen and the screens it opens for the group. */
public class GroupDetailActivityTest extends ChatBase {

    /** Opens the screen the row starts for a result, lets it change a name, and returns. */
    private static void rename(GroupDetailActivity detail, int row, String name) {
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
        grid.getAdapter().getView(cell, null, grid).performClick();
        Intent request = started(detail, SelectFriendActivity.class);
        SelectFriendActivity select = start(SelectFriendActivity.class, request);
        pick((ListView) select.findViewById(R.id.lv_data), name);
        click(select, R.id.tv_complete);
        back(detail, request, select);
        return request;
    }

    @Test
    public void ownerSeesTheGroupRenamesItAndSetsHisNickname() {
        Db.User me = newUser("阿明"), bob = newUser("鲍勃"), carl = newUser("卡尔");
        befriend(me, bob);
        server.db.friendsOf(me).put(bob.userId, "小鲍");
        Db.Group group = group("饭友", me, bob, carl);
        group.nickNames.put(carl.userId, "卡卡");
        ConversationActivity conv = chat(home(me), GROUP, group.groupId, "饭友");
        waitFor("the member count", () -> "(3)".equals(text(conv, R.id.tv_count)));
        click(conv, R.id.iv_more);
        Intent open = started(conv, GroupDetailActivity.class);
        assertEquals(group.groupId, open.getStringExtra("group_id"));
        GroupDetailActivity detail = start(GroupDetailActivity.class, open);
        waitFor("the group", () -> "聊天信息(3)".equals(text(detail, R.id.tv_title)));
        GridView grid = detail.findViewById(R.id.gv_members);
        assertEquals(5, grid.getAdapter().getCount());
        for (String name : new String[]{"阿明", "小鲍", "卡卡"}) assertNotNull(name, find(grid, name));
        assertEquals("未设置", text(detail, R.id.tv_group_notice));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.flyt_group_manage).getVisibility());
        assertEquals("阿明", text(detail, R.id.tv_my_group_nick_name));

        rename(detail, R.id.flyt_group_name, "吃货群");
        assertEquals("吃货群", group.groupName);
        waitFor("the new name", () -> "吃货群".equals(text(detail, R.id.tv_group_name)));
        waitFor("the chat's new title", () -> "吃货群".equals(text(conv, R.id.tv_title)));
        rename(detail, R.id.flyt_my_group_nick_name, "明哥");
        assertEquals("明哥", group.nickNames.get(me.userId));
        waitFor("my new nickname", () -> "明哥".equals(text(detail, R.id.tv_my_group_nick_name)));
    }

    @Test
    public void ownerAddsAFriendAndRemovesAMember() {
        Db.User me = newUser("阿明"), bob = newUser("鲍勃"), dan = newUser("丹尼");
        befriend(me, bob);
        befriend(me, dan);
        Db.Group group = group("饭友", me, bob, newUser("卡尔"));
        GroupDetailActivity detail = groupDetail(me, group);

        Intent add = pickMember(detail, 3, "丹尼");
        assertEquals(3, add.getIntExtra("type", 0));
        assertTrue(group.memberIds.contains(dan.userId));
        waitFor("four members", () -> "聊天信息(4)".equals(text(detail, R.id.tv_title)));
        Intent remove = pickMember(detail, 5, "鲍勃");
        assertEquals(2, remove.getIntExtra("type", 0));
        assertFalse(group.memberIds.contains(bob.userId));
        waitFor("three members", () -> "聊天信息(3)".equals(text(detail, R.id.tv_title)));

        tap(detail.findViewById(R.id.gv_members), "丹尼");
        UserInfoBrief brief = (UserInfoBrief) started(detail, ContactInfoActivity.class).getSerializableExtra("user_info_brief");
        assertEquals(dan.userId, brief.getUserId());
        assertEquals(group.groupId, brief.getGroupId());
    }

    @Test
    public void memberPinsMutesClearsAndOpensTheOtherRowsButNotTheNotice() {
        Db.User me = newUser("阿明"), bob = newUser("鲍勃");
        Db.Group group = group("饭友", bob, me);
        send(bob, group.groupId, GROUP, TextMessage.obtain("开饭"));
        GroupDetailActivity detail = groupDetail(me, group);
        assertEquals(View.GONE, detail.findViewById(R.id.flyt_group_manage).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_group_notice).getVisibility());
        click(detail, R.id.flyt_group_notice);
        answer("只有群主可以编辑公告", DialogAction.POSITIVE);
        assertNull(shadowOf(detail).getNextStartedActivity());

        click(detail, R.id.sw_top);
        click(detail, R.id.sw_notif);
        assertTrue(IMStore.getInstance().getConversation(me.userId, GROUP, group.groupId).isTop());
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
                IMStore.getInstance().getNotificationStatus(me.userId, GROUP, group.groupId));
        click(detail, R.id.flyt_search_chat_record);
        Intent search = started(detail, SearchChatRecordActivity.class);
        assertEquals(group.groupId, search.getStringExtra("id"));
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
    public void ownerSaysGoodbyeThenLeavesAndTheGroupPassesOn() {
        Db.User me = newUser("阿明"), bob = newUser("鲍勃");
        Db.Group group = group("饭友", me, bob);
        GroupDetailActivity detail = groupDetail(me, group);
        click(detail, R.id.tv_quite);
        answer("退群后不再接受此群聊消息", DialogAction.POSITIVE);
        waitFor("the screen to close", detail::isFinishing);
        started(detail, MainActivity.class);
        assertFalse(group.memberIds.contains(me.userId));
        assertEquals(bob.userId, group.ownerId);
        List<Message> bobs = messages(bob, GROUP, group.groupId);
        assertEquals("我是群主，我要退出群了", ((TextMessage) bobs.get(bobs.size() - 1).getContent()).getContent());
        assertTrue(messages(me, GROUP, group.groupId).isEmpty());
    }
}
