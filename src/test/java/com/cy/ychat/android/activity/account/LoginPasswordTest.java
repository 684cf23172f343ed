/*
 * Drives three account screens against the server's in-memory database: logging out from settings
 * and landing back on login, backing out of a login that a share opened, and changing the login
 * password. Each test builds its users, starts activities from the intents the app queues, and
 * reads back views, toasts and the stored `Db.User`. The password test walks the form's refusals
 * in the order it meets them: three local format checks, then the server's old-password check,
 * then success.
 */
package com.cy.ychat.android.activity.account;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.conversion.RepeatActivity;
import com.cy.ychat.android.util.FileUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ychat.server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen after a logout and from a share, and changing the login password. */
public class LoginPasswordTest extends AccountHelp {

    @Test
    public void afterLogoutTheLoginShowsTheLastUsersPhoneAndWaitsForThePassword() {
        Db.User me = newUser("我");
        loginAs(me);
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.flyt_logout);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The queued intent itself is used to start login, so whatever the app put into it reaches
        // the activity as it would on a device.
        LoginActivity login = start(LoginActivity.class, next);
        assertEquals("荳聊登录", text(login, R.id.tv_title));
        assertEquals(me.mobilePhone, text(login, R.id.edt_phone));
        // With the phone already filled from the last user, the password field is the one expected
        // to have focus.
        assertTrue(login.findViewById(R.id.edt_pwd).isFocused());
    }

    @Test
    public void backFromALoginForAShareClosesTheShareToo() {
        RepeatActivity share = start(RepeatActivity.class, new Intent()
                .putExtra(RepeatActivity.SHARE_TYPE, RepeatActivity.SHARE_URL).putExtra(RepeatActivity.APP_ID_KEY, "app")
                .putExtra(RepeatActivity.SHARE_URL_KEY, "http://example.com/").putExtra(RepeatActivity.SHARE_TITLE_KEY, "标题"));
        // No user is logged in here, so the share screen is expected to move straight to login.
        LoginActivity login = next(share, LoginActivity.class);
        login.onBackPressed();
        assertTrue(login.isFinishing());
        assertTrue(share.isFinishing());
    }

    @Test
    public void theLoginPasswordChangesOnlyWithTheRightOldOneAndMatchingNewOnes() {
        Db.User me = newUser("我");
        loginAs(me);
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.flyt_change_pwd);
        ChangeLoginPwdActivity change = next(settings, ChangeLoginPwdActivity.class);
        // Each step corrects one field and leaves the next one wrong, so every toast names exactly
        // one rule; the local checks are read with `toast()` right after the click.
        type(change, R.id.edt_old_pwd, "12345");
        click(change, R.id.tv_complete);
        assertEquals("旧密码格式不正确", toast());
        type(change, R.id.edt_old_pwd, "secret9");
        type(change, R.id.edt_new_pwd, "12345");
        click(change, R.id.tv_complete);
        assertEquals("新密码格式不正确", toast());
        type(change, R.id.edt_new_pwd, "newpass1");
        type(change, R.id.edt_new_pwd_again, "newpass2");
        click(change, R.id.tv_complete);
        assertEquals("两次密码输入不一致", toast());
        type(change, R.id.edt_new_pwd_again, "newpass1");
        click(change, R.id.tv_complete);
        // `secret9` passes every format check, so only the server can refuse it, and its toast is
        // awaited rather than read at once.
        waitToast("原密码错误");
        assertFalse(change.isFinishing());

        // `secret1` is accepted as the old password, the one `newUser` gives the account.
        type(change, R.id.edt_old_pwd, "secret1");
        click(change, R.id.tv_complete);
        waitToast("修改密码成功");
        assertTrue(change.isFinishing());
        // The server stores the MD5 of the plain text, read off the same `Db.User` object the test
        // holds.
        assertEquals(FileUtils.MD5("newpass1"), me.password);
    }
}
