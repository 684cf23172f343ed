/*
 * Plays an outside app asking AuthActivity for an authorization code. The request carries the test
 * client's id, secret, scope and state s1, and success finishes the screen with RESULT_OK and an
 * intent holding State and Code, which the server's authCodes table maps to the user and client.
 * Faults are put between app and server by replacing the OkHttpClient inside HttpUtils with a copy
 * that has one interceptor. After each test, reconnect restores the client captured when the class
 * loaded. The tests cover a signed-in user, login by phone and password, a session taken over
 * elsewhere, server errors and lost network, and leaving the screen while calls are in flight.
 */
package com.cy.ychat.android.activity.auth2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.EScreenTest;
import com.cy.ychat.android.R;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.util.HttpUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ychat.server.AuthApi;
import ychat.server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An outside app asks for an authorization code with this account. */
public class AuthTest extends EScreenTest {

    /**
     * Captured once; network builds each new client from it, so a later interceptor replaces an
     * earlier one instead of stacking on it.
     */
    private static final OkHttpClient CLIENT = HttpUtils.getInstance().mOkHttpClient;

    /** What the outside app starts AuthActivity with, for a result. */
    private static AuthActivity request() {
        AuthActivity auth = start(AuthActivity.class, intent());
        assertTrue(text(auth, R.id.title).endsWith("登录"));
        return auth;
    }

    private static Intent intent() {
        return new Intent()
                .putExtra(AuthActivity.APP_ID_CODE, AuthApi.CLIENT_ID)
                .putExtra(AuthActivity.APP_SEC_CODE, AuthApi.CLIENT_SECRET)
                .putExtra(AuthActivity.APP_SCOPE_CODE, "userinfo")
                .putExtra(AuthActivity.APP_STATE_CODE, "s1");
    }

    /** The app's calls go through this on their way to the server (the network between them). */
    private static void network(Interceptor interceptor) {
        HttpUtils.getInstance().mOkHttpClient = CLIENT.newBuilder().addInterceptor(interceptor).build();
    }

    /** Calls to this route get the server's error page (the route gone), or no answer (no network). */
    private static void broken(String path, boolean noNetwork) {
        network(chain -> {
            Request request = chain.request();
            // Other routes pass through untouched.
            if (!request.url().encodedPath().equals(path)) return chain.proceed(request);
            // An IOException thrown by the interceptor makes the app's call fail as if offline.
            if (noNetwork) throw new IOException("no network");
            // Appending Gone to the path sends the call to a route the server doesn't have, so the
            // server answers with its error page.
            return chain.proceed(request.newBuilder().url(request.url().newBuilder().encodedPath(path + "Gone").build()).build());
        });
    }

    @After
    public void reconnect() {
        HttpUtils.getInstance().mOkHttpClient = CLIENT;
    }

    private static void shows(Activity auth, String text) {
        waitFor(text, () -> byText(auth.getWindow().getDecorView(), text) != null);
    }

    private static void assertAuthorized(AuthActivity auth, Db.User user) {
        waitFor("the code", auth::isFinishing);
        // The result is read after finishing, and State must echo the request's s1.
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        Intent result = shadowOf(auth).getResultIntent();
        assertEquals("s1", result.getStringExtra("State"));
        // The Code must be one the server issued; its grant names the user and the client.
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
        // The login also saved the token and profile in the app's own data, so the app itself is
        // signed in.
        assertEquals(a.token, DataManager.getInstance().readToken(RuntimeEnvironment.getApplication()));
        assertEquals("阿甲", DataManager.getInstance().getUserInfo(auth, false, null).getNickName());
    }

    @Test
    public void staleSessionIsToldThenTheLoginChecksItsInput() {
        Db.User a = newUser("阿甲");
        loginAs(a);
        // A new session for the same user makes the app's saved token stale; the db is locked as
        // in every other use of server.db here.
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
        // With the password empty, the click opens no new dialog, and the alert is still the
        // latest.
        assertSame(alert, ShadowDialog.getLatestDialog());
        // secret1 signs this user in in the previous test, so secret2 is a wrong password.
        type(auth, R.id.edt_pwd, "secret2");
        click(auth, R.id.tv_login);
        waitToast("手机号或密码错误");
        click(auth, R.id.tv_cancel);
        assertTrue(auth.isFinishing());
        // Cancelling ends the request with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(auth).getResultCode());
    }

    @Test
    public void failuresAreToldToTheUser() {
        Db.User a = newUser("阿甲");
        broken("/auth/getClientInfo", false); // the app's info comes as an error page
        request();
        waitToast("操作失败");
        // another device signs in just after the login fetched the user: the second code is refused
        network(chain -> {
            // The response is taken first, so the new session starts after the login has fetched
            // the user and before the code is asked for.
            Response response = chain.proceed(chain.request());
            if (chain.request().url().encodedPath().equals("/auth/getUserInfo")) {
                synchronized (server.db) {
                    server.db.newSession(a);
                }
            }
            return response;
        });
        AuthActivity auth = request();
        shows(auth, AuthApi.CLIENT_NAME);
        type(auth, R.id.edt_phone, a.mobilePhone);
        type(auth, R.id.edt_pwd, "secret1");
        click(auth, R.id.tv_login);
        waitToast("登录已失效，请重新登录");
        broken("/auth/checkToken", false); // the check of the token saved by that login: an error page, then no network
        request();
        waitToast("操作失败");
        broken("/auth/checkToken", true);
        request();
        waitToast("服务器开小差了");
    }

    @Test
    public void leavingBeforeTheServerAnswersCrashesNothing() {
        List<Throwable> crashes = new ArrayList<>();
        // Uncaught exceptions from any thread are collected instead of ending the run, and the old
        // handler is put back in finally.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            Db.User a = newUser("阿甲");
            Object slow = new Object();
            network(chain -> {
                if (chain.request().url().encodedPath().equals("/auth/getClientInfo")) {
                    // The empty block must still acquire slow, so the network thread waits here
                    // for as long as the test holds it.
                    synchronized (slow) { // the app's info comes only once the test lets it
                    }
                }
                return chain.proceed(chain.request());
            });
            ActivityController<AuthActivity> auth;
            synchronized (slow) { // the user closes the login before the app's info
                // Setup and destroy both happen while the client info call is held back.
                auth = Robolectric.buildActivity(AuthActivity.class, intent()).setup();
                auth.pause().stop().destroy();
            }
            settle();
            loginAs(a);
            synchronized (slow) { // and the authorize screen
                auth = Robolectric.buildActivity(AuthActivity.class, intent()).setup();
                AuthActivity screen = auth.get();
                // The authorize fragment appears while the client info is still held back.
                waitFor("the authorize screen", () -> screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContent) != null);
                auth.pause().stop().destroy();
            }
            settle();
            // Here the lock on server.db is held, instead of slow, across the pause, state save
            // and stop.
            synchronized (server.db) { // leaves for another app before the token check, then comes back
                auth = Robolectric.buildActivity(AuthActivity.class, intent()).setup();
                auth.pause().saveInstanceState(new Bundle()).stop();
            }
            settle();
            // The stopped activity is restarted and resumed, and must still come to show the
            // client's name.
            auth.restart().start().resume();
            shows(auth.get(), AuthApi.CLIENT_NAME);
            synchronized (server.db) { // authorizes, and closes the screen before the code
                click(auth.get(), R.id.authButton);
                auth.pause().stop().destroy();
            }
            settle();
            // An empty list prints as [], so any crash shows up in the failure message.
            assertEquals("[]", crashes.toString());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }
}
