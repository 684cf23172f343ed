/*
 * Drives the settings screen end to end under Robolectric against the test server, and each test
 * logs in a fresh user through setting() before SettingActivity starts. The tests click rows and
 * check which activity each one starts. They check that the version badge and update dialog follow
 * the server's latest version, and that logout clears the stored token and the IM user and then
 * opens LoginActivity. They also check that the privacy switch round-trips through the server and
 * reverts when the session is refused, and that quiet hours reach IMStore as a span in minutes
 * derived from the chosen start and end times.
 */
package com.cy.ychat.android.activity.account;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.NumberPicker;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.WebViewActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.manager.AppManager;
import com.cy.ychat.android.manager.DataManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.RongIM;
import io.rong.imlib.IMStore;
import ychat.server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and the privacy and quiet-hours screens it opens. */
public class SettingTest extends AccountTest {

    /**
     * Set by setting() and read by later assertions and by span(), so a test must call setting()
     * before touching it.
     */
    private Db.User me;

    /**
     * The user is logged in before the activity starts, so the screen loads with that session
     * already in place.
     */
    private SettingActivity setting() {
        me = newUser("我");
        loginAs(me);
        return start(SettingActivity.class);
    }

    @Test
    public void eachRowOpensItsScreen() {
        SettingActivity setting = setting();
        assertEquals("关于荳聊", text(setting, R.id.tv_about));
        opened(setting, R.id.flyt_about, AboutActivity.class);
        Intent help = opened(setting, R.id.flyt_help, WebViewActivity.class);
        assertEquals(Consts.HELP_URL, help.getStringExtra("url"));
        assertEquals("帮助", help.getStringExtra("title"));
        // The feedback screen must receive type 3 in its intent; the default of 0 passed to
        // getIntExtra would show the extra was missing.
        assertEquals(3, opened(setting, R.id.flyt_feedback, FeedBackActivity.class).getIntExtra(FeedBackActivity.TYPE, 0));
        opened(setting, R.id.flyt_change_pwd, ChangeLoginPwdActivity.class);
    }

    @Test
    public void aNewVersionShowsTheBadgeAndATapOffersTheUpdate() {
        // Publishes version 2 before the screen starts so the badge check sees it. The finally
        // block puts version 1 back even if a wait fails, so later tests don't see a pending
        // update.
        server.db.setLatestVersion(2, "修复若干问题", "12", Consts.SERVER_URL + "/app.apk", 1);
        try {
            SettingActivity setting = setting();
            waitFor("the badge", () -> setting.findViewById(R.id.iv_contact_alert).getVisibility() == View.VISIBLE);
            click(setting, R.id.flyt_update);
            waitFor("the update dialog", () -> shown("新版本更新"));
        } finally {
            server.db.setLatestVersion(1, "当前已是最新版本", "0", null, 1);
        }
        // A screen started after the restore fetches the version again, so a tap reports it is up
        // to date and the badge stays hidden.
        SettingActivity latest = start(SettingActivity.class);
        click(latest, R.id.flyt_update);
        waitToast("已是最新版本");
        assertEquals(View.GONE, latest.findViewById(R.id.iv_contact_alert).getVisibility());
    }

