/*
 * Runs the new user's path from the welcome screen through payment password and security questions
 * to main. It also covers password and SMS-code logins for an account that exists before the app
 * starts, the register form's local checks, and server and IM refusals. SMS codes are read
 * straight from `server.db.smsCodes`; these tests use type "0" for registering and "1" for logging
 * in. `registered()` seeds a finished account and clears the first-start flag, and in these tests
 * the welcome screen then leads to login rather than the first screen. Server answers are awaited
 * with `waitNext`, `waitFor` or `waitToast`.
 */
package com.cy.ychat.android.activity.account;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cy.ychat.android.AppTest;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.FirstActivity;
import com.cy.ychat.android.activity.MainActivity;
import com.cy.ychat.android.activity.WelcomeActivity;
import com.cy.ychat.android.activity.account.wallet.PaymentPwdAboutActivity;
import com.cy.ychat.android.manager.AppManager;
import com.cy.ychat.android.util.FileUtils;
import com.jungly.gridpasswordview.GridPasswordView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import ychat.server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The path a new user takes, and logging in again on a fresh start. */
public class RegisterLoginTest extends AppTest {

    /** The code the SMS gateway would have delivered. */
    private static String smsCode(String phone, String type) {
        // Keyed as phone/type; the result stays null until a code has been sent, which the polls
        // below rely on.
        return server.db.smsCodes.get(phone + "/" + type);
    }

    /** An account registered before this start of the app, with its passwords and questions set. */
    private static String registered(String pwd) {
        String phone = newPhone();
        // The password is stored as its MD5, the same form the change-password test reads back.
        Db.User user = server.db.addUser(phone, FileUtils.MD5(pwd));
        // The payment password and three questions and answers are filled in, as the new-user test
        // fills them after registering.
        user.payPassword = FileUtils.MD5("123456");
        user.questions = new String[]{"q1", "q2", "q3"};
        user.answers = new String[]{"a1", "a2", "a3"};
        // Clearing the first-start flag is what sends the welcome screen to login in the
        // returning-user test.
        AppManager.getInstance().setFirstStartApp(RuntimeEnvironment.getApplication(), false);
        return phone;
    }

    private static void payPassword(Activity activity, String pwd) {
        ((GridPasswordView) activity.findViewById(R.id.ps)).setPassword(pwd);
    }

    /** Waits for the get-code button's countdown, and checks that it shows on one line. */
    private static void countingDown(Activity activity) {
        TextView code = activity.findViewById(R.id.tv_get_code);
        // The label ends with the countdown suffix only while counting, and one line means it
        // still fits the button.
        waitFor("the countdown", () -> code.getText().toString().endsWith("s后重新发送"));
        assertEquals(1, code.getLineCount());
    }

    @Test
    public void newUserRegistersSetsPaymentPasswordAndQuestionsThenLandsOnMain() {
        FirstActivity first = waitNext(start(WelcomeActivity.class), FirstActivity.class);
        click(first, R.id.tv_register);
        RegisterActivity register = next(first, RegisterActivity.class);
        String phone = newPhone();
        type(register, R.id.edt_phone, phone);
        click(register, R.id.tv_get_code);
        // Type "0" is the registration code.
        waitFor("the code to be sent", () -> smsCode(phone, "0") != null);
        countingDown(register);
        type(register, R.id.edt_code, smsCode(phone, "0"));
        type(register, R.id.edt_pwd, "secret1");
        type(register, R.id.edt_pwd_again, "secret1");
        ((CheckBox) register.findViewById(R.id.ch_agreement)).setChecked(true);
        click(register, R.id.tv_register);

        PaymentPwdAboutActivity pay = waitNext(register, PaymentPwdAboutActivity.class);
        // The new account's session token resolves back to the same phone.
        assertEquals(phone, server.db.userByToken(server.db.byPhone.get(phone).token).mobilePhone);
        payPassword(pay, "654321");
        payPassword(pay, "654321");
        click(pay, R.id.tv_complete);
        SetSafeQuestionActivity questions = waitNext(pay, SetSafeQuestionActivity.class);
        // The payment password is stored as MD5, like the login password.
        assertEquals(FileUtils.MD5("654321"), server.db.byPhone.get(phone).payPassword);

        type(questions, R.id.edt_question1, "北京");
        type(questions, R.id.edt_question2, "红色");
        type(questions, R.id.edt_question3, "小明");
        click(questions, R.id.tv_cimplete);
        waitNext(questions, MainActivity.class);
        assertEquals("小明", server.db.byPhone.get(phone).answers[2]);
        // Reaching main also connects IM as the new user.
        assertEquals(server.db.byPhone.get(phone).userId, RongIM.getInstance().getCurrentUserId());
    }

