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
import java.util.List;

import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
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
        click(detail, row);
        request[0] = started(detail, cls);
        return start(cls, request[0]);
    }

    private static GroupQRCardActivity card(Db.User me, Db.Group group) {
        return open(groupDetail(me, group), R.id.flyt_group_code, GroupQRCardActivity.class, new Intent[1]);
    }

    private static void menu(Activity activity, String option) {
        click(activity, R.id.iv_more);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option);
    }

    @Test
    public void ownerRequiresInvitationSoOthersCanNotJoinByQr() {
        Db.User me = newUser("阿明"), bob = newUser("鲍勃");
        Db.Group group = group("饭友", me, bob);
        Intent[] request = new Intent[1];
        GroupManageActivity manage = open(groupDetail(me, group), R.id.flyt_group_manage, GroupManageActivity.class, request);
        click(manage, R.id.sw_invite);
        waitFor("the setting saved", () -> group.needInvite == 1);
        assertEquals(Activity.RESULT_OK, shadowOf(manage).getResultCode());
        group.ownerId = bob.userId;
        click(manage, R.id.sw_invite);
        waitToast("只有群主可以管理群");
        assertEquals(1, group.needInvite);

        GroupQRCardActivity card = card(bob, group);
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_alert).getVisibility());
        assertNull(((ImageView) card.findViewById(R.id.iv_qr)).getDrawable());
        MainActivity main = home(newUser("丹尼"));
        AppManager.getInstance().handlerQRResult(main, "http://203.0.113.2:9000/g/?groupId=" + group.groupId + "&userId=" + me.userId);
        JoinGroupByQrActivity join = waitNext(main, JoinGroupByQrActivity.class);
        assertEquals(View.VISIBLE, join.findViewById(R.id.llyt_can_not_join_group).getVisibility());
        assertEquals(View.INVISIBLE, join.findViewById(R.id.llyt_can_join_group).getVisibility());
    }

    @Test
    public void ownerPublishesEditsAndClearsTheNotice() {
        Db.User me = newUser("阿明"), bob = newUser("鲍勃");
        Db.Group group = group("饭友", me, bob);
        GroupDetailActivity detail = groupDetail(me, group);
        Intent[] request = new Intent[1];
        GroupNoticeActivity notice = open(detail, R.id.flyt_group_notice, GroupNoticeActivity.class, request);
        assertEquals(View.GONE, notice.findViewById(R.id.flyt_edit_history).getVisibility());
        click(notice, R.id.tv_edit);
        assertTrue(notice.findViewById(R.id.edt_notice).isEnabled());
        type(notice, R.id.edt_notice, new String(new char[61]).replace('\0', '长'));
        answer("群公告最多可支持60个汉字或字符", DialogAction.POSITIVE);
        assertEquals("", text(notice, R.id.edt_notice));
        String first = "周五晚上七点在老地方聚餐，请大家准时到场，不见不散，记得带好心情。";
        type(notice, R.id.edt_notice, first);
        assertEquals("完成", text(notice, R.id.tv_edit));
        click(notice, R.id.tv_edit);
        answer("该公告会通知全部群成员，是否发布?", DialogAction.POSITIVE);
        back(detail, request[0], notice);
        assertEquals(first, group.groupNotice);
        List<Message> bobs = messages(bob, GROUP, group.groupId);
        TextMessage sent = (TextMessage) bobs.get(bobs.size() - 1).getContent();
        assertEquals("@所有人\n" + first, sent.getContent());
        assertEquals(MentionedInfo.MentionedType.ALL, sent.getMentionedInfo().getType());
        waitFor("the notice shown", () -> first.equals(text(detail, R.id.tv_group_notice)));

        notice = open(detail, R.id.flyt_group_notice, GroupNoticeActivity.class, request);
        assertEquals("阿明", text(notice, R.id.tv_name));
        assertEquals(DateUtils.getStrTime(group.groupNoticeTime, "yyyy.MM.dd HH:mm"), text(notice, R.id.tv_time));
        click(notice, R.id.tv_edit);
        String second = "改到周六晚上七点，地点不变，请互相转告，谢谢大家的配合。";
        // the old notice selected and the new one pasted over it
        EditText edit = notice.findViewById(R.id.edt_notice);
        ((ClipboardManager) notice.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, second));
        edit.selectAll();
        edit.onTextContextMenuItem(android.R.id.paste);
        assertEquals(second, text(notice, R.id.edt_notice));
        type(notice, R.id.edt_notice, "");
        click(notice, R.id.tv_edit);
        answer("确定要清空群公告?", DialogAction.POSITIVE);
        back(detail, request[0], notice);
        assertEquals("", group.groupNotice);
        assertEquals(bobs.size(), messages(bob, GROUP, group.groupId).size());
        waitFor("no notice shown", () -> "未设置".equals(text(detail, R.id.tv_group_notice)));
    }

    @Test
    public void qrCardIsSavedAndScannedToJoin() throws Exception {
        Db.User me = newUser("阿明"), dan = newUser("丹尼");
        Db.Group ours = group("饭友", me, newUser("鲍勃"));
        GroupQRCardActivity card = card(me, ours);
        assertEquals("饭友", text(card, R.id.tv_group_name));
        assertEquals("聊天信息(2)", text(card, R.id.tv_back));
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String qr = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        menu(card, "保存图片");
        assertEquals("保存成功", toast());
        assertTrue(new File(FileUtils.getSDCardPicturesSavePath(), FileUtils.MD5(qr) + ".jpg").length() > 0);

        GroupQRCardActivity dans = card(dan, group("丹的群", dan));
        menu(dans, "扫描二维码");
        shadowOf(dans).receiveResult(started(dans, QRReaderActivity.class), Activity.RESULT_OK, new Intent().putExtra("result", qr));
        JoinGroupByQrActivity join = waitNext(dans, JoinGroupByQrActivity.class);
        assertEquals("饭友", text(join, R.id.tv_group_name));
        assertEquals("(共2人)", text(join, R.id.tv_membercount));
        click(join, R.id.tv_join);
        waitFor("joined", join::isFinishing);
        assertTrue(ours.memberIds.contains(dan.userId));
        Intent chat = shadowOf(join).getNextStartedActivity();
        assertEquals(ours.groupId, chat.getData().getQueryParameter("targetId"));
        assertEquals("group", chat.getData().getLastPathSegment());
    }
}
