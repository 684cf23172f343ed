package com.cy.ychat.android.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.MainActivity;
import com.cy.ychat.android.activity.conversion.ConversationActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.util.DateUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.IMStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import ychat.server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The collected images: listed from the Me tab or the chat's collection button, viewed, sent into the chat. */
public class CollectionsTest extends AccountHelp {

    /** A collected image stored on the server's OSS. */
    private static Db.Collected collected(Db.User owner, Db.User from) {
        Db.OssObject object = new Db.OssObject();
        object.contentType = "image/png";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        object.bytes = png.toByteArray();
        synchronized (server.db) {
            String key = "collected" + server.db.nextId();
            server.db.ossObjects.put(Consts.OSS_BUCKET_NAME + "/" + key, object);
            return server.db.addCollection(owner, from, Consts.OSS_SERVICE_PATH + "/" + key);
        }
    }

    /** A finger's tap on the view. */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theMeTabListsWhoCollectedWhatAndWhenAndOpensTheImage() {
        Db.User me = newUser("我");
        Db.User from = newUser("发图的人");
        Db.Collected item = collected(me, from);
        loginAs(me);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_tab_me);
        click(main, R.id.flyt_alipay_redpackage);
        AlipayRedpacketActivity list = next(main, AlipayRedpacketActivity.class);
        ListView rows = list.findViewById(R.id.lv_my_collections);
        View row = row(rows, "发图的人");
        assertTrue(withText(row, DateUtils.getTimeShowString(item.createTime, false)) != null);
        tap(row);
        CollectionDetailActivity detail = next(list, CollectionDetailActivity.class);
        assertEquals(item.image, detail.getIntent().getStringExtra("imgUrl"));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_send_collection).getVisibility());
        click(detail, R.id.llyt_back);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theChatsCollectionButtonSendsACollectedImageIntoTheChat() {
        Db.User me = newUser("我");
        Db.User friend = newUser("小明");
        befriend(me, friend);
        collected(me, friend);
        loginAs(me);
        RongIM.getInstance().startPrivateChat(RuntimeEnvironment.getApplication(), friend.userId, "小明");
        ConversationActivity chat = start(ConversationActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        withText(chat.getWindow().getDecorView(), "收藏").performClick();
        AlipayRedpacketActivity list = next(chat, AlipayRedpacketActivity.class);
        tap(row(list.findViewById(R.id.lv_my_collections), "小明"));
        CollectionDetailActivity detail = next(list, CollectionDetailActivity.class);
        click(detail, R.id.tv_send_collection);
        waitToast("发送成功");
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        List<Message> received = IMStore.getInstance().getMessages(friend.userId, Conversation.ConversationType.PRIVATE, me.userId);
        assertTrue(received.get(received.size() - 1).getContent() instanceof ImageMessage);
    }
}
