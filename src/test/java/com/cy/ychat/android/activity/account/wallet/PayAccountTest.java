/*
 * Covers the pay-account screens reached from the wallet, with a new user logged in for each test.
 * loaded() waits until PayAccountActivity has filled its private account data, so row text is read
 * only after the fetch. Binding goes through BindPayAccountActivity, then the pay-password check,
 * then result() back to the accounts list, which shows the account masked; the server's
 * /wallet/getPayAccount answer confirms what was stored. The WeChat screen can't bind without the
 * client installed, so the test binds on the server with bindWeChat and checks the masked display.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.view.View;

import com.cy.ychat.android.R;
import com.cy.ychat.android.pojo.ResultPayAccount;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

import ychat.server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The pay accounts, binding Alipay, and WeChat, which is bound through WeChat. */
public class PayAccountTest extends WalletBase {

    static PayAccountActivity loaded(PayAccountActivity accounts) {
        // The field is read by reflection, because its value is the only sign that the fetch has
        // finished.
        waitFor("the accounts", () -> ReflectionHelpers.getField(accounts, "mAccountData") != null);
        return accounts;
    }

    @Test
    public void bindAndRebindAnAlipayAccountFromTheWallet() throws IOException {
        Db.User user = newUser("支付宝");
        loginAs(user);
        MyWalletActivity wallet = start(MyWalletActivity.class);
        click(wallet, R.id.flyt_pay_account);
        PayAccountActivity accounts = loaded(next(wallet, PayAccountActivity.class));
        click(accounts, R.id.flyt_alipay);
        BindPayAccountActivity bind = next(accounts, BindPayAccountActivity.class);
        assertEquals("绑定支付宝账号", text(bind, R.id.tv_title));
        type(bind, R.id.edt_account, "13812345678");
        type(bind, R.id.edt_real_name, "张三");
        click(bind, R.id.tv_complete);
        checkPayPassword(bind);
        waitToast("设置成功");
        result(accounts, bind);
        // A phone number keeps its first 3 and last 4 digits: 13812345678 becomes 138****5678.
        waitFor("the masked account", () -> text(accounts, R.id.tv_alipay).equals("138****5678"));
        assertEquals("张三", call(user, "/wallet/getPayAccount").get("alipayName").getAsString());

        click(accounts, R.id.flyt_alipay);
        BindPayAccountActivity rebind = next(accounts, BindPayAccountActivity.class);
        // Once an account is bound, the title loses its binding prefix, the masked account is
        // filled in, and the rebind action is shown.
        assertEquals("支付宝账号", text(rebind, R.id.tv_title));
        assertEquals("138****5678", text(rebind, R.id.edt_account));
        assertEquals(View.VISIBLE, rebind.findViewById(R.id.tv_rebind).getVisibility());
        type(rebind, R.id.edt_account, "lisi@example.com");
        type(rebind, R.id.edt_real_name, "李四");
        click(rebind, R.id.tv_rebind);
        checkPayPassword(rebind);
        result(accounts, rebind);
        // An email keeps the first character of its local part and the whole domain: lisi becomes
        // l***.
        waitFor("the new account", () -> text(accounts, R.id.tv_alipay).equals("l***@example.com"));
        assertEquals("lisi@example.com", call(user, "/wallet/getPayAccount").get("alipayAccount").getAsString());
    }

    @Test
    public void alipayBindingNeedsAccountAndName() {
        loginAs(newUser("空"));
        // Opening with type 1 and an empty account record shows the unbound form directly.
        BindPayAccountActivity bind = start(BindPayAccountActivity.class, intent(BindPayAccountActivity.class)
                .putExtra("type", 1).putExtra("account_info", new ResultPayAccount.Data()));
        click(bind, R.id.tv_complete);
        assertEquals("请输入支付宝账号", toast());
        type(bind, R.id.edt_account, "13812345678");
        click(bind, R.id.tv_complete);
        assertEquals("请输入支付宝账号对应的姓名", toast());
        // Each missing field is caught before the pay-password check, so no screen is started.
        assertNull(shadowOf(bind).getNextStartedActivity());
    }

    @Test
    public void weChatIsBoundOnlyThroughWeChatWhichIsNotInstalled() throws IOException {
        Db.User user = newUser("微信");
        loginAs(user);
        PayAccountActivity accounts = loaded(start(PayAccountActivity.class));
        click(accounts, R.id.flyt_wx);
        BindPayAccountWXActivity bind = next(accounts, BindPayAccountWXActivity.class);
        assertEquals("绑定微信账号", text(bind, R.id.tv_title));
        click(bind, R.id.tv_rebind);
        assertEquals("未安装微信客户端", toast());
        assertEquals(View.INVISIBLE, bind.findViewById(R.id.tv_complete).getVisibility());
        assertNull(shadowOf(bind).getNextStartedActivity());

        bindWeChat(user);
        accounts = loaded(start(PayAccountActivity.class));
        // Both the bound name on the list and the real name on the bind screen show only some of
        // their characters.
        assertEquals("w*****g", text(accounts, R.id.tv_wx));
        click(accounts, R.id.flyt_wx);
        bind = next(accounts, BindPayAccountWXActivity.class);
        assertEquals("微信账号", text(bind, R.id.tv_title));
        assertEquals("重新绑定", text(bind, R.id.tv_rebind));
        assertEquals("*三", text(bind, R.id.edt_real_name));
    }
}
