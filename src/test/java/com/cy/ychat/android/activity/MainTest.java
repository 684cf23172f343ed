/*
 * Tests a start with a saved session and the contacts tab. A logged-in user with a pending friend
 * request goes through the welcome screen to the main screen. Its group-chat menu is tried before
 * and after a friendship exists. The contacts tab's friend list and new-friend count are checked,
 * and the tab's links are followed.
 */
package com.cy.ychat.android.activity;

import android.app.Dialog;
import android.content.Intent;

import com.cy.ychat.android.EScreenTest;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.account.AddFriendNewFriendListActivity;
import com.cy.ychat.android.activity.account.SelectFriendActivity;
import com.cy.ychat.android.activity.conversion.SearchAllActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import ychat.server.Db;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app's start with a saved session, and the main screen's contacts tab and menus. */
public class MainTest extends EScreenTest {

    /**
     * Opens the menu with tv_add and clicks the option in the newest dialog. If no view with that
     * text is found, byText returns null and the click throws. The helper returns only once the
     * dialog has closed.
     */
    private static void menu(MainActivity main, String option) {
        click(main, R.id.tv_add);
        Dialog menu = ShadowDialog.getLatestDialog();
        byText(menu.getWindow().getDecorView(), option).performClick();
        waitFor("the menu to close", () -> !menu.isShowing());
    }

    @Test
    public void savedSessionOpensMainWhoseContactsListFriendsRequestsAndMakeGroups() {
        Db.User a = newUser("阿甲"), b = newUser("阿乙"), c = newUser("阿丙");
        synchronized (server.db) {
            // c's request to a is the pending request that later gives the count "新的朋友（1）". c
            // never becomes a friend of a.
            Db.FriendRequest request = new Db.FriendRequest();
            request.msgId = server.db.nextId();
            request.fromId = c.userId;
            request.toId = a.userId;
            request.time = System.currentTimeMillis();
            server.db.friendRequests.add(request);
        }
        loginAs(a);
        MainActivity main = waitNext(start(WelcomeActivity.class), MainActivity.class);
        assertEquals("消息", text(main, R.id.tv_title));
        // Here a has no friends yet, so starting a group chat is refused with a toast and no
        // screen opens.
        menu(main, "发起群聊");
        assertEquals("没有添加联系人", toast());

        // The friendship is written to the server only after the main screen has loaded, so
        // opening the contacts tab must fetch it again before "阿乙" appears.
        befriend(a, b);
        click(main, R.id.tv_tab_contacts);
        assertEquals("通讯录", text(main, R.id.tv_title));
        waitFor("the friend", () -> byText(main.getWindow().getDecorView(), "阿乙") != null);
        assertEquals("新的朋友（1）", text(main, R.id.tv_new_friend));
        click(main, R.id.tv_new_friend);
        next(main, AddFriendNewFriendListActivity.class);

        menu(main, "发起群聊");
        Intent select = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectFriendActivity.class.getName(), select.getComponent().getClassName());
        // With b as a's only friend, the select screen receives a list of exactly one entry, and c
        // is not included.
        assertEquals(1, ((List<?>) select.getSerializableExtra(SelectFriendActivity.FRIENDS_LIST)).size());
        click(main, R.id.tv_search);
        next(main, SearchAllActivity.class);
    }
}
