/*
 * Tests the pay-password flows: checking, changing from the wallet's management screen, and
 * resetting with an SMS code and the login password. Each new user on the test server is expected
 * to have pay password 123456 and login password secret1, and the stored MD5 is compared after
 * each flow. PaymentPwdAboutActivity moves through its steps on one screen: the old password, then
 * the new one, then the confirmation, then completion. A mismatch shows an alert and hides the
 * complete action.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.util.FileUtils;
import com.jungly.gridpasswordview.GridPasswordView;

import org.junit.Test;

import ychat.server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checking, changing and resetting the pay password. */
public class PayPasswordTest extends WalletBase {

    private static String smsCode(Db.User user) {
        // The code is stored under the phone number plus /2, and stays null until the reset screen
        // has asked for one.
        return server.db.smsCodes.get(user.mobilePhone + "/2");
    }

    private static PaymentPwdAboutActivity open(PaymentPwdAboutActivity.OptionType type) {
        // Starts the pay-password screen straight in the given mode, without going through the
        // wallet.
        return start(PaymentPwdAboutActivity.class, intent(PaymentPwdAboutActivity.class).putExtra("option_type", type));
    }

    @Test
    public void changeThePayPasswordFromTheWallet() {
        Db.User user = newUser("改密");
        loginAs(user);
        MyWalletActivity wallet = start(MyWalletActivity.class);
        click(wallet, R.id.flyt_pay_manage);
        PayPwdManageActivity manage = next(wallet, PayPwdManageActivity.class);
        click(manage, R.id.flyt_change_pay_pwd);
        PaymentPwdAboutActivity change = next(manage, PaymentPwdAboutActivity.class);
        assertEquals("修改支付密码", text(change, R.id.tv_title));
        assertEquals("请输入旧的支付密码，以验证身份", text(change, R.id.tv_msg));
        payPassword(change, "123456");
        // The title moves to the new-password step only after the server accepts the old password.
        waitFor("the old password to be checked", () -> text(change, R.id.tv_title).equals("新密码"));
        payPassword(change, "654321");
        assertEquals("请再次填写以确认", text(change, R.id.tv_msg));
        payPassword(change, "654321");
        click(change, R.id.tv_complete);
        waitToast("修改成功");
        assertTrue(change.isFinishing());
        assertEquals(FileUtils.MD5("654321"), user.payPassword);
    }

    @Test
    public void resetAForgottenPayPasswordWithSmsCodeAndLoginPassword() {
        Db.User user = newUser("忘记");
        loginAs(user);
        PayPwdManageActivity manage = start(PayPwdManageActivity.class);
        click(manage, R.id.flyt_forgot_pay_pwd);
        MaterialDialog warning = dialog();
        assertEquals("重置支付密码后24小时后生效，生效前所有涉及到资金变动的操作都将受限，是否继续？", warning.getContentView().getText().toString());
        warning.getActionButton(DialogAction.POSITIVE).performClick();
        ForgotPayPwdActivity forgot = next(manage, ForgotPayPwdActivity.class);
        waitFor("the SMS code", () -> smsCode(user) != null);
        type(forgot, R.id.edt_code, smsCode(user));
        type(forgot, R.id.edt_pwd, "secret1");
        click(forgot, R.id.tv_comfirm);
        // A progress dialog is shown while the code and the login password are verified.
        assertEquals("核对中...", dialog().getContentView().getText().toString());
        // After a successful check, the forgot screen closes and the set-password screen opens in
        // its place.
        PaymentPwdAboutActivity reset = waitNext(forgot, PaymentPwdAboutActivity.class);
        assertTrue(forgot.isFinishing());
        assertEquals("设置支付密码", text(reset, R.id.tv_title));
        payPassword(reset, "111111");
        payPassword(reset, "111111");
        click(reset, R.id.tv_complete);
        waitToast("重置成功");
        assertEquals(FileUtils.MD5("111111"), user.payPassword);
    }

    @Test
    public void wrongAndMismatchedPayPasswordsAreRefused() {
        Db.User user = newUser("错密");
        loginAs(user);
        PaymentPwdAboutActivity check = open(PaymentPwdAboutActivity.OptionType.CHECK);
        assertEquals("核对支付密码", text(check, R.id.tv_title));
        payPassword(check, "000000");
        waitToast("支付密码错误");
        MaterialDialog alert = dialog();
        assertEquals("支付密码错误，请重试", alert.getContentView().getText().toString());
        // A wrong entry clears the grid, so the next try starts empty; the alert's positive action
        // leads to the reset screen.
        assertEquals("", ((GridPasswordView) check.findViewById(R.id.ps)).getPassWord());
        alert.getActionButton(DialogAction.POSITIVE).performClick();
        next(check, ForgotPayPwdActivity.class);
        assertFalse(check.isFinishing());

        PaymentPwdAboutActivity change = open(PaymentPwdAboutActivity.OptionType.CHANGE);
        payPassword(change, "123456");
        waitFor("the old password to be checked", () -> text(change, R.id.tv_title).equals("新密码"));
        payPassword(change, "111111");
        payPassword(change, "222222");
        assertEquals(View.VISIBLE, change.findViewById(R.id.llyt_alert).getVisibility());
        assertEquals(View.GONE, change.findViewById(R.id.tv_complete).getVisibility());
        // The mismatch never reaches the server, so the stored hash is still that of 123456.
        assertEquals(FileUtils.MD5("123456"), user.payPassword);
    }

    @Test
    public void resetNeedsAWellFormedCodeAndTheLoginPassword() {
        Db.User user = newUser("重置");
        loginAs(user);
        ForgotPayPwdActivity forgot = start(ForgotPayPwdActivity.class);
        waitFor("the SMS code", () -> smsCode(user) != null);
        // Opening the screen already requested a code, so the get-code button is disabled.
        assertFalse(forgot.findViewById(R.id.tv_get_code).isEnabled());
        // Local format checks come first: a five-digit code is refused, and then a five-character
        // password is refused, while secret2 passes the format check and fails on the server.
        type(forgot, R.id.edt_code, "12345");
        type(forgot, R.id.edt_pwd, "secret1");
        click(forgot, R.id.tv_comfirm);
        assertEquals("验证码格式不正确", toast());
        type(forgot, R.id.edt_code, smsCode(user));
        type(forgot, R.id.edt_pwd, "12345");
        click(forgot, R.id.tv_comfirm);
        assertEquals("密码格式不正确", toast());
        type(forgot, R.id.edt_pwd, "secret2");
        click(forgot, R.id.tv_comfirm);
        waitToast("登录密码错误");
        // Picks a six-digit code that is sure to differ from the real one, so with the correct
        // login password only the code is wrong.
        type(forgot, R.id.edt_code, smsCode(user).equals("000000") ? "000001" : "000000");
        type(forgot, R.id.edt_pwd, "secret1");
        click(forgot, R.id.tv_comfirm);
        waitToast("验证码错误");
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }
}
