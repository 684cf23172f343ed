/*
 * Tests account recovery and setup through LoginActivity, ForgotLoginPwdActivity,
 * SetLoginPwdActivity, RegisterActivity and SetSafeQuestionActivity, against the stub server. Some
 * refusals come from checks in the app and show their toast at once; others come from the server
 * and need waitToast. Registration is refused for a used phone and for a wrong SMS code. The
 * security question lists exclude each other's choices. Leaving the question setup ends the
 * session.
 */
package com.cy.ychat.android.activity.account;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.MainActivity;
import com.cy.ychat.android.activity.WebViewActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.util.FileUtils;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import ychat.server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration's refusals, the security questions' rules, and a forgotten login password reset with their answers. */
public class AccountSetupTest extends AccountTest {

    /** From the login screen's "忘记密码", with the typed phone, to the answers' check screen. */
    private static ForgotLoginPwdActivity forgot(String phone) {
        LoginActivity login = start(LoginActivity.class);
        // The phone number typed on the login screen is carried into the forgot screen, as the
        // first test asserts.
        type(login, R.id.edt_phone, phone);
        click(login, R.id.tv_forgot_pwd);
        return open(login, ForgotLoginPwdActivity.class);
    }

    /**
     * Always fills all three answer fields and then clicks next, so at least three answers are
     * required.
     */
    private static void answer(ForgotLoginPwdActivity forgot, String... answers) {
        type(forgot, R.id.edt_question1, answers[0]);
        type(forgot, R.id.edt_question2, answers[1]);
        type(forgot, R.id.edt_question3, answers[2]);
        click(forgot, R.id.tv_next);
    }

    private static void newPwd(SetLoginPwdActivity activity, String pwd, String again) {
        type(activity, R.id.edt_new_pwd, pwd);
        type(activity, R.id.edt_new_pwd_again, again);
        click(activity, R.id.tv_complete);
    }

    @Test
    public void aForgottenLoginPasswordIsResetWithTheSecurityAnswers() {
        Db.User user = newUser("小明");
        // "1390" is too short for a phone number, so the format check refuses it before any call
        // to the server.
        ForgotLoginPwdActivity forgot = forgot("1390");
        assertEquals("1390", text(forgot, R.id.edt_phone));
        answer(forgot, "a1", "a2", "a3");
        assertEquals("手机号格式不正确", toast());
        // A well-formed number with no account; the refusal comes back from the server, hence
        // waitToast.
        type(forgot, R.id.edt_phone, "13800000000");
        waitToast("该手机号未注册");
        type(forgot, R.id.edt_phone, user.mobilePhone);
        // Once a registered number is entered, the screen loads the questions q1 to q3 that
        // newUser set for it.
        waitFor("the questions", () -> text(forgot, R.id.tv_question3).equals("q3"));
        assertEquals("q1", text(forgot, R.id.tv_question1));
        // An answer of only whitespace counts as missing.
        answer(forgot, "a1", " ", "a3");
        assertEquals("请输入问题二的答案", toast());
        // The right answers in the wrong order are refused by the server, and nothing is started.
        answer(forgot, "a1", "a3", "a2");
        waitToast("安全问题答案错误");
        assertNull(shadowOf(forgot).getNextStartedActivity());

        answer(forgot, "a1", "a2", "a3");
        SetLoginPwdActivity set = waitNext(forgot, SetLoginPwdActivity.class);
        newPwd(set, "newpass1", "newpass1");
        waitToast("密码设置成功");
        assertTrue(set.isFinishing());
        // Delivering the set screen's result to the forgot screen makes it finish as well.
        back(forgot, set);
        assertTrue(forgot.isFinishing());

        // Logging in with the new password reaches the main screen, which shows the server now
        // stores it.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edt_phone, user.mobilePhone);
        type(login, R.id.edt_pwd, "newpass1");
        click(login, R.id.tv_login);
        waitNext(login, MainActivity.class);
    }

    @Test
    public void anUnrepeatedPasswordOrAUsedGuidIsRefused() {
        Db.User user = newUser("小明");
        ForgotLoginPwdActivity forgot = forgot(user.mobilePhone);
        waitFor("the questions", () -> text(forgot, R.id.tv_question1).equals("q1"));
        answer(forgot, "a1", "a2", "a3");
        waitFor("the new password screen", () -> shadowOf(forgot).peekNextStartedActivity() != null);
        // The same intent is used to start the set screen twice: the first use changes the
        // password, and the second is refused.
        Intent guid = shadowOf(forgot).getNextStartedActivity();
        newPwd(start(SetLoginPwdActivity.class, guid), "newpass1", "newpass1");
        waitToast("密码设置成功");
        SetLoginPwdActivity again = start(SetLoginPwdActivity.class, guid);
        // Two different entries are refused by the app itself, so the toast is already there when
        // checked.
        newPwd(again, "newpass2", "newpass3");
        assertEquals("两次密码输入不一致", toast());
        newPwd(again, "newpass2", "newpass2");
        // The server refuses the intent that has already been used; the screen stays open and the
        // stored password is still the MD5 of newpass1.
        waitToast("操作已失效，请重新验证");
        assertFalse(again.isFinishing());
        assertEquals(FileUtils.MD5("newpass1"), user.password);
    }