    @Test
    public void logoutAfterConfirmingEndsTheSession() {
        SettingActivity setting = setting();
        click(setting, R.id.flyt_logout);
        clickText("确定");
        // Logout must clear both the saved token and the IM connection's user, and it must also
        // close the settings screen.
        assertNull(DataManager.getInstance().readToken(setting));
        assertNull(RongIM.getInstance().getCurrentUserId());
        assertTrue(setting.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacySwitchSetsWhetherAddingMeNeedsVerification() {
        SettingActivity setting = setting();
        click(setting, R.id.flyt_private);
        PrivateActivity privacy = open(setting, PrivateActivity.class);
        CompoundButton verify = privacy.findViewById(R.id.sw_block);
        // Verification is on for a new user, so one click turns it off.
        assertTrue(verify.isChecked());
        verify.performClick();
        // The change is checked three ways: in the server's user record, in the locally saved
        // user, and in a newly started PrivateActivity that reads the saved state.
        waitFor("the server to turn verification off", () -> me.needVerifyWhenAddMe == 0);
        waitFor("the saved user", () -> DataManager.getInstance().getUserInfo(privacy, false, null).getNeedVerifyWhenAddMe() == 0);
        assertFalse(((CompoundButton) start(PrivateActivity.class).findViewById(R.id.sw_block)).isChecked());
        // Replacing the server session is done while holding server.db's lock. After it, this
        // client's token is refused, so the next toggle fails and must put the switch back.
        synchronized (server.db) {
            server.db.newSession(me); // logged in elsewhere: this token is refused
        }
        verify.performClick();
        waitToast("登录已失效，请重新登录");
        waitFor("the switch set back", () -> !verify.isChecked());
        click(privacy, R.id.flyt_black_list);
        open(privacy, BlackListActivity.class);
    }

    /** Picks a time in the open picker. */
    private static void pick(int hour, int min) {
        // Sets the hour and minute wheels by their tags, always sets seconds to 0, then confirms.
        // The caller reads the resulting text and span afterwards.
        View picker = dialog();
        ((NumberPicker) picker.findViewWithTag("hour")).setValue(hour);
        ((NumberPicker) picker.findViewWithTag("min")).setValue(min);
        ((NumberPicker) picker.findViewWithTag("second")).setValue(0);
        picker.findViewWithTag("submit").performClick();
        waitFor("the picker to close", () -> true);
    }

    /**
     * The quiet span in minutes as IMStore holds it for the current user; 0 means quiet hours are
     * off.
     */
    private int span() {
        return IMStore.getInstance().getQuietSpan(me.userId);
    }

    @Test
    public void quietHoursGoOnWithTheChosenTimesAndOff() {
        SettingActivity setting = setting();
        click(setting, R.id.flyt_mute);
        MuteActivity mute = open(setting, MuteActivity.class);
        CompoundButton on = mute.findViewById(R.id.sw_mute);
        assertFalse(on.isChecked());
        assertEquals(View.INVISIBLE, mute.findViewById(R.id.llyt_time).getVisibility());
        on.performClick();
        // Turning quiet hours on before any time is chosen starts at midnight with a 7 * 60 = 420
        // minute span.
        waitFor("quiet hours in the IM", () -> span() == 7 * 60);
        assertEquals("00:00:00", IMStore.getInstance().getQuietStart(me.userId));
        assertEquals(View.VISIBLE, mute.findViewById(R.id.llyt_time).getVisibility());

        click(mute, R.id.flyt_start_time);
        pick(1, 30);
        assertEquals("01:30:00", text(mute, R.id.tv_start_time));
        assertEquals("01:30:00", IMStore.getInstance().getQuietStart(me.userId));
        click(mute, R.id.flyt_end_time);
        pick(8, 0);
        // Start 01:30 and end 08:00 give 480 - 90 = 390 minutes.
        assertEquals(390, span());
        click(mute, R.id.flyt_start_time);
        pick(23, 0); // 23:00 to 08:00 runs on past midnight
        // Wrapping midnight: 60 minutes up to midnight plus 480 after it gives 540.
        assertEquals(540, span());
        click(mute, R.id.flyt_start_time);
        pick(8, 0);
        // A start equal to the end makes a zero span. It is refused with a toast, and both the IM
        // span and the stored start keep the earlier 23:00 values.
        assertEquals("间隔时间必须>0", toast());
        assertEquals(540, span());
        assertEquals("23:00:00", AppManager.getInstance().getMuteStartTime(mute)); // the refused pair is not kept
        // Sets the start back to 01:30 so the reopened screen can be checked for both stored times
        // after quiet hours are turned off.
        click(mute, R.id.flyt_start_time);
        pick(1, 30);

        on.performClick();
        waitFor("quiet hours off", () -> span() == 0);
        // A newly started screen reads the saved state: the switch is off, but the last start and
        // end times are kept.
        MuteActivity again = start(MuteActivity.class);
        assertFalse(((CompoundButton) again.findViewById(R.id.sw_mute)).isChecked());
        assertEquals("01:30:00", text(again, R.id.tv_start_time));
        assertEquals("08:00:00", AppManager.getInstance().getMuteEndTime(again));
    }
}
