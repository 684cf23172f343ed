/*
 * Tests red packets sent from a chat's 红包 plugin and their RedPacketDetailActivity views. Users
 * and balances live in the server's Db, rich() gives a starting balance in cents, and packets are
 * paid either with the change password or through the Alipay PayTask. Grabbing is done through the
 * chat's cover for one user and through direct api calls for others. Then details() reopens the
 * packet as the sender or as a grabber. Other tests check the amount and count input rules and the
 * payment failures, which leave the balance untouched.
 */
package com.cy.ychat.android.activity.conversion.redpacket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cy.ychat.android.EScreenTest;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.conversion.ConversationActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.common.FormatString;
import com.cy.ychat.android.rc.message.RedPackageMessage;
import com.cy.ychat.android.util.FileUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imlib.model.Conversation;
import ychat.server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Sending red packets from a chat's 红包 plugin, and their details. */
public class RedPacketTest extends EScreenTest {

    /**
     * The detail screen loads asynchronously, so this waits until the sender's nickname is filled
     * in before returning.
     */
    private static RedPacketDetailActivity details(String rpId) {
        RedPacketDetailActivity rpd = start(RedPacketDetailActivity.class, new Intent().putExtra(RedPacketDetailActivity.RP_ID, rpId));
        waitFor("the details", () -> text(rpd, R.id.tv_nickname).length() > 0);
        return rpd;
    }