    @Test
    public void theAgreementOpensFromRegistration() {
        Intent web = opened(start(RegisterActivity.class), R.id.tv_agreement, WebViewActivity.class);
        assertEquals(Consts.AGREEMENT_URL, web.getStringExtra("url"));
        assertEquals("注册及服务协议", web.getStringExtra("title"));
    }

    @Test
    public void registrationRefusalsAndTheResendCountdown() {
        RegisterActivity register = start(RegisterActivity.class);
        // A phone number that is already registered is refused, and the button stays enabled with
        // no countdown started.
        type(register, R.id.edt_phone, newUser("老用户").mobilePhone);
        click(register, R.id.tv_get_code);
        waitToast("该手机号已注册");
        assertTrue(register.findViewById(R.id.tv_get_code).isEnabled());

        String phone = newPhone();
        type(register, R.id.edt_phone, phone);
        click(register, R.id.tv_get_code);
        waitFor("the countdown", () -> text(register, R.id.tv_get_code).endsWith("s后重新发送"));
        assertFalse(register.findViewById(R.id.tv_get_code).isEnabled());
        // Moves the main looper's clock 61 seconds ahead, past the countdown, after which the
        // button shows its first label again and is enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("发送验证码", text(register, R.id.tv_get_code));
        assertTrue(register.findViewById(R.id.tv_get_code).isEnabled());

        // Reads the code that the stub server recorded for this phone under the key phone + "/0".
        String code = server.db.smsCodes.get(phone + "/0");
        // Always types a six-digit code that differs from the one sent: 111111 if the sent code is
        // 000000, otherwise 000000.
        type(register, R.id.edt_code, code.equals("000000") ? "111111" : "000000");
        type(register, R.id.edt_pwd, "secret1");
        type(register, R.id.edt_pwd_again, "secret1");
        ((CheckBox) register.findViewById(R.id.ch_agreement)).setChecked(true);
        click(register, R.id.tv_register);
        waitToast("验证码错误");
        // A wrong code leaves no account behind on the server and starts no screen.
        assertNull(server.db.byPhone.get(phone));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    private static List<String> items(SetSafeQuestionActivity activity, int id) {
        SpinnerAdapter adapter = ((Spinner) activity.findViewById(id)).getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) items.add((String) adapter.getItem(i));
        return items;
    }

    @Test
    public void eachQuestionIsOfferedOnceAndEveryAnswerIsNeeded() {
        loginAs(newUser("小明"));
        SetSafeQuestionActivity questions = start(SetSafeQuestionActivity.class);
        String[] all = questions.getResources().getStringArray(R.array.safe_question);
        Spinner first = questions.findViewById(R.id.sp_question1);
        assertEquals(all[0], first.getSelectedItem());
        // Choosing all[5] in the first list takes it out of the other two lists, while all[0],
        // which the first list no longer holds, is offered in the second.
        first.setSelection(items(questions, R.id.sp_question1).indexOf(all[5]));
        waitFor("the other lists", () -> !items(questions, R.id.sp_question2).contains(all[5]));
        assertFalse(items(questions, R.id.sp_question3).contains(all[5]));
        assertTrue(items(questions, R.id.sp_question2).contains(all[0]));
        assertEquals(all[1], ((Spinner) questions.findViewById(R.id.sp_question2)).getSelectedItem());

        // The first click has every answer empty, so the refusal names answer one; on the second
        // click, "  " counts as a missing answer two.
        click(questions, R.id.tv_cimplete);
        assertEquals("请输入问题一的答案", toast());
        type(questions, R.id.edt_question1, "北京");
        type(questions, R.id.edt_question2, "  ");
        type(questions, R.id.edt_question3, "小明");
        click(questions, R.id.tv_cimplete);
        assertEquals("请输入问题二的答案", toast());
        assertNull(shadowOf(questions).getNextStartedActivity());
    }

    @Test
    public void givingUpTheQuestionsEndsTheSession() {
        Db.User user = newUser("小明");
        // A user with no security questions set, as on a first login.
        user.questions = null;
        loginAs(user);
        SetSafeQuestionActivity questions = start(SetSafeQuestionActivity.class);
        // Going back does not finish the screen at first; only after "确定" is clicked does it
        // finish, with the saved token and the IM user cleared and the questions still unset on
        // the server.
        click(questions, R.id.llyt_back);
        assertFalse(questions.isFinishing());
        clickText("确定");
        assertTrue(questions.isFinishing());
        assertNull(DataManager.getInstance().readToken(questions));
        assertNull(RongIM.getInstance().getCurrentUserId());
        assertNull(user.questions);
    }
}
