/*
 * Drives the add-friend screens against the in-process server database. Each test creates users in
 * server.db, logs one in and starts an activity, then checks views, started intents, toasts and
 * the rows the screens wrote. The hub test follows each tile to the screen it starts and feeds a
 * scan back as the reader's result. The search test shows that an unknown phone number keeps the
 * screen open. The send test covers the approval-required, no-approval and already-friends paths.
 * The list test covers pending, refused, expired and accepted requests.
 */
package com.cy.ychat.android.activity.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cy.ychat.android.R;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.third.qrscan.activity.QRReaderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.rong.imlib.IMStore;
import io.rong.imlib.model.Conversation;
import io.rong.message.InformationNotificationMessage;
import ychat.server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The add-friend hub, search, sending a request, and answering requests. */
public class AddFriendTest extends AccountHelp {

    @Test
    public void hubShowsMyPhoneOpensItsScreensAndAScannedCardOpensTheProfile() {
        Db.User me = newUser("我");
        Db.User other = newUser("小红");
        loginAs(me);
        AddFriendMainActivity hub = start(AddFriendMainActivity.class);
        assertEquals("我的手机号：" + me.mobilePhone, text(hub, R.id.tv_my_phone));
        click(hub, R.id.flyt_search);
        next(hub, AddFriendSearchActivity.class);
        click(hub, R.id.llyt_my_qr_card);
        // The QR card screen gets a serialized UserInfo under "user_info"; matching its id to me
        // checks that it is the viewer's own card.
        assertEquals(me.userId, ((UserInfo) next(hub, PrivateQRCardActivity.class).getIntent()
                .getSerializableExtra("user_info")).getUserId());
        // The contacts screen is only checked by the class named in the intent, since the test
        // never starts it.
        click(hub, R.id.flyt_phone_contact);
        assertEquals(AddFreindPhoneContactsActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        click(hub, R.id.flyt_qr_scan);
        Intent scan = shadowOf(hub).getNextStartedActivity();
        assertEquals(QRReaderActivity.class.getName(), scan.getComponent().getClassName());
        // The scan is handed back as the reader's OK result, a URL ending in the other user's id.
        // The hub resolves that id and opens the profile, which offers to add the user because
        // they are not friends yet.
        shadowOf(hub).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("result", "http://203.0.113.2:9000/u/" + other.userId));
        ContactInfoActivity profile = waitNext(hub, ContactInfoActivity.class);
        assertEquals("小红", text(profile, R.id.tv_showname));
        assertEquals("添加到通讯录", text(profile, R.id.tv_send));

        // With nothing to share to, the invite tile shows the share-failed toast.
        click(hub, R.id.flyt_invite);
        assertEquals("分享失败", toast());

        // Once contacts and camera permissions are denied, both tiles ask for them instead of
        // opening their screens, so each intent left has no component.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA);
        click(hub, R.id.flyt_phone_contact);
        click(hub, R.id.flyt_qr_scan);
        for (Intent asked; (asked = shadowOf(hub).getNextStartedActivity()) != null; ) {
            assertNull(asked.getComponent()); // only the permission requests
        }
    }

    @Test
    public void searchByPhoneOpensTheProfileInItsPlace() {
        Db.User other = newUser("小明");
        loginAs(newUser("我"));
        AddFriendSearchActivity search = start(AddFriendSearchActivity.class);
        // The search row stays invisible until a number is typed.
        assertEquals(View.INVISIBLE, search.findViewById(R.id.llyt_search).getVisibility());
        // A number no user has gives the does-not-exist toast, and the search screen stays open.
        type(search, R.id.edt_phone, "13000000000");
        click(search, R.id.llyt_search);
        waitToast("该用户不存在");
        assertFalse(search.isFinishing());

        type(search, R.id.edt_phone, other.mobilePhone);
        assertEquals(other.mobilePhone, text(search, R.id.tv_phone));
        // A known number opens that profile and finishes the search, so the profile takes its
        // place.
        click(search, R.id.llyt_search);
        ContactInfoActivity profile = waitNext(search, ContactInfoActivity.class);
        assertTrue(search.isFinishing());
        assertEquals("小明", text(profile, R.id.tv_showname));
    }

