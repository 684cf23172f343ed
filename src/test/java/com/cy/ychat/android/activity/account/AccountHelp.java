package com.cy.ychat.android.activity.account;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.pojo.UserInfoBrief;
import com.cy.ychat.android.util.HttpUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ychat.server.Db;

import static org.robolectric.Shadows.shadowOf;

/** More steps the account screens' tests share: rows of lists, answers awaited, friends and requests. */
abstract class AccountHelp extends AccountTest {

    /** The shown view under root whose text is exactly this, or null. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until the list shows a row with this text, and returns the row. */
    static View row(ListView list, String text) {
        return rowWith(list, text, text);
    }

    /** Waits until the list's row that shows rowText has a shown view with this text, and returns that view. */
    static View inRow(ListView list, String rowText, String text) {
        return withText(rowWith(list, rowText, text), text);
    }

    /** The i-th shown cell of a list or grid, laid out as on a screen. */
    static View cell(AbsListView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(i);
    }

    private static View rowWith(ListView list, String rowText, String text) {
        final View[] row = new View[1];
        waitFor("a row " + rowText + " with " + text, () -> {
            cell(list, 0);
            for (int i = 0; i < list.getChildCount() && row[0] == null; i++) {
                View child = list.getChildAt(i);
                if (withText(child, rowText) != null && withText(child, text) != null) row[0] = child;
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** Waits until every request sent so far is answered and its answer handled. */
    static void answered() {
        waitFor("the server's answers", () -> HttpUtils.getInstance().mOkHttpClient.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The friend list the contacts tab loads at start, which profiles read. */
    static void friendsLoaded() {
        final boolean[] done = new boolean[1];
        DataManager.getInstance().getFriendList(RuntimeEnvironment.getApplication(), true, new DataManager.OnGetInfoCallBack<List<UserInfo>>() {
            @Override
            public void onResponse(List<UserInfo> result) {
                done[0] = true;
            }

            @Override
            public void onError(Exception e) {
            }
        });
        waitFor("the friend list", () -> done[0]);
    }

    /** The extra a list row gives ContactInfoActivity (a group's member list gives the group id too). */
    static Intent profileOf(Db.User user, String showName, String groupId) {
        UserInfoBrief brief = new UserInfoBrief();
        brief.setUserId(user.userId);
        brief.setShowName(showName);
        brief.setGroupId(groupId);
        return new Intent(RuntimeEnvironment.getApplication(), ContactInfoActivity.class)
                .putExtra(ContactInfoActivity.USER_INFO_BRIEF, brief);
    }

    /** A pending friend request, as the other account's app would have sent it. */
    static Db.FriendRequest request(Db.User from, Db.User to, String message) {
        synchronized (server.db) {
            Db.FriendRequest r = new Db.FriendRequest();
            r.msgId = server.db.nextId();
            r.fromId = from.userId;
            r.toId = to.userId;
            r.message = message;
            r.time = System.currentTimeMillis();
            server.db.friendRequests.add(r);
            return r;
        }
    }
}
