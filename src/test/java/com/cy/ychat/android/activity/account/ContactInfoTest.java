/*
 * Exercises the profile screen in each of its roles against the server database: a stranger, a
 * friend with a note name, the user themself and a group member. It then covers what the profile
 * leads to: chat, request, approval, remark, blacklist and delete. Tests set up users and
 * relations in server.db, log in and start ContactInfoActivity with profileOf's intent. They wait
 * for the server's answer before checking views, and hand the results of the screens the profile
 * opens back with back. Final checks read the db, the result code and IMStore.
 */
package com.cy.ychat.android.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imlib.IMStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import ychat.server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A person's profile and what it leads to: chat, add, approve, remark, blacklist, delete. */
public class ContactInfoTest extends AccountHelp {

    @Test
    public void profileShowsAStrangerAFriendWithANoteMyselfAndAGroupMember() {
        Db.User me = newUser("我");
        Db.User stranger = newUser("小红");
        // Gender 0 is shown with the girl icon, as asserted below.
        stranger.gender = 0;
        stranger.signature = "你好";
        stranger.province = "广东";
        stranger.city = "深圳";
        Db.User friend = newUser("小明");
        Db.Group group = new Db.Group();
        // The friendship and the group are written under the db lock; the group lists both members
        // and gives the friend a group nickname.
        synchronized (server.db) {
            server.db.makeFriends(me, friend, "阿明", "");
            group.groupId = server.db.nextId();
            group.memberIds.add(me.userId);
            group.memberIds.add(friend.userId);
            group.nickNames.put(friend.userId, "群里的明");
            server.db.groups.put(group.groupId, group);
        }
        loginAs(me);
        friendsLoaded();
        ContactInfoActivity info = start(ContactInfoActivity.class, profileOf(stranger, "小红", null));
        // The profile fills in after the server answers, so the test waits for the signature
        // before checking the other fields.
        waitFor("the profile", () -> "你好".equals(text(info, R.id.tv_signature)));
        assertEquals("广东 深圳", text(info, R.id.tv_address));
        assertEquals(R.mipmap.girl_icon, shadowOf(((ImageView) info.findViewById(R.id.iv_sex)).getDrawable()).getCreatedFromResId());
        assertEquals("添加到通讯录", text(info, R.id.tv_send));
        // A stranger's profile hides the delete row; a friend's shows it.
        assertEquals(View.GONE, info.findViewById(R.id.flyt_delete).getVisibility());

        ContactInfoActivity mine = start(ContactInfoActivity.class, profileOf(friend, "阿明", null));
        // For a friend the note name is the title, and the real nickname moves to the remark line.
        waitFor("the nickname line", () -> "昵称：小明".equals(text(mine, R.id.tv_remark)));
        assertEquals("发消息", text(mine, R.id.tv_send));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.flyt_delete).getVisibility());

        ContactInfoActivity self = start(ContactInfoActivity.class, profileOf(me, "我", null));
        // On one's own profile the remark, blacklist, complain and delete rows are all hidden.
        for (int id : new int[]{R.id.flyt_remark, R.id.flyt_black, R.id.flyt_complain, R.id.flyt_delete}) {
            assertEquals(View.GONE, self.findViewById(id).getVisibility());
        }

        // With a group id the profile also shows the group nickname, while the title stays the
        // note name.
        ContactInfoActivity member = start(ContactInfoActivity.class, profileOf(friend, "群里的明", group.groupId));
        waitFor("the group nickname", () -> "群昵称：群里的明".equals(text(member, R.id.tv_group_name)));
        assertEquals("阿明", text(member, R.id.tv_showname));
        assertEquals("昵称：小明", text(member, R.id.tv_remark));
    }

    @Test
    public void aFriendsProfileOpensThePrivateChat() {
        Db.User me = newUser("我");
        Db.User friend = newUser("小明");
        befriend(me, friend);
        loginAs(me);
        friendsLoaded();
        ContactInfoActivity info = start(ContactInfoActivity.class, profileOf(friend, "小明", null));
        click(info, R.id.tv_send);
        // Sending a message starts an intent whose data path is the private conversation, with
        // targetId and title as query parameters, and the profile finishes.
        Uri chat = shadowOf(info).getNextStartedActivity().getData();
        assertEquals("/conversation/private", chat.getPath());
        assertEquals(friend.userId, chat.getQueryParameter("targetId"));
        assertEquals("小明", chat.getQueryParameter("title"));
        assertTrue(info.isFinishing());
    }

    @Test
    public void aStrangerIsAskedFromTheProfileAndARequestIsApprovedThere() {
        Db.User me = newUser("我");
        Db.User asked = newUser("阿甲");
        Db.User asking = newUser("阿乙");
        loginAs(me);
        ContactInfoActivity info = start(ContactInfoActivity.class, profileOf(asked, "阿甲", null));
        click(info, R.id.tv_send);
        AddFriendSendRequestActivity send = next(info, AddFriendSendRequestActivity.class);
        click(send, R.id.tv_complete);
        waitToast("申请成功");
        // Once the request screen's OK result is handed back, the profile finishes with OK too.
        back(info, send);
        assertTrue(info.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

        Db.FriendRequest request = request(asking, me, "我是阿乙");
        // With MSG_ID for a pending request, the main button approves it: both become friends and
        // the profile finishes with OK.
        ContactInfoActivity approve = start(ContactInfoActivity.class,
                profileOf(asking, "阿乙", null).putExtra(ContactInfoActivity.MSG_ID, request.msgId));
        assertEquals("通过验证", text(approve, R.id.tv_send));
        click(approve, R.id.tv_send);
        waitFor("the approval", approve::isFinishing);
        assertTrue(server.db.isFriend(me, asking));
        assertEquals(Activity.RESULT_OK, shadowOf(approve).getResultCode());
    }

    @Test
    public void aRemarkIsSetAndClearedThroughEditName() {
        Db.User me = newUser("我");
        Db.User friend = newUser("小明");
        befriend(me, friend);
        loginAs(me);
        friendsLoaded();
        ContactInfoActivity info = start(ContactInfoActivity.class, profileOf(friend, "小明", null));
        answered();
        click(info, R.id.flyt_remark);
        EditNameActivity edit = next(info, EditNameActivity.class);
        assertEquals("设置备注", text(edit, R.id.tv_title));
        assertEquals("小明", text(edit, R.id.edt_nickname));
        // The remark is saved trimmed and becomes the title once the edit result is back; the
        // nickname moves to the remark line.
        type(edit, R.id.edt_nickname, " 阿明 ");
        click(edit, R.id.tv_complete);
        waitFor("the remark", edit::isFinishing);
        assertEquals("阿明", server.db.noteName(me, friend));
        back(info, edit);
        assertEquals("阿明", text(info, R.id.tv_showname));
        assertEquals("昵称：小明", text(info, R.id.tv_remark));

        click(info, R.id.flyt_remark);
        edit = next(info, EditNameActivity.class);
        click(edit, R.id.iv_clear);
        // Unlike the nickname editor, the remark editor keeps complete visible when the field is
        // empty, and saving empty removes the remark.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tv_complete).getVisibility());
        click(edit, R.id.tv_complete);
        waitFor("the remark cleared", edit::isFinishing);
        back(info, edit);
        assertEquals("小明", text(info, R.id.tv_showname));
        assertNull(server.db.noteName(me, friend));

        // TYPE 2 edits a remark; for someone who is not a friend, saving gives the not-a-friend
        // toast and the screen stays open.
        EditNameActivity stranger = start(EditNameActivity.class, new Intent().putExtra(EditNameActivity.TYPE, 2)
                .putExtra(EditNameActivity.ID, newUser("路人").userId).putExtra(EditNameActivity.NAME, "路人甲"));
        click(stranger, R.id.tv_complete);
        waitToast("对方不是你的好友");
        assertFalse(stranger.isFinishing());

        synchronized (server.db) {
            server.db.newSession(me); // logged in elsewhere: the profile does not load
        }
        ContactInfoActivity unloaded = start(ContactInfoActivity.class, profileOf(friend, "阿明", null));
        // With the profile not loaded, the remark row starts nothing.
        click(unloaded, R.id.flyt_remark);
        assertNull(shadowOf(unloaded).getNextStartedActivity());
    }

    @Test
    public void aBlockedUserIsListedAndUnblockedFromTheirProfile() {
        Db.User me = newUser("我");
        Db.User other = newUser("小黑");
        loginAs(me);
        ContactInfoActivity info = start(ContactInfoActivity.class, profileOf(other, "小黑", null));
        answered();
        // Switching the blacklist on records the block in the db and sets the profile's result to
        // OK.
        click(info, R.id.sw_black);
        answered();
        assertTrue(server.db.isBlack(me, other));
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

        PrivateActivity privacy = start(PrivateActivity.class);
        click(privacy, R.id.flyt_black_list);
        BlackListActivity black = next(privacy, BlackListActivity.class);
        ListView rows = black.findViewById(R.id.lv_data);
        // A blacklist row opens the profile with the switch already on. Switching it off removes
        // the block, and once the result goes back, the list empties.
        row(rows, "小黑").performClick();
        ContactInfoActivity blocked = next(black, ContactInfoActivity.class);
        waitFor("the switch on", ((SwitchCompat) blocked.findViewById(R.id.sw_black))::isChecked);
        answered();
        click(blocked, R.id.sw_black);
        answered();
        assertFalse(server.db.isBlack(me, other));
        back(black, blocked);
        waitFor("the list emptied", () -> rows.getAdapter().getCount() == 0);
    }

    @Test
    public void aFriendIsDeletedAfterConfirmingAndTheChatIsCleared() {
        Db.User me = newUser("我");
        Db.User friend = newUser("小明");
        befriend(me, friend);
        // A message from the friend is stored first, so the test can see that deleting the friend
        // clears the chat.
        IMStore.getInstance().send(friend.userId, Message.obtain(me.userId, Conversation.ConversationType.PRIVATE, TextMessage.obtain("在吗")));
        loginAs(me);
        friendsLoaded();
        ContactInfoActivity info = start(ContactInfoActivity.class, profileOf(friend, "小明", null));
        click(info, R.id.flyt_delete);
        // Delete first asks in a MaterialDialog. Its positive button removes the friendship,
        // finishes the profile and empties the stored private chat.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要删除该好友？", confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        waitToast("删除成功");
        assertTrue(info.isFinishing());
        assertFalse(server.db.isFriend(me, friend));
        assertTrue(IMStore.getInstance().getMessages(me.userId, Conversation.ConversationType.PRIVATE, friend.userId).isEmpty());
    }
}
