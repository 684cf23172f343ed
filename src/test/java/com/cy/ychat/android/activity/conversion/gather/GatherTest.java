/*
 * Tests the receive-money QR screen GatherActivity and its amount editor SetMoneyActivity. The
 * wallet test reads the plain code, sets an amount and remark, and has a second user decode the
 * new code through the server API. It then clears the amount back to the plain code and saves the
 * image to Pictures. The chat test opens the screen from the 收钱 plugin and expects the code to
 * arrive as an ImageMessage. The last test checks SetMoneyActivity's input rules on its own, with
 * amounts in cents.
 */
package com.cy.ychat.android.activity.conversion.gather;

import android.content.Intent;
import android.os.Environment;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.EScreenTest;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.account.wallet.MyWalletActivity;
import com.cy.ychat.android.activity.conversion.ConversationActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.util.FileUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;
import ychat.server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The receive-money code (from the wallet and from a chat's 收钱 plugin) and its amount. */
public class GatherTest extends EScreenTest {

    /**
     * The code image is loaded asynchronously, so this waits for the ImageView to get a drawable
     * and then decodes the QR back to its text.
     */
    private static String code(GatherActivity gather) throws Exception {
        waitFor("the code", () -> ((ImageView) gather.findViewById(R.id.iv_qr)).getDrawable() != null);
        return qr(gather.findViewById(R.id.iv_qr));
    }

    /**
     * Opens the remark input dialog, fills it and confirms; a blank remark is passed through as
     * is.
     */
    private static void remark(SetMoneyActivity set, String remark) {
        click(set, R.id.tv_add_remark);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(remark);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void walletCodeTakesAnAmountAndRemarkThenClearsAndSaves() throws Exception {
        Db.User a = newUser("阿甲"), b = newUser("阿乙");
        loginAs(a);
        MyWalletActivity wallet = start(MyWalletActivity.class);
        GatherActivity gather;
        // Holding the monitor on server.db keeps the server from answering the code request, so
        // the save click happens while no code exists. The following null toast shows that saving
        // then produced no toast.
        synchronized (server.db) { // the server answers for the code only after this block
            click(wallet, R.id.flyt_gather);
            gather = next(wallet, GatherActivity.class);
            click(gather, R.id.tv_save);
        }
        assertNull(toast());
        String plain = code(gather);
        assertEquals("阿甲", text(gather, R.id.tv_nickname));
        // Without an amount the money line is gone, and opened from the wallet there is no visible
        // send button.
        assertEquals(View.GONE, visibility(gather, R.id.tv_money));
        assertTrue(visibility(gather, R.id.tv_send) != View.VISIBLE);

        click(gather, R.id.tv_set_money);
        SetMoneyActivity set = next(gather, SetMoneyActivity.class);
        type(set, R.id.edt_money, "12.34");
        remark(set, "午饭");
        assertEquals("修改", text(set, R.id.tv_add_remark));
        click(set, R.id.tv_sure);
        back(gather, set);
        // The button label switching to 清除金额 shows that the code carrying the amount has arrived.
        waitFor("the new code", () -> "清除金额".equals(text(gather, R.id.tv_set_money)));
        assertEquals("¥ 12.34", text(gather, R.id.tv_money1));
        assertEquals("午饭", text(gather, R.id.tv_remark));
        JsonObject read = api(b, Consts.READ_RECEIPTE_RQ_PATH, "receiptUrl", code(gather));
        // The amount is stored in cents: 12.34 becomes 1234.
        assertEquals(1234, read.get("money").getAsLong());
        assertEquals("午饭", read.get("remark").getAsString());

        click(gather, R.id.tv_set_money);
        waitFor("the plain code", () -> "设置金额".equals(text(gather, R.id.tv_set_money)));
        // Clearing the amount gives back exactly the first plain code.
        assertEquals(plain, code(gather));
        assertEquals(View.GONE, visibility(gather, R.id.tv_money));
        click(gather, R.id.tv_save);
        assertEquals("保存成功", toast());
        // The saved file is named after the MD5 of the code text with a .jpg suffix, in the public
        // Pictures directory.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FileUtils.MD5(plain) + ".jpg");
        assertTrue(saved.length() > 0);
    }

    @Test
    public void chatGatherSendsTheCodeAsAnImage() throws Exception {
        Db.User a = newUser("阿甲"), b = newUser("阿乙");
        befriend(a, b);
        loginAs(a);
        ConversationActivity chat = openChat(Conversation.ConversationType.PRIVATE, b.userId);
        GatherActivity gather = plugin(chat, "收钱", GatherActivity.class);
        code(gather);
        click(gather, R.id.tv_send);
        back(chat, gather);
        // The result Intent carries the path of the QR image file written for the chat, and that
        // file is not empty.
        assertTrue(new File(shadowOf(gather).getResultIntent().getStringExtra(GatherActivity.QR_PATH)).length() > 0);
        assertTrue(lastContent(b, Conversation.ConversationType.PRIVATE, a.userId) instanceof ImageMessage);
    }

    @Test
    public void setMoneyChecksTheAmountAndRemark() {
        // The MONEY extra is in cents, so 1234 is shown as 12.34; a non-empty remark turns the
        // remark button into 修改.
        SetMoneyActivity set = start(SetMoneyActivity.class, new Intent()
                .putExtra(SetMoneyActivity.MONEY, 1234L).putExtra(SetMoneyActivity.REMARK, "午饭"));
        assertEquals("12.34", text(set, R.id.edt_money));
        assertEquals("修改", text(set, R.id.tv_add_remark));
        // Typing "5." after 12.34 is rejected because the field allows two decimals.
        keys(set, R.id.edt_money, "5.");
        assertEquals("12.34", text(set, R.id.edt_money));
        type(set, R.id.edt_money, "");
        assertFalse(set.findViewById(R.id.tv_sure).isEnabled());
        // A lone "." becomes "0.", and that still leaves the sure button disabled.
        keys(set, R.id.edt_money, ".");
        assertEquals("0.", text(set, R.id.edt_money));
        assertFalse(set.findViewById(R.id.tv_sure).isEnabled());
        Editable money = ((EditText) set.findViewById(R.id.edt_money)).getText();
        // Deleting the leading 0 leaves ".", which is also treated as no amount.
        money.delete(0, 1);
        assertEquals(".", text(set, R.id.edt_money));
        assertFalse(set.findViewById(R.id.tv_sure).isEnabled());
        money.delete(0, 1);
        // Eight nines are cut to seven digits, so the largest whole amount is 9999999.
        keys(set, R.id.edt_money, "99999999");
        assertEquals("9999999", text(set, R.id.edt_money));
        assertTrue(set.findViewById(R.id.tv_sure).isEnabled());
        // A remark of only a space counts as none: the label goes back to 添加收钱备注 and an empty
        // remark is returned.
        remark(set, " ");
        assertEquals("添加收钱备注", text(set, R.id.tv_add_remark));
        click(set, R.id.tv_sure);
        // 9999999 yuan is returned as 999999900 cents.
        assertEquals(999999900L, shadowOf(set).getResultIntent().getLongExtra(SetMoneyActivity.MONEY, 0));
        assertEquals("", shadowOf(set).getResultIntent().getStringExtra(SetMoneyActivity.REMARK));
    }
}
