/*
 * Checks update prompts and QR-code handling against the test server's records. setLatestVersion
 * on server.db sets the latest release. From the settings screen, a check finds nothing, then an
 * optional update that can be put off, then an update whose dialog cannot be dismissed. That
 * update's download asks first on a mobile network but not on Wifi. Opening MainActivity must run
 * the same check with no other dialog shown. On AddFriendMainActivity, a scanned user link opens
 * the contact card, a group link opens the join screen, and another link opens nothing.
 */
package com.cy.ychat.android.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.EScreenTest;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.MainActivity;
import com.cy.ychat.android.activity.account.AddFriendMainActivity;
import com.cy.ychat.android.activity.account.ContactInfoActivity;
import com.cy.ychat.android.activity.account.SettingActivity;
import com.cy.ychat.android.activity.conversion.JoinGroupByQrActivity;
import com.cy.ychat.android.pojo.GroupInfo;
import com.cy.ychat.android.pojo.UserInfoBrief;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import ychat.server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Checking for updates (from the settings and, quietly, from the main screen) and handling scanned codes. */
public class AppManagerTest extends EScreenTest {

    /**
     * assertUpdating expects the download to start as an intent whose data is exactly this URL, so
     * it must match the URL given to setLatestVersion.
     */
    private static final String APK = "http://203.0.113.9/ychat.apk";

    /** The update record is the server's: later tests find none. */
    @After
    public void noUpdate() {
        synchronized (server.db) {
            server.db.setLatestVersion(1, "当前已是最新版本", "0", null, 1);
        }
    }

    /**
     * The wait matches on the title because another dialog, such as the mobile-data question, can
     * be the latest one. The content joins the notes, the server's createTime and the size with MB
     * added: "12.5" shows as 文件大小：12.5MB.
     */
    private static MaterialDialog updateDialog(Activity activity) {
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString().equals("新版本更新"));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复问题\n\n更新时间：" + server.db.appUpdate.createTime + "\n文件大小：12.5MB",
                dialog.getContentView().getText().toString());
        return dialog;
    }

    /**
     * The app's Wifi check reads this shadowed active network, so TYPE_MOBILE brings up the extra
     * question and TYPE_WIFI does not.
     */
    private static void network(Activity activity, int type) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
    }

    /**
     * After the download is confirmed, the same dialog stays, with new text and its positive
     * button hidden. The started intent is taken off the queue, so each call checks a fresh
     * download.
     */
    private static void assertUpdating(Activity activity, MaterialDialog dialog) {
        assertEquals("App更新中...可前往“通知栏”或第三方应用查看下载进度", dialog.getContentView().getText().toString());
        assertEquals(View.GONE, dialog.getActionButton(DialogAction.POSITIVE).getVisibility());
        assertEquals(APK, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void settingsCheckForOptionalAndForcedUpdates() {
        loginAs(newUser("阿甲"));
        SettingActivity setting = start(SettingActivity.class);
        click(setting, R.id.flyt_update);
        // With the record at version 1, as the @After method leaves it, a check ends in a toast
        // and no dialog.
        waitToast("已是最新版本");

        synchronized (server.db) {
            server.db.setLatestVersion(2, "修复问题", "12.5", APK, 1);
        }
        click(setting, R.id.flyt_update);
        MaterialDialog optional = updateDialog(setting);
        assertEquals("下次再说", optional.getActionButton(DialogAction.NEGATIVE).getText().toString());
        // The optional dialog offers 下次再说, and clicking it must close the dialog.
        optional.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(optional.isShowing());

        synchronized (server.db) {
            server.db.setLatestVersion(3, "修复问题", "12.5", APK, 2);
        }
        network(setting, ConnectivityManager.TYPE_MOBILE);
        click(setting, R.id.flyt_update);
        MaterialDialog forced = updateDialog(setting);
        // With 2 as the last argument, the dialog must not be cancelable and must hide the
        // negative button.
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.getActionButton(DialogAction.NEGATIVE).getVisibility());
        forced.getActionButton(DialogAction.POSITIVE).performClick();
        // The question sits on top of the still-open forced dialog. assertUpdating is then given
        // the forced dialog, not the question.
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("非Wifi环境下更新将消耗额外流量\n确定要更新？", ask.getContentView().getText().toString());
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        assertUpdating(setting, forced);

        // On Wifi the positive button starts the download with no question in between.
        network(setting, ConnectivityManager.TYPE_WIFI);
        click(setting, R.id.flyt_update);
        MaterialDialog onWifi = updateDialog(setting);
        onWifi.getActionButton(DialogAction.POSITIVE).performClick();
        assertUpdating(setting, onWifi);
    }

    @Test
    public void mainChecksWithoutTheCheckingDialog() {
        loginAs(newUser("阿甲"));
        synchronized (server.db) {
            server.db.setLatestVersion(2, "修复问题", "12.5", APK, 1);
        }
        MainActivity main = start(MainActivity.class);
        updateDialog(main);
        // Only the update dialog has been shown, so the main screen checks quietly, unlike the
        // settings screen.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Answers the scanner screen with RESULT_OK and the text in the "result" extra. The next
     * screen opens later, so the helper waits for it and then takes its intent.
     */
    private static Intent scan(AddFriendMainActivity add, String text) {
        click(add, R.id.flyt_qr_scan);
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("result", text));
        waitFor("a screen", () -> shadowOf(add).peekNextStartedActivity() != null);
        return shadowOf(add).getNextStartedActivity();
    }

    @Test
    public void scannedCodesOpenTheCardOrTheGroupAndOthersAreIgnored() {
        Db.User a = newUser("阿甲"), b = newUser("阿乙");
        synchronized (server.db) {
            // a sees b under 小乙, so the contact card opened from the scan must use that as b's
            // show name.
            server.db.makeFriends(a, b, "小乙", "");
        }
        Db.Group group = newGroup(b);
        loginAs(a);
        AddFriendMainActivity add = start(AddFriendMainActivity.class);
        Intent card = scan(add, "http://203.0.113.2:9000/u/" + b.userId);
        assertEquals(ContactInfoActivity.class.getName(), card.getComponent().getClassName());
        UserInfoBrief brief = (UserInfoBrief) card.getSerializableExtra("user_info_brief");
        assertEquals(b.userId, brief.getUserId());
        assertEquals("小乙", brief.getShowName());

        // The whole scanned URL must reach the join screen in GroupInfo, not just the group id.
        String groupUrl = "http://203.0.113.2:9000/g/?groupId=" + group.groupId + "&userId=" + b.userId;
        Intent join = scan(add, groupUrl);
        assertEquals(JoinGroupByQrActivity.class.getName(), join.getComponent().getClassName());
        GroupInfo info = (GroupInfo) join.getSerializableExtra("group_info");
        assertEquals(group.groupId, info.getGroupId());
        assertEquals(groupUrl, info.getGroupUrl());

        // Done by hand rather than through scan, since scan would wait for a screen that never
        // opens.
        click(add, R.id.flyt_qr_scan);
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result", "http://203.0.113.2:9000/x/1"));
        assertNull(shadowOf(add).getNextStartedActivity());
    }
}
