package com.cy.ychat.android.activity.account.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.AppTest;
import com.cy.ychat.android.R;
import com.cy.ychat.android.util.FileUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jungly.gridpasswordview.GridPasswordView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import ychat.server.Db;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the wallet tests share. */
abstract class WalletBase extends AppTest {

    static final String SERVER = System.getProperty("ychat.server");

    static Intent intent(Class<? extends Activity> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types six digits into the password box, and lets the screen react. */
    static void payPassword(Activity activity, String pwd) {
        ((GridPasswordView) activity.findViewById(R.id.ps)).setPassword(pwd);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Waits until the child finishes, then hands its result to the activity that started it. */
    static void result(Activity caller, final Activity child) {
        waitFor(child.getClass().getSimpleName() + " to finish", child::isFinishing);
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pay password check the caller opened, passed with 123456. */
    static void checkPayPassword(Activity caller) {
        PaymentPwdAboutActivity check = next(caller, PaymentPwdAboutActivity.class);
        payPassword(check, "123456");
        result(caller, check);
    }

    /** A server call made as the user from outside the app; answers its "data". */
    static JsonObject call(Db.User user, String path, Object... keyValues) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("token", user.token);
        for (int i = 0; i < keyValues.length; i += 2) {
            body.addProperty((String) keyValues[i], String.valueOf(keyValues[i + 1]));
        }
        String answer = new OkHttpClient().newCall(new Request.Builder().url(SERVER + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build()).execute().body().string();
        JsonObject json = JsonParser.parseString(answer).getAsJsonObject();
        assertEquals(answer, 1, json.get("isSuccessful").getAsInt());
        return json.getAsJsonObject("data");
    }

    /** A WeChat account bound as the bind screen binds it: pay password check, then the bind. */
    static void bindWeChat(Db.User user) throws IOException {
        String guid = call(user, "/wallet/checkPayPwd", "payPassword", FileUtils.MD5("123456")).get("disposableGuid").getAsString();
        call(user, "/wallet/setWxAccount", "disposableGuid", guid, "weixinAccount", "wxzhang", "weixinName", "张三");
    }
}
