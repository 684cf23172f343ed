/*
 * Shared steps for the chat tests. Groups go straight into the stub server's db under its lock,
 * other accounts talk to the server by plain HTTP GET and to each other through the IM store.
 * Screens open the way the app opens them: home after login, the chat from the IM kit's intent,
 * and group settings from the chat. Views are found, tapped and awaited by the exact text they
 * show, and helpers that click idle the main looper afterwards so posted work finishes before the
 * next check.
 */
package com.cy.ychat.android.activity.conversion;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.AppTest;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.MainActivity;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.util.FileUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.IMStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import ychat.server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers: groups, other accounts' messages and money, views found by their text. */
abstract class ChatBase extends AppTest {

    /**
     * The pay password 123456 in the MD5 form the server calls take.
     */
    static final String PAY_PWD = FileUtils.MD5("123456");

    static Db.Group group(String name, Db.User owner, Db.User... members) {
        // The db is shared with the server, so the id draw and the insert happen under its lock.
        synchronized (server.db) {
            Db.Group group = new Db.Group();
            group.groupId = server.db.nextId();
            group.groupName = name;
            group.ownerId = owner.userId;
            // The owner is added as a member before the others.
            group.memberIds.add(owner.userId);
            for (Db.User member : members) group.memberIds.add(member.userId);
            server.db.groups.put(group.groupId, group);
            return group;
        }
    }

    /** Another account's call to the stub server: the answer's data. */
    static JsonObject api(Db.User user, String path, String... params) throws Exception {
        synchronized (server.db) {
            // An account that has never logged in gets a session here, so any user can make calls.
            if (user.token == null) server.db.newSession(user);
        }
        StringBuilder url = new StringBuilder(System.getProperty("ychat.server") + path + "?token=" + user.token);
        // params alternate name and value, and only values are URL-encoded: ("q", "a b") appends
        // &q=a+b. An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        JsonObject answer = JsonParser.parseString(new String(get(url.toString()), "UTF-8")).getAsJsonObject();
        // The assertion message carries the whole answer whenever isSuccessful isn't 1.
        assertEquals(answer.toString(), 1, answer.get("isSuccessful").getAsInt());
        return answer.getAsJsonObject("data");
    }

    static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    static void send(Db.User from, String to, Conversation.ConversationType type, MessageContent content) {
        // Delivered through the IM store directly, with no app screen involved.
        IMStore.getInstance().send(from.userId, Message.obtain(to, type, content));
    }

    static List<Message> messages(Db.User user, Conversation.ConversationType type, String targetId) {
        return IMStore.getInstance().getMessages(user.userId, type, targetId);
    }

    /** The body of the user's latest message in the chat (back: how many before it). */
    static <T> T last(Db.User user, Conversation.ConversationType type, String targetId, int back) {
        List<Message> list = messages(user, type, targetId);
        // back 0 is the latest message and 1 the one before it; the cast is unchecked, so a wrong
        // T fails at the caller, and an empty chat throws.
        return (T) list.get(list.size() - 1 - back).getContent();
    }

    /** Logged in, on the main screen, friends and groups loaded. */
    static MainActivity home(Db.User user) {
        loginAs(user);
        MainActivity main = start(MainActivity.class);
        DataManager data = DataManager.getInstance();
        // Private DataManager fields, read by reflection; both lists must be loaded before the
        // main screen is returned.
        waitFor("friends and groups", () -> ReflectionHelpers.getField(data, "mFriendList") != null
                && ReflectionHelpers.getField(data, "mGroupList") != null);
        return main;
    }

    /** The chat as the IM kit opens it (rong:// intent). */
    static ActivityController<ConversationActivity> chatScreen(Activity from, Conversation.ConversationType type, String id, String title) {
        RongIM.getInstance().startConversation(from, type, id, title);
        // startConversation starts the chat by intent, which Robolectric only records; the screen
        // is built from that intent here, which also takes it off the queue.
        return Robolectric.buildActivity(ConversationActivity.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    static ConversationActivity chat(Activity from, Conversation.ConversationType type, String id, String title) {
        return chatScreen(from, type, id, title).get();
    }

    /** The group's settings, opened from its chat (which goes behind them), loaded. */
    static GroupDetailActivity groupDetail(Db.User me, Db.Group group) {
        ActivityController<ConversationActivity> conv = chatScreen(home(me), Conversation.ConversationType.GROUP, group.groupId, group.groupName);
        click(conv.get(), R.id.iv_more);
        GroupDetailActivity detail = next(conv.get(), GroupDetailActivity.class);
        // The chat is paused and stopped, as it would be once covered by the settings.
        conv.pause().stop();
        // The title leaves its default once the group has loaded.
        waitFor("the group", () -> !"聊天信息".equals(text(detail, R.id.tv_title)));
        return detail;
    }

    /** Waits until the child screen closes, then hands its result to the screen that started it. */
    static void back(Activity parent, Intent request, Activity child) {
        waitFor("the screen to close", child::isFinishing);
        // The request intent is passed in because receiveResult matches it to the start the parent
        // made.
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text view showing exactly this text (list and grid items too), or null. */
    static View find(View view, String text) {
        // Exact whole-text match; the search is depth first and returns the first hit in child
        // order.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        View found = null;
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            // List and grid items are made fresh with getView, so rows not on screen are searched
            // too.
            for (int i = 0; found == null && i < list.getAdapter().getCount(); i++) found = find(list.getAdapter().getView(i, null, list), text);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; found == null && i < ((ViewGroup) view).getChildCount(); i++) found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    static void shows(View root, String text) {
        waitFor(text, () -> find(root, text) != null);
    }

    /** Clicks the text, or the nearest clickable view holding it. */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    /** Taps the row of a list that shows this text. */
    static void pick(AdapterView<?> list, String text) {
        int i = 0;
        while (find(list.getAdapter().getView(i, null, list), text) == null) i++;
        // Clicked by position, with a null view and the position as id.
        list.performItemClick(null, i, i);
        idle();
    }

    static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the latest dialog, after checking what it says. */
    static void answer(String content, DialogAction button) {
        assertEquals(content, dialog().getContentView().getText().toString());
        dialog().getActionButton(button).performClick();
        idle();
    }

    /** The intent of the screen it started (waiting for it). */
    static Intent started(Activity from, Class<?> cls) {
        // peek waits without taking the intent and get then takes it, so a second call waits for
        // the next start.
        waitFor(cls.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the view reads this text. */
    static void reads(Activity activity, int id, String text) {
        waitFor(text, () -> text.equals(text(activity, id)));
    }

    static int shown(Activity activity, int id) {
        // Answers View.VISIBLE, INVISIBLE or GONE.
        return activity.findViewById(id).getVisibility();
    }
}
