package com.cy.ychat.android.activity.auth2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.EScreenTest;
import com.cy.ychat.android.R;
import com.cy.ychat.android.manager.DataManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ychat.server.AuthApi;
import ychat.server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An outside app asks for an authorization code with this account. */
public class AuthTest extends EScreenTest {

    /** What the outside app starts AuthActivity with, for a result. */
    private static AuthActivity request() {
        AuthActivity auth = start(AuthActivity.class, new Intent()
                .putExtra(AuthActivity.APP_ID_CODE, AuthApi.CLIENT_ID)
                .putExtra(AuthActivity.APP_SEC_CODE, AuthApi.CLIENT_SECRET)
                .putExtra(AuthActivity.APP_SCOPE_CODE, "userinfo")
                .putExtra(AuthActivity.APP_STATE_CODE, "s1"));
        assertTrue(text(auth, R.id.title).endsWith("登录"));
        return auth;
    }

    private static void shows(Activity auth, String text) {
        waitFor(text, () -> byText(auth.getWindow().getDecorView(), text) != null);
    }

    private static void assertAuthorized(AuthActivity auth, Db.User user) {
        waitFor("the code", auth::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        Intent result = shadowOf(auth).getResultIntent();
        assertEquals("s1", result.getStringExtra("State"));
        Db.AuthGrant grant = server.db.authCodes.get(result.getStringExtra("Code"));
        assertEquals(user.userId, grant.userId);
        assertEquals(AuthApi.CLIENT_ID, grant.clientId);
    }

    @Test
    public void signedInUserAuthorizesWithOneTap() {
        Db.User a = newUser("阿甲");
        loginAs(a);
        AuthActivity auth = request();
        shows(auth, AuthApi.CLIENT_NAME);
        assertEquals("·获得你的公开信息（昵称、头像、性别及地区）\r\n", text(auth, R.id.scopeTV));
        click(auth, R.id.authButton);
        assertAuthorized(auth, a);
    }

    @Test
    public void signedOutUserLogsInByPhoneAndPasswordWhichSignsInTheAppToo() {
        Db.User a = newUser("阿甲");
        AuthActivity auth = request();
        shows(auth, AuthApi.CLIENT_NAME);
        type(auth, R.id.edt_phone, a.mobilePhone);
        type(auth, R.id.edt_pwd, "secret1");
        click(auth, R.id.tv_login);
        assertAuthorized(auth, a);
        assertEquals(a.token, DataManager.getInstance().readToken(RuntimeEnvironment.getApplication()));
        assertEquals("阿甲", DataManager.getInstance().getUserInfo(auth, false, null).getNickName());
    }

    @Test
    public void staleSessionIsToldThenTheLoginChecksItsInput() {
        Db.User a = newUser("阿甲");
        loginAs(a);
        synchronized (server.db) {
            server.db.newSession(a);
        }
        AuthActivity auth = request();
        waitFor("the alert", () -> ShadowDialog.getLatestDialog() != null);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(((MaterialDialog) alert).getContentView().getText().toString().startsWith("您的帐号再其他设备登录"));
        shows(auth, "·获得你的公开信息（昵称、头像、性别及地区）\r\n");
        type(auth, R.id.edt_phone, a.mobilePhone);
        click(auth, R.id.tv_login);
        assertSame(alert, ShadowDialog.getLatestDialog());
        type(auth, R.id.edt_pwd, "secret2");
        click(auth, R.id.tv_login);
        waitToast("手机号或密码错误");
        click(auth, R.id.tv_cancel);
        assertTrue(auth.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(auth).getResultCode());
    }
}
