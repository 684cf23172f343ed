/*
 * Checks the Me tab's collections list. A collected PNG is put in the server's OSS map and
 * recorded with addCollection. The tab's entry then opens the list, whose row names the sender and
 * shows the formatted collect time, and tapping the row opens the detail with the image URL. tap
 * sends a raw down and up touch, so the row gets a real press rather than performItemClick.
 */
package com.cy.ychat.android.activity.account;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.MainActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.util.DateUtils;

import org.junit.Test;

import java.io.ByteArrayOutputStream;

import ychat.server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The collected images listed from the Me tab, and one viewed. */
public class CollectionsTest extends AccountHelp {

    /** A collected image stored on the server's OSS. */
    private static Db.Collected collected(Db.User owner, Db.User from) {
        Db.OssObject object = new Db.OssObject();
        object.contentType = "image/png";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        object.bytes = png.toByteArray();
        // Locking server.db around nextId and both writes keeps the key unique and stores the
        // object together with the collection that points at it.
        synchronized (server.db) {
            String key = "collected" + server.db.nextId();
            // The object is stored under bucket/key, while the collection keeps the service path
            // plus the same key, so both name one object.
            server.db.ossObjects.put(Consts.OSS_BUCKET_NAME + "/" + key, object);
            return server.db.addCollection(owner, from, Consts.OSS_SERVICE_PATH + "/" + key);
        }
    }

    /** A finger's tap on the view. */
    private static void tap(View view) {
        // The up event comes 50 ms after the down at the same point, which reads as a plain tap.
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
        // The row shows the time as DateUtils formats item.createTime, without the second option.
        assertTrue(withText(row, DateUtils.getTimeShowString(item.createTime, false)) != null);
        tap(row);
        CollectionDetailActivity detail = next(list, CollectionDetailActivity.class);
        assertEquals(item.image, detail.getIntent().getStringExtra("imgUrl"));
        // The detail opened from this list hides the send button, and its back button finishes it.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_send_collection).getVisibility());
        click(detail, R.id.llyt_back);
        assertTrue(detail.isFinishing());
    }
}