    /**
     * Reads a field from the index-th grabber row; for the best-luck marker it returns the
     * visibility as a string so the same String assertions can be used.
     */
    private static String row(Activity rpd, int index, int id) {
        View row = ((ViewGroup) rpd.findViewById(R.id.llyt_items)).getChildAt(index);
        return id == R.id.llyt_best_luck ? String.valueOf(row.findViewById(id).getVisibility())
                : ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void luckyGroupPacketIsPaidFromChangeGrabbedAndDetailed() throws Exception {
        Db.User a = rich("阿甲", 10000), b = newUser("阿乙"), c = newUser("阿丙");
        Db.Group group = newGroup(a, b, c);
        loginAs(a);
        ConversationActivity chat = openChat(Conversation.ConversationType.GROUP, group.groupId);
        SendGroupRedPacketActivity send = plugin(chat, "红包", SendGroupRedPacketActivity.class);
        // The count line shows the group's three members.
        assertEquals("本群共3人", text(send, R.id.tv_msg_group_member));
        type(send, R.id.edt_rp_count, "2");
        type(send, R.id.edt_money, "10");
        assertEquals("10.00", text(send, R.id.tv_money));
        click(send, R.id.tv_send);
        // 123456 is the pay password that succeeds in these tests, while 111111 is rejected below.
        password(ShadowDialog.getLatestDialog(), "123456");
        waitFor("the packet to be sent", send::isFinishing);
        back(chat, send);
        RedPackageMessage sent = (RedPackageMessage) lastContent(a, Conversation.ConversationType.GROUP, group.groupId);
        assertEquals("恭喜发财，大吉大利", sent.getBribery_Name());
        // A group packet from the plugin's default mode has type 11; the API-sent normal packet
        // below uses 10, and the private one has type 1.
        assertEquals(11, sent.getBribery_Type());
        // 10000 cents minus the 10.00 yuan packet, which is 1000 cents, leaves 9000.
        assertEquals(9000, a.balance);

        // 阿乙 opens it in the chat and sees what he got
        loginAs(b);
        ConversationActivity chatB = openChat(Conversation.ConversationType.GROUP, group.groupId);
        // The packet bubble is clicked by the message's toString text, and that shows the cover
        // with its open button.
        clickText(chatB, sent.toString());
        waitFor("the cover", () -> visibility(chatB, R.id.flyt_red_packet) == View.VISIBLE);
        click(chatB, R.id.iv_redp_open);
        RedPacketDetailActivity mine = waitNext(chatB, RedPacketDetailActivity.class);
        waitFor("the details", () -> text(mine, R.id.tv_nickname).length() > 0);
        assertEquals("阿甲", text(mine, R.id.tv_nickname));
        // 阿乙 started with zero, so his balance equals his share, and the details must show that
        // amount both as the headline and in his row.
        assertEquals(FormatString.formatMoney(b.balance), text(mine, R.id.tv_money));
        assertEquals(View.GONE, visibility(mine, R.id.tv_alert));
        assertEquals("阿乙", row(mine, 0, R.id.tv_name));
        assertEquals(FormatString.formatMoney(b.balance) + "元", row(mine, 0, R.id.tv_money));

        // once 阿丙 took the rest, the sender sees the total and the best luck
        api(c, Consts.GET_GROUP_RP_PATH, "redEnvelopeId", sent.getBribery_ID());
        loginAs(a);
        RedPacketDetailActivity rpd = details(sent.getBribery_ID());
        assertEquals("10.00", text(rpd, R.id.tv_money));
        assertEquals(View.VISIBLE, visibility(rpd, R.id.tv_msg));
        // The alert reads "2个红包共10.00元，", then optional digits with an optional 秒, then 被领完.
        assertTrue(text(rpd, R.id.tv_alert), text(rpd, R.id.tv_alert).matches("2个红包共10.00元，\\d*秒?被领完"));
        // The row with the larger share carries the best-luck mark, taking 阿乙 as row 0 and 阿丙 as
        // row 1. On a tie only row 0 is checked.
        int best = b.balance >= c.balance ? 0 : 1;
        assertEquals(String.valueOf(View.VISIBLE), row(rpd, best, R.id.llyt_best_luck));
        if (b.balance != c.balance) assertEquals(String.valueOf(View.GONE), row(rpd, 1 - best, R.id.llyt_best_luck));
    }

    @Test
    public void privatePacketChecksTheAmountThenPaysByAlipay() throws Exception {
        Db.User a = newUser("阿甲"), b = newUser("阿乙");
        befriend(a, b);
        loginAs(a);
        ConversationActivity chat = openChat(Conversation.ConversationType.PRIVATE, b.userId);
        SendSingleRedPacketActivity send = plugin(chat, "红包", SendSingleRedPacketActivity.class);
        type(send, R.id.edt_money, "200.01");
        // A single private packet is capped at 200 yuan, so 200.01 shows this alert and disables
        // sending.
        assertEquals("单个红包金额不可超过200元", text(send, R.id.tv_alert));
        assertFalse(send.findViewById(R.id.tv_send).isEnabled());
        type(send, R.id.edt_money, "0");
        assertFalse(send.findViewById(R.id.tv_send).isEnabled());
        // Typing "." after "0" gives "0.", and deleting the 0 leaves "." with sending still
        // disabled.
        keys(send, R.id.edt_money, ".");
        ((EditText) send.findViewById(R.id.edt_money)).getText().delete(0, 1);
        assertEquals(".", text(send, R.id.edt_money));
        assertFalse(send.findViewById(R.id.tv_send).isEnabled());
        type(send, R.id.edt_money, "5");
        type(send, R.id.edt_remark, "生日快乐");
        click(send, R.id.tv_send);
        Dialog pay = ShadowDialog.getLatestDialog();
        clickIn(pay, R.id.flyt_pay_type);
        // The first Alipay attempt ends as 付款取消 and the screen stays open. After setNextResultPaid
        // the next attempt pays and finishes the screen.
        clickIn(pay, R.id.flyt_alipay);
        waitToast("付款取消");
        assertFalse(send.isFinishing());
        PayTask.setNextResultPaid(NOTIFY);
        clickIn(pay, R.id.flyt_alipay);
        waitFor("the payment", send::isFinishing);
        back(chat, send);
        RedPackageMessage sent = (RedPackageMessage) lastContent(a, Conversation.ConversationType.PRIVATE, b.userId);
        assertEquals("生日快乐", sent.getBribery_Name());
        assertEquals(1, sent.getBribery_Type());

        RedPacketDetailActivity rpd = details(sent.getBribery_ID());
        // Until the receiver opens it, the sender sees a waiting line, no money line and no
        // grabber rows.
        assertEquals("1个红包共5.00元，等待对方领取", text(rpd, R.id.tv_alert));
        assertEquals(View.GONE, visibility(rpd, R.id.llyt_money));
        assertEquals(0, ((ViewGroup) rpd.findViewById(R.id.llyt_items)).getChildCount());
        api(b, Consts.GET_SINGLE_RP_PATH, "redEnvelopeId", sent.getBribery_ID());
        loginAs(b);
        RedPacketDetailActivity got = details(sent.getBribery_ID());
        // Once 阿乙 has taken it, his view shows the count and total without the waiting text, and
        // one row of 5.00元.
        assertEquals("1个红包共5.00元", text(got, R.id.tv_alert));
        assertEquals("5.00元", row(got, 0, R.id.tv_money));
    }

    @Test
    public void groupPacketChecksAmountCountAndThePayment() {
        Db.User a = rich("阿甲", 100), b = newUser("阿乙");
        Db.Group group = newGroup(a, b);
        loginAs(a);
        SendGroupRedPacketActivity send = start(SendGroupRedPacketActivity.class, new Intent()
                .putExtra(SendGroupRedPacketActivity.TO_GROUP_ID, group.groupId)
                .putExtra(SendGroupRedPacketActivity.GROUPD_MEMBER_COUNT, 2));
        // Typing 1, 0, 1 key by key leaves "10"; the third key is rejected.
        keys(send, R.id.edt_rp_count, "101");
        assertEquals("10", text(send, R.id.edt_rp_count));
        // A leading "." is turned into "0." and the third decimal is dropped, so ".291" gives
        // 0.29, and the total follows it.
        keys(send, R.id.edt_money, ".291");
        assertEquals("0.29", text(send, R.id.edt_money));
        assertEquals("0.29", text(send, R.id.tv_money));

        // Toggling switches to a normal packet whose amount is per packet, capped at 200 yuan, as
        // the alert below shows.
        click(send, R.id.tv_msg_rp_type_change);
        assertEquals("当前为普通红包，", text(send, R.id.tv_msg_rp_type));
        assertEquals("改为拼手气红包", text(send, R.id.tv_msg_rp_type_change));
        assertEquals("单个金额", text(send, R.id.tv_money_title));
        type(send, R.id.edt_money, "200.01");
        assertEquals("单个红包金额不可超过200元", text(send, R.id.tv_alert));
        assertFalse(send.findViewById(R.id.tv_send).isEnabled());
        // Toggling back gives the lucky packet again, whose amount is capped at 20000 yuan.
        click(send, R.id.tv_msg_rp_type_change);
        assertEquals("改为普通红包", text(send, R.id.tv_msg_rp_type_change));
        type(send, R.id.edt_money, "20000.01");
        assertEquals("单个红包金额不可超过20000元", text(send, R.id.tv_alert));
        assertFalse(send.findViewById(R.id.tv_send).isEnabled());
        type(send, R.id.edt_money, "0.5");
        assertTrue(send.findViewById(R.id.tv_send).isEnabled());
        // An empty count disables sending even when the amount is valid.
        type(send, R.id.edt_rp_count, "");
        assertFalse(send.findViewById(R.id.tv_send).isEnabled());
        Editable money = ((EditText) send.findViewById(R.id.edt_money)).getText();
        // "0.5" loses its 5 and then its 0, leaving "."; with a count of 1 the total shows 0.00
        // and sending stays disabled.
        money.delete(2, 3);
        money.delete(0, 1);
        type(send, R.id.edt_rp_count, "1");
        assertEquals("0.00", text(send, R.id.tv_money));
        assertFalse(send.findViewById(R.id.tv_send).isEnabled());
        type(send, R.id.edt_money, "0.5");

        type(send, R.id.edt_rp_count, "1");
        click(send, R.id.tv_send);
        Dialog pay = ShadowDialog.getLatestDialog();
        // A wrong password only shows a toast. The amount is then raised to 2.00 yuan, which the
        // 100-cent balance cannot cover.
        password(pay, "111111");
        waitToast("支付密码错误");
        type(send, R.id.edt_money, "2");
        password(pay, "123456");
        waitToast("零钱余额不足");
        assertFalse(send.isFinishing());
        // Neither failed payment changed the sender's balance.
        assertEquals(100, a.balance);
    }

    @Test
    public void normalPacketDetailsShowTheGrabbersShareAndUnknownPacketsClose() throws Exception {
        Db.User a = rich("阿甲", 1000), b = newUser("阿乙");
        Db.Group group = newGroup(a, b);
        // Sends a normal packet (type 10) through the API: 600 cents over 2 packets, paid from
        // change with the MD5 of the password and remark 午饭.
        String id = api(a, Consts.SEND_GROUP_RP_PATH, "toGroupId", group.groupId, "redEnvelopeType", 10, "count", 2,
                "money", 600, "payType", 0, "payPassword", FileUtils.MD5("123456"), "remark", "午饭").get("redEnvelopeId").getAsString();
        api(b, Consts.GET_GROUP_RP_PATH, "redEnvelopeId", id);
        loginAs(b);
        RedPacketDetailActivity rpd = details(id);
        assertEquals("午饭", text(rpd, R.id.tv_remark));
        assertEquals("3.00", text(rpd, R.id.tv_money));
        assertEquals(View.VISIBLE, visibility(rpd, R.id.llyt_money));
        // The grabber's view shows the remark, and his 3.00 share both as the headline and in his
        // row.
        assertEquals("3.00元", row(rpd, 0, R.id.tv_money));

        // An unknown id ends in the 红包不存在 toast and closes the detail screen.
        RedPacketDetailActivity none = start(RedPacketDetailActivity.class, new Intent().putExtra(RedPacketDetailActivity.RP_ID, "0"));
        waitToast("红包不存在");
        assertTrue(none.isFinishing());
    }
}
