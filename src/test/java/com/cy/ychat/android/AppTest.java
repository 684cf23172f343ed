package com.cy.ychat.android;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cy.ychat.android.manager.AppManager;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.util.FileUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import ychat.server.Db;
import ychat.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stub server runs in-process at the address of the setting
 * ychat.server (read by Consts; set in app/pom.xml), and each test starts with a fresh session.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubServer server;

    static {
        try {
            server = StubServer.start(Integer.parseInt(System.getProperty("ychat.server").replaceAll(".*:", "")));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static int phones;

    /** A new start of the app, whose permissions the user has granted. */
    @Before
    public void freshSession() {
        ReflectionHelpers.setStaticField(DataManager.class, "mManager", null);
        RongIM.getInstance().logout();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Until no call of the app is left with the server and what its answers posted has run, so none lands in a later test. */
    @After
    public void settle() {
        waitFor("the app's calls", () -> HttpUtils.getInstance().mOkHttpClient.dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** A phone number no other test uses. */
    protected static String newPhone() {
        return String.format("139%08d", ++phones);
    }

    /** A registered user whose payment password is 123456 and whose security questions are set. */
    protected static Db.User newUser(String nickName) {
        synchronized (server.db) {
            Db.User user = server.db.addUser(newPhone(), FileUtils.MD5("secret1"));
            user.nickName = nickName;
            user.payPassword = FileUtils.MD5("123456");
            user.questions = new String[]{"q1", "q2", "q3"};
            user.answers = new String[]{"a1", "a2", "a3"};
            return user;
        }
    }

    /** The app logged in as this user, as LoginActivity leaves it: token and user saved, IM connected. */
    protected static void loginAs(Db.User user) {
        Context app = RuntimeEnvironment.getApplication();
        String json;
        synchronized (server.db) {
            server.db.newSession(user);
            json = new Gson().toJson(server.db.self(user));
        }
        DataManager.getInstance().saveToken(app, user.token);
        DataManager.getInstance().saveUserInfo(app, new Gson().fromJson(json, UserInfo.class));
        AppManager.getInstance().setFirstStartApp(app, false);
        final String[] connected = new String[1];
        RongIM.connect(user.imToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String userId) {
                connected[0] = userId;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        waitFor("IM to connect", () -> user.userId.equals(connected[0]));
    }

    /** Two users who are friends, each with the other's note name unset. */
    protected static void befriend(Db.User a, Db.User b) {
        synchronized (server.db) {
            server.db.makeFriends(a, b, "", "");
        }
    }

    /** Runs the main looper until the condition holds (answers from the server arrive on other threads). */
    protected static void waitFor(String what, Check check) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.ok()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public interface Check {
        boolean ok();
    }

    protected static <A extends Activity> A start(Class<A> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <A extends Activity> A start(Class<A> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** Starts the activity that `from` started, which must be of the given class. */
    protected static <A extends Activity> A next(Activity from, Class<A> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started by " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** Waits until `from` starts an activity, then starts it. */
    protected static <A extends Activity> A waitNext(final Activity from, Class<A> cls) {
        waitFor(cls.getSimpleName() + " to start", new Check() {
            @Override
            public boolean ok() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return next(from, cls);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitToast(final String text) {
        waitFor("toast " + text, new Check() {
            @Override
            public boolean ok() {
                return text.equals(toast());
            }
        });
    }
}
