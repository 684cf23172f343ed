/*
 * Tests the withdraw screen for a new user holding ¥100.00 (10000 cents), at the server's fee rate
 * of 0.6% unless a test changes it. A withdrawal takes the amount plus its fee from the balance.
 * The screen refuses amounts under one yuan or over what the balance and fee allow, and offers the
 * largest affordable amount instead. The first test binds the WeChat account through the screens,
 * with the share stub supplying the account and the pay password check passed, then withdraws and
 * reads the result in the trading records.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.content.Intent;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.WebViewActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.pojo.ResultPayAccount;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

import ychat.server.Db;
import ychat.server.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Withdrawing change to the WeChat account, bound through WeChat. */
public class WithdrawTest extends WalletBase {

    /** A logged-in user with ¥100.00 of change, and a bound WeChat account if asked. */
    private static Db.User user(boolean weChat) throws IOException {
        Db.User user = newUser("提现");
        user.balance = 10000;
        loginAs(user);
        // bindWeChat binds over HTTP, without going through the screens.
        if (weChat) bindWeChat(user);
        return user;
    }

    private static WithdrawActivity loaded(WithdrawActivity withdraw) {
        // Both loads must be finished: the account data, read by reflection, and the balance
        // message.
        waitFor("accounts and fee rate", () -> ReflectionHelpers.getField(withdraw, "mAccountData") != null
                && text(withdraw, R.id.tv_msg_money).startsWith("零钱余额"));
        return withdraw;
    }

    @Test
    public void userBindsWeChatThenWithdrawTakesTheAmountAndItsFeeFromTheBalance() throws IOException {
        Db.User user = user(false);
        MoneyDetailActivity detail = start(MoneyDetailActivity.class, intent(MoneyDetailActivity.class).putExtra("money", 10000L));
        click(detail, R.id.tv_withdraw);
        WithdrawActivity withdraw = loaded(next(detail, WithdrawActivity.class));
        assertEquals("零钱余额¥ 100.00，", text(withdraw, R.id.tv_msg_money));
        assertEquals("提现手续费率0.6%", text(withdraw, R.id.tv_msg_rate));
        type(withdraw, R.id.edt_withdraw_money, "1.13");
        // For 1.13 the fee shown is ¥0.10, the sum later taken on top of the 113 cents.
        assertEquals("额外扣除¥0.10手续费", text(withdraw, R.id.tv_msg_money));
        click(withdraw, R.id.tv_withdraw);
        // With no bound account, the withdraw click sends the user to the pay account screen
        // instead.
        assertEquals("请先绑定支付账号", toast());
        PayAccountActivity accounts = PayAccountTest.loaded(next(withdraw, PayAccountActivity.class));
        click(accounts, R.id.flyt_wx);
        BindPayAccountWXActivity bind = next(accounts, BindPayAccountWXActivity.class);
        // The share stub's next WeChat login yields wxzhang, which fills the account field.
        UMShareAPI.setNextWeChatUser("wxzhang", "oWx123");
        click(bind, R.id.tv_rebind);
        assertEquals("wxzhang", text(bind, R.id.edt_account));
        type(bind, R.id.edt_real_name, "张三");
        click(bind, R.id.tv_complete);
        checkPayPassword(bind);
        waitToast("设置成功");
        result(accounts, bind);
        // The bound account shows masked, with only its first and last letters kept.
        waitFor("the bound account", () -> text(accounts, R.id.tv_wx).equals("w*****g"));
        click(accounts, R.id.llyt_back);
        result(withdraw, accounts);
        // Binding alone leaves the balance untouched.
        assertEquals(10000, user.balance);
        // Back on the withdraw screen, wait until the reloaded account data holds the WeChat
        // account.
        waitFor("the account", () -> ReflectionHelpers.<ResultPayAccount.Data>getField(withdraw, "mAccountData").getWeixinAccount() != null);
        click(withdraw, R.id.tv_withdraw);
        checkPayPassword(withdraw);

        waitToast("提现申请成功");
        // 10000 - 113 - 10 = 9877 cents, shown next as ¥ 98.77.
        assertEquals(10000 - 113 - 10, user.balance);
        result(detail, withdraw);
        waitFor("the new balance", () -> text(detail, R.id.tv_money).equals("¥ 98.77"));
        TradingRecordActivity records = start(TradingRecordActivity.class);
        TradingRecordTest.waitRows(records, 2);
        assertTrue(TradingRecordTest.row(records, 0).endsWith(" | 提现到微信 | -1.13"));
        assertEquals(" | 提现手续费 | -0.10", TradingRecordTest.row(records, 1));
    }

