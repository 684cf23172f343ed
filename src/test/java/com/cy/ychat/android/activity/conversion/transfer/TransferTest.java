/*
 * Tests money transfers through TransferActivity, from a private chat's 转账 plugin and from a
 * scanned receive-money code, and the states of TransferDetailActivity. The first test follows one
 * 8.80 transfer: the sender sees it waiting and resends it, the receiver confirms, and the sender
 * then sees it as received. Balances are in cents and read from the server's Db users. The scan
 * test shows that a code with a fixed amount is paid straight away. The last test covers paying
 * oneself, the amount input rules and the failed payments.
 */
package com.cy.ychat.android.activity.conversion.transfer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.EScreenTest;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.account.AddFriendMainActivity;
import com.cy.ychat.android.activity.conversion.ConversationActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.rc.message.TransferMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imlib.IMStore;
import io.rong.imlib.model.Conversation;
import ychat.server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Transfers from a private chat's 转账 plugin and from a scanned receive-money code, and their details. */
public class TransferTest extends EScreenTest {

    private static final Conversation.ConversationType PRIVATE = Conversation.ConversationType.PRIVATE;

    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Logs in as viewer, opens the private chat with peer and clicks the transfer bubble by its
     * text. It then checks the amount and the transfer time line that every state of the detail
     * screen shows.
     */
    private static TransferDetailActivity details(Db.User viewer, Db.User peer, String messageText) {
        loginAs(viewer);
        ConversationActivity chat = openChat(PRIVATE, peer.userId);
        clickText(chat, messageText);
        TransferDetailActivity trfd = waitNext(chat, TransferDetailActivity.class);
        assertEquals("¥ 8.80", text(trfd, R.id.tv_money));
        assertTrue(text(trfd, R.id.tv_time1).startsWith("转账时间：20"));
        return trfd;
    }

    @Test
    public void privateTransferWaitsIsResentAndIsConfirmedByTheReceiver() {
        Db.User a = rich("阿甲", 10000), b = newUser("阿乙");
        befriend(a, b);
        loginAs(a);
        ConversationActivity chat = openChat(PRIVATE, b.userId);
        TransferActivity trf = plugin(chat, "转账", TransferActivity.class);
        assertEquals("阿乙", text(trf, R.id.tv_name));
        // 8.8 yuan is 880 cents, so the sender's 10000 drops to 9120 once the transfer is paid.
        type(trf, R.id.edt_money, "8.8");
        click(trf, R.id.tv_add_remark);
        dialog().getInputEditText().setText("房租");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("修改", text(trf, R.id.tv_add_remark));
        click(trf, R.id.tv_tansfer);
        password(dialog(), "123456");
        waitFor("the transfer", trf::isFinishing);
        back(chat, trf);
        TransferMessage sent = (TransferMessage) lastContent(a, PRIVATE, b.userId);
        // Type "1" marks a transfer waiting for the receiver; after the receiver confirms, the
        // last message has type "2".
        assertEquals("1", sent.getTransferType());
        assertEquals("房租", sent.getRemark());
        assertEquals(9120, a.balance);

        TransferDetailActivity mine = details(a, b, sent.toString());
        assertEquals("待阿乙确认收款", text(mine, R.id.tv_transfer_title));
        // While waiting, the sender sees that an unconfirmed transfer is returned after a day, and
        // has no confirm button.
        assertEquals("一天内朋友未确认，将退还给你。", text(mine, R.id.tv_msg));
        assertEquals(View.GONE, visibility(mine, R.id.tv_sure));
        // Confirming the resend sends the transfer message again, so 阿乙's store holds two messages
        // from this chat.
        click(mine, R.id.tv_msg_send);
        assertEquals("是否要重发转账消息？", dialog().getContentView().getText().toString());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the resend", mine::isFinishing);
        assertEquals(2, IMStore.getInstance().getMessages(b.userId, PRIVATE, a.userId).size());

        TransferDetailActivity theirs = details(b, a, sent.toString());
        // The receiver sees 待确认收款 without the sender's message block and can confirm with tv_sure.
        assertEquals("待确认收款", text(theirs, R.id.tv_transfer_title));
        assertEquals(View.GONE, visibility(theirs, R.id.llyt_msg));
        click(theirs, R.id.tv_sure);
        waitFor("the receipt", () -> "你已收钱".equals(text(theirs, R.id.tv_transfer_title)));
        assertEquals("已存入你的零钱中", text(theirs, R.id.tv_msg));
        assertTrue(text(theirs, R.id.tv_time2).startsWith("收钱时间：20"));
        assertEquals(View.GONE, visibility(theirs, R.id.tv_msg_send));
        // Confirming credits the receiver with the full 880 cents.
        assertEquals(880, b.balance);
        assertEquals("2", ((TransferMessage) lastContent(a, PRIVATE, b.userId)).getTransferType());

        TransferDetailActivity done = details(a, b, sent.toString());
        assertEquals("阿乙已收钱", text(done, R.id.tv_transfer_title));
        assertEquals("已存入对方零钱中", text(done, R.id.tv_msg));
    }

