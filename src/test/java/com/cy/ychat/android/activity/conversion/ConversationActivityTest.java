/*
 * Robolectric tests of the chat screen cover the private-chat header (title, unread badge for
 * other chats, mute icon), taps on images and names, and the red-packet and transfer flows.
 * Packets and transfers are created through the server API with the payment password. The matching
 * message is then sent into the chat, so tapping it exercises the client's status lookup and the
 * screens it opens. Wallet's clock is moved forward a day to make earlier packets and transfers
 * time out, and Db balances are checked after grabbing.
 */
package com.cy.ychat.android.activity.conversion;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.PreviewImagesActivity;
import com.cy.ychat.android.activity.account.ContactInfoActivity;
import com.cy.ychat.android.activity.conversion.redpacket.RedPacketDetailActivity;
import com.cy.ychat.android.activity.conversion.transfer.TransferDetailActivity;
import com.cy.ychat.android.pojo.ResultTransferCover;
import com.cy.ychat.android.pojo.UserInfoBrief;
import com.cy.ychat.android.rc.message.RedPackageMessage;
import com.cy.ychat.android.rc.message.TransferMessage;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import io.rong.imlib.IMStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import ychat.server.Db;
import ychat.server.Wallet;

import static io.rong.imlib.model.Conversation.ConversationType.GROUP;
import static io.rong.imlib.model.Conversation.ConversationType.PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The chat screen: what it shows, and the red packets and transfers tapped in it. */
public class ConversationActivityTest extends ChatBase {

    private static String packet(Db.User from, String to, int type, String remark) throws Exception {
        // Type 1 sends a single packet to a user; any other type goes to a group. The target is
        // passed as both toUserId and toGroupId so one call serves either endpoint. Each packet
        // has 2 shares and a total of 100, paid with payType 0 and PAY_PWD. The returned
        // redEnvelopeId is wrapped in a RedPackageMessage carrying the remark, which the chat
        // shows after "[红包]".
        String id = api(from, type == 1 ? "/redpacket/sendSingle" : "/redpacket/sendGroup", "toUserId", to, "toGroupId", to,
                "redEnvelopeType", "" + type, "count", "2", "money", "100", "payType", "0", "payPassword", PAY_PWD).get("redEnvelopeId").getAsString();
        send(from, to, type == 1 ? PRIVATE : GROUP, RedPackageMessage.obtain(id, remark, type));
        return id;
    }

    private static String transfer(Db.User from, Db.User to, String payType, long money, String remark) throws Exception {
        // money is in cents, as the chat renders it: 100 shows as ¥1.00 and 300 as ¥3.00. The
        // tests pass payType "1" for the transfer later reported as unpaid and "0" for paid ones.
        String id = api(from, "/transfer/toUser", "toUserId", to.userId, "money", "" + money, "payType", payType, "payPassword", PAY_PWD).get("tradingId").getAsString();
        send(from, to.userId, PRIVATE, TransferMessage.obtain(id, remark, money, "1"));
        return id;
    }

    private static void opened(ConversationActivity conv, String packetId) {
        // Asserts that the chat has just started the packet detail screen for this packet id.
        assertEquals(packetId, started(conv, RedPacketDetailActivity.class).getStringExtra("rp_id"));
    }

    private static void cover(ConversationActivity conv) {
        // The cover only appears after an asynchronous status check, so its visibility is polled
        // rather than read once.
        waitFor("the packet's cover", () -> shown(conv, R.id.flyt_red_packet) == View.VISIBLE);
    }

