/*
 * Robolectric tests of group management, the group notice editor and the group QR card. The open
 * helper clicks a detail row, stores the started intent in a one-element array and starts the
 * child screen. Keeping that intent lets a test later close the child screen with back against the
 * same request. Tests check the Db group record and what other users see: a joiner following the
 * QR link, members receiving the notice as an @all message, and the QR image saved to disk.
 */
package com.cy.ychat.android.activity.conversion;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.MainActivity;
import com.cy.ychat.android.manager.AppManager;
import com.cy.ychat.android.third.qrscan.activity.QRReaderActivity;
import com.cy.ychat.android.util.DateUtils;
import com.cy.ychat.android.util.FileUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import io.rong.imlib.model.MentionedInfo;
import io.rong.message.TextMessage;
import ychat.server.Db;

import static io.rong.imlib.model.Conversation.ConversationType.GROUP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Managing a group (join confirmation, notice) and joining one by its QR card. */
public class GroupSettingsTest extends ChatBase {

    private static <A extends Activity> A open(GroupDetailActivity detail, int row, Class<A> cls, Intent[] request) {
        // request is an out parameter: slot 0 receives the captured intent so the caller can later
        // pass it to back.
        click(detail, row);
        request[0] = started(detail, cls);
        return start(cls, request[0]);
    }

    private static GroupQRCardActivity card(Db.User me, Db.Group group) {
        // The captured intent is thrown away, since the card is never closed back into the detail
        // screen.
        return open(groupDetail(me, group), R.id.flyt_group_code, GroupQRCardActivity.class, new Intent[1]);
    }

    private static void menu(Activity activity, String option) {
        click(activity, R.id.iv_more);
        // The card's options appear in a dialog, so the latest dialog's view tree is searched for
        // the option text.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option);
    }

    @Test
    public void ownerRequiresInvitationSoOthersCanNotJoinByQr() {
        Db.User me = newUser("Ming"), bob = newUser("Bob");
        Db.Group group = group("饭友", me, bob);
        Intent[] request = new Intent[1];
        GroupManageActivity manage = open(groupDetail(me, group), R.id.flyt_group_manage, GroupManageActivity.class, request);
        click(manage, R.id.sw_invite);
        // Saving is asynchronous; a RESULT_OK result code marks it done, after which the Db stores
        // needInvite as 1.
        waitFor("saved", () -> shadowOf(manage).getResultCode() == Activity.RESULT_OK);
        assertEquals(1, group.needInvite);
        // Ownership moves to Bob in the Db behind the open screen, so Ming's second toggle is
        // refused with a toast and needInvite stays 1.
        group.ownerId = bob.userId;
        click(manage, R.id.sw_invite);
        waitToast("只有群主可以管理群");
        assertEquals(1, group.needInvite);

        GroupQRCardActivity card = card(bob, group);
        // With invitation required, the card shows an alert and no QR image.
        assertEquals(View.VISIBLE, shown(card, R.id.tv_alert));
        assertNull(((ImageView) card.findViewById(R.id.iv_qr)).getDrawable());
        MainActivity main = home(newUser("Dan"));
        // A link naming the group and the inviting user is passed straight to the QR handler,
        // without any camera step.
        AppManager.getInstance().handlerQRResult(main, "http://203.0.113.2:9000/g/?groupId=" + group.groupId + "&userId=" + me.userId);
        JoinGroupByQrActivity join = waitNext(main, JoinGroupByQrActivity.class);
        assertEquals(View.VISIBLE, shown(join, R.id.llyt_can_not_join_group));
        assertEquals(View.INVISIBLE, shown(join, R.id.llyt_can_join_group));
    }