    @Test
    public void scannedReceiveCodeIsPaidAtOnce() throws Exception {
        Db.User a = rich("阿甲", 10000), b = newUser("阿乙");
        // 阿乙 creates a receive code for 29 cents with remark 饮料 through the API; its URL is what
        // the scan returns below.
        String url = api(b, Consts.CREATE_RECEIPTE_RQ_PATH, "money", 29, "remark", "饮料").get("receiptUrl").getAsString();
        loginAs(a);
        AddFriendMainActivity add = start(AddFriendMainActivity.class);
        click(add, R.id.flyt_qr_scan);
        Intent scan = shadowOf(add).getNextStartedActivity();
        // Delivers the code URL as the scanner's result Intent, which leads to TransferActivity
        // titled 二维码转账.
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", url));
        TransferActivity trf = waitNext(add, TransferActivity.class);
        assertEquals("二维码转账", text(trf, R.id.tv_title));
        assertEquals("阿乙", text(trf, R.id.tv_name));
        // The amount comes from the code (29 cents shown as 0.29), and paying succeeds at once:
        // 10000 - 29 = 9971.
        assertEquals("0.29", text(trf, R.id.edt_money));
        click(trf, R.id.tv_tansfer);
        password(dialog(), "123456");
        waitToast("转账成功");
        assertTrue(trf.isFinishing());
        assertEquals(29, b.balance);
        assertEquals(9971, a.balance);
    }

    @Test
    public void transferChecksAmountPayeeAndPayment() {
        Db.User a = rich("阿甲", 100), b = newUser("阿乙");
        loginAs(a);
        TransferActivity self = start(TransferActivity.class, new Intent().putExtra(TransferActivity.TO_USER_ID, a.userId));
        type(self, R.id.edt_money, "1");
        click(self, R.id.tv_tansfer);
        // Paying yourself is refused with a dialog before any payment starts.
        assertEquals("不支持向自己付款", dialog().getContentView().getText().toString());

        TransferActivity trf = start(TransferActivity.class, new Intent().putExtra(TransferActivity.TO_USER_ID, b.userId));
        // The third decimal is rejected, so 12.345 stays 12.34.
        keys(trf, R.id.edt_money, "12.345");
        assertEquals("12.34", text(trf, R.id.edt_money));
        type(trf, R.id.edt_money, "0");
        assertFalse(trf.findViewById(R.id.tv_tansfer).isEnabled());
        // After "0", typing "." gives "0."; deleting the 0 leaves ".", and the button stays
        // disabled.
        keys(trf, R.id.edt_money, ".");
        Editable money = ((EditText) trf.findViewById(R.id.edt_money)).getText();
        money.delete(0, 1);
        assertFalse(trf.findViewById(R.id.tv_tansfer).isEnabled());
        money.delete(0, 1);
        type(trf, R.id.edt_money, "2");
        click(trf, R.id.tv_tansfer);
        Dialog pay = dialog();
        // The wrong password fails first. The right one then fails because 2.00 yuan is more than
        // the 100-cent balance. Alipay, with no paid result queued, ends as cancelled.
        password(pay, "111111");
        waitToast("支付密码错误");
        password(pay, "123456");
        waitToast("零钱余额不足");
        clickIn(pay, R.id.flyt_pay_type);
        clickIn(pay, R.id.flyt_alipay);
        waitToast("付款取消");
        assertFalse(trf.isFinishing());
        // None of the failed attempts closed the screen or moved money.
        assertEquals(100, a.balance);
    }
}