    @Test
    public void returningUserLogsInWithPassword() {
        String phone = registered("secret1");
        LoginActivity login = waitNext(start(WelcomeActivity.class), LoginActivity.class);
        type(login, R.id.edt_phone, phone);
        type(login, R.id.edt_pwd, "secret1");
        click(login, R.id.tv_login);
        waitNext(login, MainActivity.class);
        assertEquals(server.db.byPhone.get(phone).userId, RongIM.getInstance().getCurrentUserId());
    }

    @Test
    public void returningUserLogsInWithSmsCode() {
        String phone = registered("secret1");
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_change_login_way);
        type(login, R.id.edt_phone, phone);
        click(login, R.id.tv_get_code);
        // Type "1" is the login code.
        waitFor("the code to be sent", () -> smsCode(phone, "1") != null);
        // The button is disabled once the code is requested, before the countdown text is checked.
        assertFalse(login.findViewById(R.id.tv_get_code).isEnabled());
        countingDown(login);
        type(login, R.id.edt_code, smsCode(phone, "1"));
        click(login, R.id.tv_login);
        waitNext(login, MainActivity.class);
    }

    @Test
    public void registerChecksItsInputBeforeSending() {
        RegisterActivity register = start(RegisterActivity.class);
        // A five-digit phone is refused before any code is requested.
        type(register, R.id.edt_phone, "12345");
        click(register, R.id.tv_get_code);
        assertEquals("手机号格式不正确", toast());
        type(register, R.id.edt_phone, newPhone());
        // Five characters fail the password format; six digits (next step) pass it and reach the
        // mismatch check.
        type(register, R.id.edt_pwd, "12345");
        click(register, R.id.tv_register);
        assertEquals("密码格式不正确", toast());
        type(register, R.id.edt_pwd, "123456");
        type(register, R.id.edt_pwd_again, "123457");
        click(register, R.id.tv_register);
        assertEquals("两次密码输入不一致", toast());
        type(register, R.id.edt_pwd_again, "123456");
        // A three-digit code fails its format check, the last local rule.
        type(register, R.id.edt_code, "123");
        click(register, R.id.tv_register);
        assertEquals("验证码格式不正确", toast());
        // None of the refusals started another screen.
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordIsRefusedByTheServer() {
        String phone = registered("secret1");
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edt_phone, phone);
        type(login, R.id.edt_pwd, "secret2");
        click(login, R.id.tv_login);
        waitToast("手机号或密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        // After the refusal, the login button is enabled again for another try.
        assertTrue(((TextView) login.findViewById(R.id.tv_login)).isEnabled());
    }

    @Test
    public void anImTokenTheServerDoesNotKnowIsIncorrect() {
        // A one-element array lets the anonymous callback store its answer, since locals it
        // captures must be effectively final.
        final String[] answer = new String[1];
        RongIM.connect("no-such-token", new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                answer[0] = "incorrect";
            }

            @Override
            public void onSuccess(String userId) {
                answer[0] = userId;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                answer[0] = errorCode.toString();
            }
        });
        // Waits until any of the three callbacks has written.
        waitFor("the IM answer", () -> answer[0] != null);
        assertEquals("incorrect", answer[0]);
        // A refused token leaves no current IM user.
        assertNull(RongIM.getInstance().getCurrentUserId());
    }
}
