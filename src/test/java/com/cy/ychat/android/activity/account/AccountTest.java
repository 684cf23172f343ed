package com.cy.ychat.android.activity.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.ychat.android.AppTest;
import com.cy.ychat.android.pojo.UserInfo;
import com.google.gson.Gson;

import org.robolectric.shadows.ShadowDialog;

import ychat.server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the account screens' tests. */
abstract class AccountTest extends AppTest {

    /** Starts the activity `from` started, its intent passed through a Parcel as Android does. */
    static <A extends Activity> A open(Activity from, Class<A> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started by " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return start(cls, Intent.CREATOR.createFromParcel(parcel));
    }

    /** Clicks view `id` and returns the intent it started, which must be for the given class. */
    static Intent opened(Activity from, int id, Class<?> cls) {
        click(from, id);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Hands the finished child's result to the activity that started it for a result. */
    static void back(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog.getWindow().getDecorView();
    }

    /** Whether the dialog shown last shows this text. */
    static boolean shown(String text) {
        return find(dialog(), text) != null;
    }

    /** Clicks the view that shows this text in the dialog shown last. */
    static void clickText(String text) {
        View view = find(dialog(), text);
        assertNotNull("no \"" + text + "\" in the dialog", view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps row `position` of a list (laid out first). */
    static void tapRow(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches entry `index` of an index bar of `size` entries (drawn as CustomIndexBar draws them). */
    static void touchIndex(View bar, int index, int size) {
        float item = Math.min((float) bar.getHeight() / size, 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                bar.getResources().getDisplayMetrics()));
        float y = (bar.getHeight() - item * size) / 2 + item * (index + 0.5f);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The user as the viewer's app gets them from the server. */
    static UserInfo info(Db.User user, Db.User viewer) {
        String json;
        synchronized (server.db) {
            json = new Gson().toJson(server.db.info(user, viewer));
        }
        return new Gson().fromJson(json, UserInfo.class);
    }
}
