/*
 * Exercises the collected-images list: its rows, deleting rows, sending a collected image into the
 * chat that opened the list, and the list's answers to server refusals. `collect()` seeds two
 * collections from a friend, each backed by a real PNG in the server's object store, and logs the
 * owner in. `opened()` waits for the adapter to reach the expected row count and then lays the
 * rows out, so `getChildAt` returns views. Edits to `server.db` from the test thread are made
 * under its lock. `sentAndAnswered()` lets HTTP calls finish without handling their results, which
 * sets up the two-quick-deletes race.
 */
package com.cy.ychat.android.activity.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.ychat.android.R;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.util.DateUtils;
import com.cy.ychat.android.util.HttpUtils;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import javax.imageio.ImageIO;

import com.cy.ychat.android.activity.conversion.ConversationActivity;

import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.RongIM;
import io.rong.imlib.IMStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import ychat.server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My collected images: browse, delete, and send one into the chat the list was opened from. */
public class MyCollectionsTest extends AccountTest {

    /** An image kept by the OSS stand-in; its address. */
    static String ossImage(String key) throws IOException {
        // A real 8×8 PNG is encoded so the stored bytes decode as an image; every pixel is zero,
        // which is black.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", out);
        Db.OssObject object = new Db.OssObject();
        object.contentType = "image/png";
        object.bytes = out.toByteArray();
        synchronized (server.db) {
            // The store key is bucket/key while the returned address is service path/key; both
            // must use the same key for the address to find the object.
            server.db.ossObjects.put(Consts.OSS_BUCKET_NAME + "/" + key, object);
        }
        return Consts.OSS_SERVICE_PATH + "/" + key;
    }

    private Db.User me, friend;
    private Db.Collected first, second;

    private ListView opened(MyCollectionsActivity coll, int rows) {
        ListView list = coll.findViewById(R.id.lv_my_collections);
        // Waiting first matters: laying out before the adapter is filled would give too few child
        // views.
        waitFor(rows + " rows", () -> list.getAdapter().getCount() == rows);
        // Robolectric's list shadow lays out the adapter's rows so `getChildAt(i)` is no longer
        // null.
        shadowOf(list).populateItems();
        return list;
    }

    private void collect() throws IOException {
        me = newUser("我");
        friend = newUser("小红");
        friend.headPortrait = ossImage("red");
        befriend(me, friend);
        first = server.db.addCollection(me, friend, ossImage("pic1"));
        // `second` is created after `first`, and the list shows it on top.
        second = server.db.addCollection(me, friend, ossImage("pic2"));
        loginAs(me);
    }

    @Test
    public void browseShowsSenderTimeImageAndAvatar() throws IOException {
        collect();
        ListView list = opened(start(MyCollectionsActivity.class), 2);
        // Row 0 is `second`, the newer collection, as the timestamp check below confirms: the list
        // is newest first.
        View row = list.getChildAt(0);
        assertEquals("小红", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(DateUtils.getTimeShowString(second.createTime, false),
                ((TextView) row.findViewById(R.id.tv_timestamp)).getText().toString());
        ImageView image = row.findViewById(R.id.iv_collection), avatar = row.findViewById(R.id.riv_avatar);
        // The image and avatar arrive after the row is shown, so they are polled for rather than
        // checked at once.
        waitFor("the image and the sender's avatar", () -> image.getDrawable() != null && avatar.getDrawable() != null);
    }

    @Test
    public void deleteRemovesTheRowHereAndOnTheServer() throws IOException {
        collect();
        MyCollectionsActivity coll = start(MyCollectionsActivity.class);
        ListView list = opened(coll, 2);
        // Deleting row 0 removes `second`, which the database checks below confirm.
        list.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        waitToast("删除收藏成功");
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(server.db.collections.contains(second));
        assertTrue(server.db.collections.contains(first));

        // Adding pic3 brings the list back to two rows, pic3 on top and `first` below.
        server.db.addCollection(me, friend, ossImage("pic3"));
        ListView two = opened(start(MyCollectionsActivity.class), 2);
        // both rows deleted quickly: the second answer is handled after the first removed its row
        two.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        sentAndAnswered();
        // Row 1 is still laid out because the first answer has not been handled yet, so both
        // deletes go out against the original positions.
        two.getChildAt(1).findViewById(R.id.btnDelete).performClick();
        sentAndAnswered();
        // The count must reach 0, so the second answer has to remove its own row even though the
        // first answer already shortened the list.
        waitFor("both rows gone", () -> two.getAdapter().getCount() == 0);
    }

    /** Waits for the server's answers without handling them: they stay queued on the main thread. */
    private static void sentAndAnswered() {
        // Polls for at most 10 000 ms, parking 10 ms (10 000 000 ns) between checks, and simply
        // returns if time runs out.
        long end = System.currentTimeMillis() + 10000;
        // Counts calls OkHttp's dispatcher is still executing; at zero every answer has arrived
        // but may still wait in the main thread's queue.
        while (HttpUtils.getInstance().mOkHttpClient.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            LockSupport.parkNanos(10_000_000);
        }
    }

    @Test
    public void fromAChatTheChosenImageIsSentThereAndTheListCloses() throws IOException {
        collect();
        // `startPrivateChat` only queues the conversation activity; the test starts it from that
        // queued intent.
        RongIM.getInstance().startPrivateChat(RuntimeEnvironment.getApplication(), friend.userId, "好友");
        ConversationActivity chat = start(ConversationActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AccountHelp.withText(chat.getWindow().getDecorView(), "收藏").performClick();
        MyCollectionsActivity coll = next(chat, MyCollectionsActivity.class);
        opened(coll, 2).getChildAt(1).findViewById(R.id.ll_item).performClick();
        // `peek` leaves the intent queued, so `open` below can still take it; the row tap must ask
        // for a result with request code 999.
        assertEquals(999, shadowOf(coll).peekNextStartedActivityForResult().requestCode);
        CollectionDetailActivity detail = open(coll, CollectionDetailActivity.class);
        click(detail, R.id.tv_send_collection);
        waitFor("the image to reach the friend", () -> {
            List<Message> got = IMStore.getInstance().getMessages(friend.userId,
                    Conversation.ConversationType.PRIVATE, me.userId);
            // Only the newest message in the friend's conversation is checked, and it must be an
            // image.
            return !got.isEmpty() && got.get(got.size() - 1).getContent() instanceof ImageMessage;
        });
        waitFor("the detail to close", detail::isFinishing);
        back(coll, detail);
        // Once the detail has reported back, the list closes too, returning the user to the chat.
        assertTrue(coll.isFinishing());
    }

    @Test
    public void serverRefusalsKeepTheRowOrCloseTheList() throws IOException {
        collect();
        MyCollectionsActivity coll = start(MyCollectionsActivity.class);
        ListView list = opened(coll, 2);
        synchronized (server.db) {
            server.db.collections.remove(second); // deleted on another device
        }
        // Row 0 is `second`, which the server no longer has.
        list.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        waitToast("收藏不存在");
        // The refusal keeps the row: the count stays at 2 and the screen stays open.
        assertEquals(2, list.getAdapter().getCount());
        assertFalse(coll.isFinishing());

        synchronized (server.db) {
            server.db.newSession(me); // logged in elsewhere: this token is gone
        }
        // A fresh list start with the now-stale token is refused, shows the toast and finishes.
        MyCollectionsActivity again = start(MyCollectionsActivity.class);
        waitToast("登录已失效，请重新登录");
        assertTrue(again.isFinishing());
    }
}
