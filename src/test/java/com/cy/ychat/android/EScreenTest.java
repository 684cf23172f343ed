package com.cy.ychat.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.ychat.android.activity.conversion.ConversationActivity;
import com.cy.ychat.android.util.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jungly.gridpasswordview.GridPasswordView;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.IMStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import ychat.server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the tests of the wallet, chat-plugin, authorization and main screens. */
public abstract class EScreenTest extends AppTest {

    /**
     * Built from the same ychat.server property that AppTest takes its stub server's port from, so
     * this address points at the in-process server.
     */
    protected static final String NOTIFY = System.getProperty("ychat.server") + "/pay/notify";

    protected static Db.User rich(String nickName, long cents) {
        Db.User user = newUser(nickName);
        // The cents value is stored unchanged as the user's balance.
        user.balance = cents;
        return user;
    }

    protected static Db.Group newGroup(Db.User... members) {
        synchronized (server.db) {
            Db.Group group = new Db.Group();
            group.groupId = server.db.nextId();
            group.groupName = "测试群";
            // The first member becomes the owner, so at least one member is required; with none,
            // members[0] throws.
            group.ownerId = members[0].userId;
            for (Db.User user : members) group.memberIds.add(user.userId);
            server.db.groups.put(group.groupId, group);
            return group;
        }
    }

    /** The chat screen as RongIM.startConversation opens it. */
    protected static ConversationActivity openChat(Conversation.ConversationType type, String targetId) {
        Uri uri = Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.getName()).appendQueryParameter("targetId", targetId).build();
        return start(ConversationActivity.class, new Intent(Intent.ACTION_VIEW, uri));
    }

    /** Clicks the chat's input plugin with this title and starts the screen it opens. */
    protected static <A extends Activity> A plugin(ConversationActivity chat, String title, Class<A> cls) {
        // clickText waits until the title is on screen, and waitNext then waits until the chat
        // starts an activity of the class given.
        clickText(chat, title);
        return waitNext(chat, cls);
    }

    /** The finished screen's result goes back to the activity (or fragment) that started it. */
    protected static void back(Activity caller, Activity screen) {
        assertTrue(screen.isFinishing());
        // Delivers the finished screen's result code and data to the caller as its activity
        // result; the looper is then idled so the caller's handling runs.
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static MessageContent lastContent(Db.User owner, Conversation.ConversationType type, String targetId) {
        List<Message> messages = IMStore.getInstance().getMessages(owner.userId, type, targetId);
        // Returns null when the owner has no stored messages in that conversation; otherwise
        // returns the content of the last message in the store's list order.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1).getContent();
    }

    protected static View byText(View root, String text) {
        // A depth-first search in child order that returns the first view whose whole text equals
        // the one given. Visibility is not checked, so hidden views can match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = byText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    protected static void clickText(Activity activity, final String text) {
        final View root = activity.getWindow().getDecorView();
        // waitFor idles the main looper while polling, so views added after server answers arrive
        // can show up before the search is repeated.
        waitFor(text + " to show", () -> byText(root, text) != null);
        byText(root, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** Types one character at a time, so the input filters see each. */
    protected static void keys(Activity activity, int id, String chars) {
        EditText edt = activity.findViewById(id);
        for (char c : chars.toCharArray()) edt.append(String.valueOf(c));
    }

    protected static void password(Dialog payDialog, String pwd) {
        ((GridPasswordView) payDialog.findViewById(R.id.ps)).setPassword(pwd);
        // Idles so that work the app posts in response to the entered password runs before the
        // dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the QR code this image view shows. */
    protected static String qr(ImageView view) throws Exception {
        // Expects the image view to hold a BitmapDrawable, or the cast fails; if no QR code can be
        // found in the pixels, zxing's decode throws.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    /** What another device of this user does: a call to the server as the app makes it; answers its data. */
    protected static JsonObject api(Db.User user, String url, Object... keyValues) throws Exception {
        Map<String, Object> body = new HashMap<>();
        synchronized (server.db) {
            // A user who never logged in gets a session first, so every call carries a token.
            if (user.token == null) server.db.newSession(user);
            body.put("token", user.token);
        }
        // keyValues alternate key and value: ("amount", 100) adds "amount": 100 to the body. An
        // odd count throws when keyValues[i + 1] is read.
        for (int i = 0; i < keyValues.length; i += 2) body.put((String) keyValues[i], keyValues[i + 1]);
        // Runs synchronously on the test thread through the app's own OkHttp client, so it does
        // not go through the main looper.
        String json = HttpUtils.getInstance().mOkHttpClient.newCall(
                HttpUtils.buildJsonPostRequest(url, new Gson().toJson(body))).execute().body().string();
        JsonObject answer = new JsonParser().parse(json).getAsJsonObject();
        // The raw JSON serves as the failure message, and any answer whose isSuccessful is not 1
        // fails the test.
        assertEquals(json, 1, answer.get("isSuccessful").getAsInt());
        return answer.getAsJsonObject("data");
    }
}
