/*
 * Drives the wallet screens for a logged-in user against the test server, with balances in cents,
 * so 1234 shows as ¥ 12.34. Top-up runs through the WeChat SDK stub, which reports a paid result
 * to the notify URL given by setNextResultPaid. The tests check the balance on the server side and
 * watch each screen reload it as its child's result is handed back.
 */
package com.cy.ychat.android.activity.account.wallet;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.conversion.gather.GatherActivity;
import com.cy.ychat.android.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;

import ychat.server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet, the change detail and topping up by WeChat Pay. */
public class WalletTest extends WalletBase {

    @Test
    public void topUpByWeChatPayRaisesTheBalanceTheWalletShows() {
        Db.User user = newUser("充值");
        user.balance = 1234;
        loginAs(user);
        MyWalletActivity wallet = start(MyWalletActivity.class);
        waitFor("the balance", () -> text(wallet, R.id.tv_money).equals("¥ 12.34"));
        click(wallet, R.id.flyt_money);
        MoneyDetailActivity detail = next(wallet, MoneyDetailActivity.class);
        assertEquals("¥ 12.34", text(detail, R.id.tv_money));
        click(detail, R.id.tv_charge);
        ChargeActivity charge = next(detail, ChargeActivity.class);
        assertEquals("微信", text(charge, R.id.tv_pay_way));
        type(charge, R.id.edt_charge_money, "20");
        // The next pay call is reported paid to this route, which credits the server balance.
        WXAPIFactory.setNextResultPaid(SERVER + "/pay/notify");
        click(charge, R.id.tv_charge);

        waitNext(charge, WXPayEntryActivity.class);
        assertEquals("付款成功", toast());
        // 1234 + 2000 = 3234 cents, already on the server when the payment screen shows its toast.
        assertEquals(3234, user.balance);
        // Handing back the charge result makes the detail screen reload its balance; the wallet
        // does the same once the detail closes.
        result(detail, charge);
        waitFor("the new balance", () -> text(detail, R.id.tv_money).equals("¥ 32.34"));
        click(detail, R.id.llyt_back);
        result(wallet, detail);
        waitFor("the wallet to reload", () -> text(wallet, R.id.tv_money).equals("¥ 32.34"));
    }

    @Test
    public void walletOpensGather() {
        loginAs(newUser("收款"));
        MyWalletActivity wallet = start(MyWalletActivity.class);
        click(wallet, R.id.flyt_gather);
        assertEquals(GatherActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noWithdrawalUnderOneYuanAndAnUnpaidTopUpKeepsTheForm() {
        Db.User user = newUser("零钱");
        user.balance = 99;
        loginAs(user);
        // 99 cents is under the one-yuan minimum, so the withdraw click only toasts and starts no
        // screen.
        MoneyDetailActivity detail = start(MoneyDetailActivity.class, intent(MoneyDetailActivity.class).putExtra("money", 99L));
        click(detail, R.id.tv_withdraw);
        assertEquals("零钱少于1元，无法提现", toast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        click(detail, R.id.tv_charge);
        ChargeActivity charge = next(detail, ChargeActivity.class);
        // The charge button stays disabled while the amount is empty or zero.
        assertFalse(charge.findViewById(R.id.tv_charge).isEnabled());
        type(charge, R.id.edt_charge_money, "0");
        assertFalse(charge.findViewById(R.id.tv_charge).isEnabled());
        type(charge, R.id.edt_charge_money, "5");
        assertTrue(charge.findViewById(R.id.tv_charge).isEnabled());
        click(charge, R.id.tv_charge);
        // With no paid result set, the stub's payment comes back cancelled.
        waitNext(charge, WXPayEntryActivity.class);
        assertEquals("付款取消", toast());
        // A notify route the server lacks leaves the charge unpaid: the failure toast shows, the
        // form stays open and the balance stays at 99.
        WXAPIFactory.setNextResultPaid(SERVER + "/no/such/notify");
        click(charge, R.id.tv_charge);
        waitNext(charge, WXPayEntryActivity.class);
        assertEquals("付款失败", toast());
        assertFalse(charge.isFinishing());
        assertEquals(99, user.balance);
    }
}