    @Test
    public void privateChatShowsOtherUnreadMuteAndOpensSettingsProfilesAndImages() {
        Db.User me = newUser("Me"), bob = newUser("Bob"), carl = newUser("Carl");
        befriend(me, bob);
        send(carl, me.userId, PRIVATE, TextMessage.obtain("在吗"));
        Uri image = Uri.parse("file:///sdcard/a.jpg");
        send(bob, me.userId, PRIVATE, ImageMessage.obtain(image, image));
        // Mute is set in IMStore before the chat opens, so the icon must show on entry.
        IMStore.getInstance().setNotificationStatus(me.userId, PRIVATE, bob.userId, Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
        ConversationActivity conv = chat(home(me), PRIVATE, bob.userId, "Bob");
        View messages = conv.findViewById(R.id.flyt_content);
        assertEquals("Bob", text(conv, R.id.tv_title));
        // The back label counts unread messages in other chats: Carl's one message counts, while
        // Bob's image in this chat does not.
        reads(conv, R.id.tv_back, "返回(1)");
        assertEquals(View.VISIBLE, shown(conv, R.id.iv_mute));

        click(conv, R.id.iv_more);
        assertEquals(bob.userId, started(conv, PrivateDetailActivity.class).getStringExtra("user_id"));
        // Tapping the image placeholder passes the message itself to the preview, and its local
        // uri must match what Bob sent.
        tap(messages, "[图片]");
        Message shown = started(conv, PreviewImagesActivity.class).getParcelableExtra("message");
        assertEquals(image, ((ImageMessage) shown.getContent()).getLocalUri());
        tap(messages, "Bob");
        UserInfoBrief brief = (UserInfoBrief) started(conv, ContactInfoActivity.class).getSerializableExtra("user_info_brief");
        assertEquals(bob.userId, brief.getUserId());
        // From a private chat the brief has no group id, unlike taps in a group's member grid.
        assertNull(brief.getGroupId());
    }

    @Test
    public void grabsAPacketAfterVisitingAnotherChatAndSeesWhoOpenedIt() throws Exception {
        Db.User me = newUser("Me"), bob = newUser("Bob"), carl = newUser("Carl");
        befriend(me, bob);
        // Bob is given 1000 so the 100 packet can be paid from his balance.
        bob.balance = 1000;
        String rp = packet(bob, me.userId, 1, "恭喜发财");
        ActivityController<ConversationActivity> first = chatScreen(home(me), PRIVATE, bob.userId, "Bob");
        ConversationActivity conv = first.get();
        // another chat opened on top and closed again
        first.pause().stop();
        // The second chat is fully destroyed before the first resumes, leaving a dead screen whose
        // badge can be watched.
        ConversationActivity carls = chatScreen(conv, PRIVATE, carl.userId, "Carl").pause().stop().destroy().get();
        first.restart().start().resume();
        // the closed chat no longer follows the unread count
        String badge = text(carls, R.id.tv_back);
        // A new unread message arrives after the destruction, and the captured badge text must not
        // change.
        send(carl, me.userId, PRIVATE, TextMessage.obtain("在吗"));
        assertEquals(badge, text(carls, R.id.tv_back));

        View messages = conv.findViewById(R.id.flyt_content);
        tap(messages, "[红包]恭喜发财");
        cover(conv);
        assertEquals("发给你一个红包", text(conv, R.id.tv_alert));
        assertEquals("Bob", text(conv, R.id.tv_nickname));
        // Closing hides the cover as INVISIBLE and leaves the packet tappable, so the next tap
        // brings the cover back.
        click(conv, R.id.iv_redp_close);
        assertEquals(View.INVISIBLE, shown(conv, R.id.flyt_red_packet));
        tap(messages, "[红包]恭喜发财");
        cover(conv);
        click(conv, R.id.iv_redp_open);
        opened(conv, rp);
        assertEquals(View.INVISIBLE, shown(conv, R.id.flyt_red_packet));
        // Grabbing credits Me with 100, starting from a zero balance.
        assertEquals(100, me.balance);
        shows(messages, "你领取了Bob的红包");
        // After grabbing, both the notice line and the packet itself open the detail without the
        // cover, and the packet is relabelled as all taken.
        tap(messages, "你领取了Bob的红包");
        opened(conv, rp);
        tap(messages, "[红包]恭喜发财");
        opened(conv, rp);
        shows(messages, "[红包]恭喜发财（已领完）");
    }

    @Test
    public void groupPacketsExpiredOwnGrabbedOrLucky() throws Exception {
        Db.User me = newUser("Me"), bob = newUser("Bob");
        Db.Group group = group("饭友", me, bob, newUser("Carl"));
        bob.balance = 1000;
        me.balance = 1000;
        // Type 10 is created before the clock moves a day, so it has expired when tapped. The
        // cover text shows type 11 as the lucky kind.
        packet(bob, group.groupId, 10, "过期");
        Wallet.of(server).moveClock(Wallet.DAY);
        String lucky = packet(bob, group.groupId, 11, "拼手气");
        String mine = packet(me, group.groupId, 10, "我的");
        ConversationActivity conv = chat(home(me), GROUP, group.groupId, "饭友");
        View messages = conv.findViewById(R.id.flyt_content);

        tap(messages, "[红包]过期");
        waitToast("红包已退回");
        shows(messages, "[红包]过期（已退回）");
        // Me's own packet opens its detail directly and the cover stays hidden.
        tap(messages, "[红包]我的");
        opened(conv, mine);
        assertEquals(View.INVISIBLE, shown(conv, R.id.flyt_red_packet));

        tap(messages, "[红包]拼手气");
        cover(conv);
        assertEquals("发了一个拼手气红包", text(conv, R.id.tv_alert));
        // Back while the cover is up only hides the cover; the activity keeps running.
        conv.onBackPressed();
        assertEquals(View.INVISIBLE, shown(conv, R.id.flyt_red_packet));
        assertFalse(conv.isFinishing());
        tap(messages, "[红包]拼手气");
        cover(conv);
        click(conv, R.id.iv_redp_open);
        opened(conv, lucky);
        // A lucky share is random, so only a lower bound is checked. Me started with 1000 and paid
        // 100 for his own packet, so any grabbed share lifts the balance above 900.
        assertTrue(me.balance > 900);
        shows(messages, "你领取了Bob的红包");
        tap(messages, "[红包]拼手气");
        opened(conv, lucky);
    }

    @Test
    public void transfersOpenTheirDetailsOrTellWhyNot() throws Exception {
        Db.User me = newUser("Me"), bob = newUser("Bob");
        befriend(me, bob);
        bob.balance = 1000;
        // This transfer precedes the one-day clock move, so it is refunded for timeout; the two
        // later ones stay current.
        transfer(bob, me, "0", 100, "旧账");
        Wallet.of(server).moveClock(Wallet.DAY);
        transfer(bob, me, "1", 200, "未付");
        String rent = transfer(bob, me, "0", 300, "房租");
        ConversationActivity conv = chat(home(me), PRIVATE, bob.userId, "Bob");
        View messages = conv.findViewById(R.id.flyt_content);

        tap(messages, "[转账]¥1.00 旧账");
        waitToast("因超时未收已被退还");
        shows(messages, "[转账]¥1.00 旧账（已退还）");
        tap(messages, "[转账]¥2.00 未付");
        waitToast("转账未付款");
        tap(messages, "[转账]¥3.00 房租");
        // An unaccepted current transfer opens its details with status 1, the transfer message,
        // and Bob's id as to_user_id.
        Intent detail = started(conv, TransferDetailActivity.class);
        assertEquals(1, ((ResultTransferCover.Data) detail.getSerializableExtra("transfer_info")).getStatus());
        assertEquals(rent, ((TransferMessage) detail.getParcelableExtra("message_info")).getTransferId());
        assertEquals(bob.userId, detail.getStringExtra("to_user_id"));
        // The transfer is accepted through the API outside the UI, and the next tap must fetch the
        // new status and relabel the message.
        api(me, "/transfer/sure", "tradingId", rent);
        tap(messages, "[转账]¥3.00 房租");
        shows(messages, "[转账]¥3.00 房租（已收钱）");
        started(conv, TransferDetailActivity.class);
    }
}
