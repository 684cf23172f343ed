/*
 * Robolectric tests that drive RepeatActivity from a long-pressed chat message and from an Intent
 * that carries another app's link or image share. Each test seeds users, friendships and groups in
 * the in-process server's Db and walks the screens with ChatBase helpers. It then picks a target
 * group, confirms the send and checks the last messages stored for the receiver. In the link test
 * nobody is logged in yet, so RepeatActivity first starts LoginActivity and builds its lists only
 * after that result comes back. Each test ends with done(), which requires RESULT_OK and a
 * finishing activity.
 */
package com.cy.ychat.android.activity.conversion;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.MainActivity;
import com.cy.ychat.android.activity.account.LoginActivity;
import com.cy.ychat.android.activity.account.SelectFriendActivity;
import com.cy.ychat.android.rc.message.ShareImageMessage;
import com.cy.ychat.android.rc.message.ShareUrlMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import io.rong.message.TextMessage;
import ychat.server.AuthApi;
import ychat.server.Db;

import static io.rong.imlib.model.Conversation.ConversationType.GROUP;
import static io.rong.imlib.model.Conversation.ConversationType.PRIVATE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forwarding a chat message, and another app's link or image shared into a chat. */
public class RepeatActivityTest extends ChatBase {

    /**
     * Builds the Intent a sharing app would send: the share kind, the app id, a thumbnail and one
     * payload stored under key. The extra is put as a byte array when it is one; anything else is
     * cast to String, so any other type throws ClassCastException here.
     */
    private static Intent share(String type, String key, byte[] thumb, Object extra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepeatActivity.class)
                .putExtra(RepeatActivity.SHARE_TYPE, type).putExtra(RepeatActivity.APP_ID_KEY, AuthApi.CLIENT_ID)
                .putExtra(RepeatActivity.SHARE_THUMB_KEY, thumb);
        return extra instanceof byte[] ? intent.putExtra(key, (byte[]) extra) : intent.putExtra(key, (String) extra);
    }

    /**
     * Final check after a successful send: the activity reported RESULT_OK and is already
     * finishing.
     */
    private static void done(RepeatActivity repeat) {
        assertEquals(Activity.RESULT_OK, shadowOf(repeat).getResultCode());
        assertTrue(repeat.isFinishing());
    }

    @Test
    public void forwardsAChatMessageToAGroup() {
        Db.User me = newUser("Ming"), bob = newUser("Bob"), carl = newUser("Carl");
        befriend(me, bob);
        // 家人 is not the target; it exists so the search filter below can be seen hiding a group.
        group("家人", me, carl);
        Db.Group work = group("同事", me, carl);
        send(bob, me.userId, PRIVATE, TextMessage.obtain("转给大家"));
        ConversationActivity conv = chat(home(me), PRIVATE, bob.userId, "Bob");
        // Long-pressing the bubble opens an item menu whose first entry must be 转发, and clicking
        // it opens RepeatActivity.
        find(conv.findViewById(R.id.flyt_content), "转给大家").performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("转发", shadowOf(menu).getItems()[0]);
        shadowOf(menu).clickOnItem(0);
        RepeatActivity repeat = next(conv, RepeatActivity.class);
        View groups = repeat.findViewById(R.id.llyt_groups_items);
        View friends = repeat.findViewById(R.id.llyt_contacts_items);
        shows(groups, "家人");
        shows(friends, "Bob");
        // Typing "Bo" keeps Bob listed; typing "同" then removes 家人 from the group list, so the
        // search filters both sections.
        type(repeat, R.id.edt_search, "Bo");
        shows(friends, "Bob");
        type(repeat, R.id.edt_search, "同");
        assertNull(find(groups, "家人"));
        click(repeat, R.id.llyt_contacts);
        Intent pick = started(repeat, SelectFriendActivity.class);
        // The picker for forwarding gets type 5 together with the message content, while the image
        // share below sends type 7.
        assertEquals(5, pick.getIntExtra("type", 0));
        assertEquals("转给大家", ((TextMessage) pick.getParcelableExtra(RepeatActivity.MESSAGE_CONTENT)).getContent());

        tap(groups, "同事");
        // The confirmation dialog is titled with the target group's name, and the positive action
        // sends.
        answer("发送消息给 同事", DialogAction.POSITIVE);
        assertEquals("发送成功", toast());
        done(repeat);
        // Carl, the other member of 同事, receives the forwarded text at index 0 of that group's
        // messages.
        assertEquals("转给大家", this.<TextMessage>last(carl, GROUP, work.groupId, 0).getContent());
    }

    @Test
    public void linkSharedWhileLoggedOutIsSentAfterLogin() throws Exception {
        Db.User me = newUser("Ming"), carl = newUser("Carl");
        Db.Group family = group("家人", me, carl);
        byte[] thumb = {1, 2, 3};
        RepeatActivity repeat = start(RepeatActivity.class, share(RepeatActivity.SHARE_URL, RepeatActivity.SHARE_TITLE_KEY, thumb, "好文")
                .putExtra(RepeatActivity.SHARE_URL_KEY, "http://example.com/a").putExtra(RepeatActivity.SHARE_DESC_KEY, "值得一读"));
        // With no login, the share first starts LoginActivity, and that request carries a
        // SHARE_TYPE extra.
        Intent request = started(repeat, LoginActivity.class);
        assertEquals("SHARE_TYPE", request.getStringExtra("SHARE_TYPE"));
        LoginActivity login = start(LoginActivity.class, request);
        type(login, R.id.edt_phone, me.mobilePhone);
        type(login, R.id.edt_pwd, "secret1");
        click(login, R.id.tv_login);
        // Returning LoginActivity's result to RepeatActivity is what makes it load the logged-in
        // user's groups.
        back(repeat, request, login);
        View groups = repeat.findViewById(R.id.llyt_groups_items);
        shows(groups, "家人");
        click(repeat, R.id.llyt_contacts);
        // Ming has no friends in this test, so the contacts entry only shows a toast instead of
        // opening a picker.
        assertEquals("没有添加联系人", toast());
        tap(groups, "家人");
        View preview = dialog().getCustomView();
        // The preview dialog shows the link title with a [分享链接] prefix and the 发送给： line in its
        // custom view.
        assertTrue(find(preview, "[分享链接]好文") != null);
        assertTrue(find(preview, "发送给：") != null);
        assertEquals("", dialog().getTitleView().getText().toString()); // not again as the title
        ((EditText) preview.findViewById(R.id.editText)).setText("大家看看");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // Sending is asynchronous, and the typed note arrives as its own TextMessage, separate
        // from the ShareUrlMessage at index 1.
        waitFor("the note sent", () -> last(carl, GROUP, family.groupId, 0) instanceof TextMessage);
        assertEquals("大家看看", this.<TextMessage>last(carl, GROUP, family.groupId, 0).getContent());
        ShareUrlMessage sent = last(carl, GROUP, family.groupId, 1);
        assertEquals("http://example.com/a", sent.getUrl());
        assertEquals("值得一读", sent.getDesc());
        assertEquals(AuthApi.CLIENT_NAME, sent.getAppName());
        // The thumbnail is uploaded, and the bytes fetched back from the message's thumb URL must
        // equal {1, 2, 3}.
        assertArrayEquals(thumb, get(sent.getThumbUrl()));
        answer("已发送", DialogAction.POSITIVE);
        // The positive answer to 已发送 starts MainActivity before finishing; the image test answers
        // negative and only finishes.
        started(repeat, MainActivity.class);
        done(repeat);
    }

    @Test
    public void imageSharedWhileLoggedInGoesToAGroupAndBack() throws Exception {
        Db.User me = newUser("Ming"), carl = newUser("Carl");
        Db.Group family = group("家人", me, carl);
        befriend(me, carl);
        // Logging in before the share starts means no login screen appears and both lists load at
        // once.
        loginAs(me);
        byte[] image = {3, 4, 5, 6};
        RepeatActivity repeat = start(RepeatActivity.class, share(RepeatActivity.SHARE_IMAGE, RepeatActivity.SHARE_IMAGE_KEY, new byte[]{1, 2}, image));
        View groups = repeat.findViewById(R.id.llyt_groups_items);
        shows(groups, "家人");
        shows(repeat.findViewById(R.id.llyt_contacts_items), "Carl");
        click(repeat, R.id.llyt_contacts);
        Intent pick = started(repeat, SelectFriendActivity.class);
        // For an image share the picker gets type 7, the sharing app's name and an uploaded
        // thumbnail URL whose bytes are {1, 2}.
        assertEquals(7, pick.getIntExtra("type", 0));
        assertEquals(AuthApi.CLIENT_NAME, pick.getStringExtra("shareAppName"));
        assertArrayEquals(new byte[]{1, 2}, get(pick.getStringExtra("thumbUrl")));
        tap(groups, "家人");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the share sent", () -> last(carl, GROUP, family.groupId, 0) instanceof ShareImageMessage);
        ShareImageMessage sent = last(carl, GROUP, family.groupId, 0);
        assertEquals(AuthApi.CLIENT_NAME, sent.getAppName());
        // The image payload is uploaded as well, and the bytes fetched from the message's image
        // URL must match the four bytes sent.
        assertArrayEquals(image, get(sent.getImageUrl()));
        answer("已发送", DialogAction.NEGATIVE);
        done(repeat);
    }
}