    @Test
    public void ownerPublishesEditsAndClearsTheNotice() {
        Db.User me = newUser("Ming"), bob = newUser("Bob");
        Db.Group group = group("饭友", me, bob);
        GroupDetailActivity detail = groupDetail(me, group);
        Intent[] request = new Intent[1];
        GroupNoticeActivity notice = open(detail, R.id.flyt_group_notice, GroupNoticeActivity.class, request);
        // A group with no notice yet hides the edit-history block.
        assertEquals(View.GONE, shown(notice, R.id.flyt_edit_history));
        click(notice, R.id.tv_edit);
        assertTrue(notice.findViewById(R.id.edt_notice).isEnabled());
        // 61 characters is one over the limit of 60. It triggers the warning, and the field is
        // left empty after the dialog.
        type(notice, R.id.edt_notice, new String(new char[61]).replace('\0', '长'));
        answer("群公告最多可支持60个汉字或字符", DialogAction.POSITIVE);
        assertEquals("", text(notice, R.id.edt_notice));
        String first = "Dinner on Friday at seven, same place as always. See you!";
        type(notice, R.id.edt_notice, first);
        // Once text is typed, the edit button's label becomes "完成", and the next click publishes.
        assertEquals("完成", text(notice, R.id.tv_edit));
        click(notice, R.id.tv_edit);
        answer("该公告会通知全部群成员，是否发布?", DialogAction.POSITIVE);
        back(detail, request[0], notice);
        assertEquals(first, group.groupNotice);
        // Bob receives the notice as text prefixed with an "@所有人" line, with mentioned type ALL.
        TextMessage sent = last(bob, GROUP, group.groupId, 0);
        assertEquals("@所有人\n" + first, sent.getContent());
        assertEquals(MentionedInfo.MentionedType.ALL, sent.getMentionedInfo().getType());
        reads(detail, R.id.tv_group_notice, first);

        notice = open(detail, R.id.flyt_group_notice, GroupNoticeActivity.class, request);
        // On the second visit the screen shows who published the notice and when, formatted as
        // yyyy.MM.dd HH:mm.
        assertEquals("Ming", text(notice, R.id.tv_name));
        assertEquals(DateUtils.getStrTime(group.groupNoticeTime, "yyyy.MM.dd HH:mm"), text(notice, R.id.tv_time));
        click(notice, R.id.tv_edit);
        String second = "Moved to Saturday at seven, same place. Tell others.";
        // the old notice selected and the new one pasted over it
        EditText edit = notice.findViewById(R.id.edt_notice);
        ((ClipboardManager) notice.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, second));
        // selectAll before the paste makes the pasted text replace the whole old notice rather
        // than insert into it.
        edit.selectAll();
        edit.onTextContextMenuItem(android.R.id.paste);
        assertEquals(second, text(notice, R.id.edt_notice));
        // Emptying the field turns publishing into clearing. It uses a different confirmation,
        // stores an empty string and sends no message, since Bob's last message is still the first
        // notice.
        type(notice, R.id.edt_notice, "");
        click(notice, R.id.tv_edit);
        answer("确定要清空群公告?", DialogAction.POSITIVE);
        back(detail, request[0], notice);
        assertEquals("", group.groupNotice);
        assertEquals(sent.getContent(), ChatBase.<TextMessage>last(bob, GROUP, group.groupId, 0).getContent());
        reads(detail, R.id.tv_group_notice, "未设置");
    }

    @Test
    public void qrCardIsSavedAndScannedToJoin() throws Exception {
        Db.User me = newUser("Ming"), dan = newUser("Dan");
        Db.Group ours = group("饭友", me, newUser("Bob"));
        GroupQRCardActivity card = card(me, ours);
        assertEquals("饭友", text(card, R.id.tv_group_name));
        assertEquals("聊天信息(2)", text(card, R.id.tv_back));
        // The QR bitmap is decoded with ZXing to get the exact encoded text. That text is reused
        // for the saved file's name and as the scan result.
        Bitmap code = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        int w = code.getWidth(), h = code.getHeight();
        int[] pixels = new int[w * h];
        code.getPixels(pixels, 0, w, 0, 0, w, h);
        String qr = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        menu(card, "保存图片");
        assertEquals("保存成功", toast());
        // The saved file is named by the MD5 of the QR text plus ".jpg", in the pictures save
        // path.
        assertTrue(new File(FileUtils.getSDCardPicturesSavePath(), FileUtils.MD5(qr) + ".jpg").length() > 0);

        // Dan opens a card of his own one-member group only to reach the scan option in its menu.
        GroupQRCardActivity dans = card(dan, group("Dan's", dan));
        menu(dans, "扫描二维码");
        // The decoded text is delivered as the result of the QRReaderActivity request, as if a
        // scan had returned it.
        shadowOf(dans).receiveResult(started(dans, QRReaderActivity.class), Activity.RESULT_OK, new Intent().putExtra("result", qr));
        JoinGroupByQrActivity join = waitNext(dans, JoinGroupByQrActivity.class);
        assertEquals("饭友", text(join, R.id.tv_group_name));
        // "(共2人)" is the group's size before Dan joins.
        assertEquals("(共2人)", text(join, R.id.tv_membercount));
        click(join, R.id.tv_join);
        waitFor("joined", join::isFinishing);
        assertTrue(ours.memberIds.contains(dan.userId));
        // After joining, the next started activity opens the group conversation through a uri
        // whose last segment is "group" and whose targetId is the group id.
        Intent chat = shadowOf(join).getNextStartedActivity();
        assertEquals(ours.groupId, chat.getData().getQueryParameter("targetId"));
        assertEquals("group", chat.getData().getLastPathSegment());
    }
}