    @Test
    public void aRequestWaitsForApprovalUnlessTheOtherNeedsNone() {
        Db.User me = newUser("我");
        Db.User careful = newUser("小心");
        Db.User open = newUser("随意");
        // needVerifyWhenAddMe set to 0 makes this user become a friend as soon as a request is
        // sent, as the checks below show.
        open.needVerifyWhenAddMe = 0;
        loginAs(me);
        AddFriendSendRequestActivity send = start(AddFriendSendRequestActivity.class,
                new Intent().putExtra(AddFriendSendRequestActivity.USER_ID, careful.userId));
        // The greeting is prefilled from the sender's nickname.
        assertEquals("我是我", text(send, R.id.edt_msg));
        // The note name is stored trimmed, as the check of request.noteName shows.
        type(send, R.id.edt_note_name, " 小心同学 ");
        click(send, R.id.tv_complete);
        waitToast("申请成功");
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        // The newest request is the last one in friendRequests, so it is the one just sent.
        Db.FriendRequest request = server.db.friendRequests.get(server.db.friendRequests.size() - 1);
        assertEquals("我是我", request.message);
        assertEquals("小心同学", request.noteName);
        assertFalse(server.db.isFriend(me, careful));

        send = start(AddFriendSendRequestActivity.class, new Intent().putExtra(AddFriendSendRequestActivity.USER_ID, open.userId));
        click(send, R.id.tv_complete);
        waitToast("添加成功");
        assertTrue(send.isFinishing());
        assertTrue(server.db.isFriend(open, me));
        // Becoming friends at once also stores a notice as the first message of my private chat
        // with that user.
        assertEquals("你已添加对方为好友", ((InformationNotificationMessage) IMStore.getInstance()
                .getMessages(me.userId, Conversation.ConversationType.PRIVATE, open.userId).get(0).getContent()).getMessage());

        // A second request to someone who is already a friend gives the already-friends toast and
        // keeps the screen open.
        send = start(AddFriendSendRequestActivity.class, new Intent().putExtra(AddFriendSendRequestActivity.USER_ID, open.userId));
        click(send, R.id.tv_complete);
        waitToast("对方已经是你的好友");
        assertFalse(send.isFinishing());
    }

    @Test
    public void requestsShowTheirStateAndAreRefusedOrAcceptedWithANoteName() {
        Db.User me = newUser("我");
        Db.User a = newUser("阿甲");
        Db.User b = newUser("阿乙");
        Db.User c = newUser("阿丙");
        request(a, me, "我是阿甲");
        Db.FriendRequest refused = request(b, me, "我是阿乙");
        request(me, c, "我是我");
        // Moving this request's time back by REQUEST_EXPIRE_MS plus one second makes it show as
        // expired.
        request(newUser("阿丁"), me, "很久以前").time -= Db.REQUEST_EXPIRE_MS + 1000;
        loginAs(me);
        AddFriendNewFriendListActivity list = start(AddFriendNewFriendListActivity.class);
        ListView rows = list.findViewById(R.id.lv_data);
        assertEquals(View.VISIBLE, inRow(rows, "阿丙", "等待验证").getVisibility());
        inRow(rows, "阿乙", "拒绝").performClick();
        inRow(rows, "阿乙", "你已拒绝");
        inRow(rows, "阿丁", "已过期");
        // Opening the accept screen for the request refused above gives the already-handled toast
        // and leaves the screen open.
        AddFriendAccceptActivity late = start(AddFriendAccceptActivity.class, new Intent().putExtra("msg_id", refused.msgId));
        click(late, R.id.tv_complete);
        waitToast("该申请已处理");
        assertFalse(late.isFinishing());

        // Accepting goes through the accept screen, where the note name is set. Once it finishes,
        // its result is handed back to the list, which then shows the row under the note name with
        // the added label.
        inRow(rows, "阿甲", "接受").performClick();
        AddFriendAccceptActivity accept = next(list, AddFriendAccceptActivity.class);
        type(accept, R.id.edt_note_name, "甲哥");
        click(accept, R.id.tv_complete);
        waitFor("accepted", accept::isFinishing);
        back(list, accept);
        inRow(rows, "甲哥", "已添加");
        assertTrue(server.db.isFriend(a, me));

        // Tapping a row opens that person's profile, and the list's add button opens the hub.
        row(rows, "阿丙").performClick();
        assertEquals(ContactInfoActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        click(list, R.id.tv_add_friend);
        next(list, AddFriendMainActivity.class);
    }
}