    @Test
    public void amountsAreKeptWithinTheBalanceAndTheFee() throws IOException {
        user(true);
        WithdrawActivity withdraw = loaded(start(WithdrawActivity.class));
        type(withdraw, R.id.edt_withdraw_money, "0.5");
        click(withdraw, R.id.tv_withdraw);
        // Half a yuan is refused on click with a dialog, not by disabling the button.
        assertEquals("提现金额不得少于1元。", dialog().getContentView().getText().toString());
        type(withdraw, R.id.edt_withdraw_money, "200");
        // ¥200 exceeds the balance, so the message changes and the button turns disabled as soon
        // as the amount is typed.
        assertEquals("输入金额超过零钱余额", text(withdraw, R.id.tv_msg_money));
        assertFalse(withdraw.findViewById(R.id.tv_withdraw).isEnabled());

        type(withdraw, R.id.edt_withdraw_money, "99.50");
        MaterialDialog all = dialog();
        // 99.50 plus its fee would pass ¥100.00; the largest amount is 99.40, whose 0.59 fee
        // brings the total to 99.99.
        assertEquals("剩余零钱不足以支付提现手续费¥0.59。当前最大可提现金额为¥99.40，是否要全部提现？", all.getContentView().getText().toString());
        all.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("99.40", text(withdraw, R.id.edt_withdraw_money));
        assertEquals("额外扣除¥0.59手续费", text(withdraw, R.id.tv_msg_money));
        assertTrue(withdraw.findViewById(R.id.tv_withdraw).isEnabled());
        type(withdraw, R.id.edt_withdraw_money, "");
        assertEquals("零钱余额¥ 100.00，", text(withdraw, R.id.tv_msg_money));
        EditText money = withdraw.findViewById(R.id.edt_withdraw_money);
        // Appending a dot and then deleting the first character leaves a lone ".", as asserted;
        // the screen shows the balance message for it, as it does for an empty field.
        money.append(".");
        money.getText().delete(0, 1);
        assertEquals(".", money.getText().toString());
        assertEquals("零钱余额¥ 100.00，", text(withdraw, R.id.tv_msg_money));
        // The withdraw-all link fills in the same maximum the dialog offered.
        click(withdraw, R.id.tv_msg_all);
        assertEquals("99.40", text(withdraw, R.id.edt_withdraw_money));
    }

    @Test
    public void withoutAFeeTheWholeBalanceCanBeWithdrawn() throws IOException {
        user(true);
        // The wallet belongs to the shared server, so the rate is put back to 0.6 in finally for
        // the tests that follow.
        Wallet.of(server).withdrawRate = 0;
        try {
            WithdrawActivity withdraw = loaded(start(WithdrawActivity.class));
            assertEquals("提现免手续费", text(withdraw, R.id.tv_msg_rate));
            // With no fee the limit is the balance itself: 100.01 is refused and 100 is allowed.
            type(withdraw, R.id.edt_withdraw_money, "100.01");
            assertEquals("输入金额超过零钱余额", text(withdraw, R.id.tv_msg_money));
            assertFalse(withdraw.findViewById(R.id.tv_withdraw).isEnabled());
            type(withdraw, R.id.edt_withdraw_money, "100");
            assertTrue(withdraw.findViewById(R.id.tv_withdraw).isEnabled());
            assertEquals("零钱余额¥ 100.00，", text(withdraw, R.id.tv_msg_money));
        } finally {
            Wallet.of(server).withdrawRate = 0.6;
        }
    }

    @Test
    public void explanationOpensInAWebPage() throws IOException {
        user(false);
        WithdrawActivity withdraw = start(WithdrawActivity.class);
        click(withdraw, R.id.iv_more);
        // The help icon starts a web page screen with the explanation URL and title as extras.
        Intent help = shadowOf(withdraw).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(Consts.WITHDRAW_ARGEEMENT_URL, help.getStringExtra("url"));
        assertEquals("提现说明", help.getStringExtra("title"));
    }
}
