/*
 * Checks the main screen's 我 tab against the test server. After login the tab must show the
 * nickname, the phone and 无 for the platform number. The edit row must start UserInfoActivity; the
 * test then changes the user on the server and returns RESULT_OK, and the tab must show the new
 * values. Each of four entry rows must start its own screen.
 */
package com.cy.ychat.android.fragment;

import android.app.Activity;
import android.content.Intent;

import com.cy.ychat.android.EScreenTest;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.MainActivity;
import com.cy.ychat.android.activity.account.AlipayRedpacketActivity;
import com.cy.ychat.android.activity.account.MyCollectionsActivity;
import com.cy.ychat.android.activity.account.SettingActivity;
import com.cy.ychat.android.activity.account.UserInfoActivity;
import com.cy.ychat.android.activity.account.wallet.MyWalletActivity;

import org.junit.Test;

import ychat.server.Db;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's 我 tab. */
public class MeFragmentTest extends EScreenTest {

    @Test
    public void meTabShowsTheProfileRefreshesAfterEditingAndOpensItsEntries() {
        Db.User a = newUser("阿甲");
        loginAs(a);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_tab_me);
        // The profile arrives after MainActivity starts, so the test waits for the nickname and
        // only then reads the phone and platform lines.
        waitFor("the profile", () -> "阿甲".equals(text(main, R.id.tv_nickname)));
        assertEquals("手机号：" + a.mobilePhone, text(main, R.id.tv_phone));
        assertEquals("平台号：无", text(main, R.id.tv_platform_number));

        click(main, R.id.flyt_edit);
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), edit.getComponent().getClassName());
        // The edit goes straight into the server's records, locked on server.db like every other
        // change these tests make, so only a fresh load can bring it to the screen.
        synchronized (server.db) {
            a.nickName = "阿甲甲";
            a.platformCode = "jia01";
        }
        // Handing RESULT_OK back for the edit intent is what must make the tab load the profile
        // again.
        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, null);
        waitFor("the refresh", () -> "阿甲甲".equals(text(main, R.id.tv_nickname)));
        assertEquals("平台号：jia01", text(main, R.id.tv_platform_number));

        // rows and screens pair by index. getNextStartedActivity removes each intent it returns,
        // so each click is judged on its own.
        int[] rows = {R.id.flyt_wallet, R.id.flyt_collection, R.id.flyt_alipay_redpackage, R.id.flyt_setting};
        Class<?>[] screens = {MyWalletActivity.class, MyCollectionsActivity.class, AlipayRedpacketActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
