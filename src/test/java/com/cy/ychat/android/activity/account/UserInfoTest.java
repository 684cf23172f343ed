/*
 * Exercises the profile screen and the screens it opens. profile() creates a user with a fixed
 * gender, region and signature, logs in, and waits until the signature shows, which means the
 * profile has loaded. Edits go through edit(), which opens an editor from a row, types, completes
 * and hands the editor's result back to the profile. The assertions then check the screen, the
 * server's user record and the locally saved user. The QR tests decode the card's code with ZXing
 * from the image view's bitmap, from a drawing of the whole window, and from the saved file. The
 * city-list tests read rows through the adapter, search by name or pinyin, jump through the letter
 * index, and pick a region from a simulated GPS fix that the shadow geocoder resolves.
 */
package com.cy.ychat.android.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.PreviewAvatarActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.UserInfoBrief;
import com.cy.ychat.android.third.qrscan.activity.QRReaderActivity;
import com.cy.ychat.android.util.FileUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.imnjh.imagepicker.PickerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import io.rong.imkit.plugin.location.LocationManager;
import ychat.server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My profile: what it shows, its editors (the region's is the city list), and my QR card. */
public class UserInfoTest extends AccountTest {

    /**
     * Set by profile() or by the test itself; assertions read the server-side fields of this
     * record after each change.
     */
    private Db.User me;

    /**
     * Gender 0 here is shown as 女 and 1 as 男, as the gender test confirms.
     */
    private UserInfoActivity profile() {
        me = newUser("小明");
        me.gender = 0;
        me.province = "广东省";
        me.city = "深圳市";
        me.signature = "你好";
        loginAs(me);
        UserInfoActivity profile = start(UserInfoActivity.class);
        // The first text would not match, so this wait ensures the server load has finished before
        // any field is read.
        waitFor("the profile", () -> "你好".equals(text(profile, R.id.tv_signature)));
        return profile;
    }

    /** Runs an editor the profile opened and hands its result back. */
    private static void edit(Activity profile, int row, Class<? extends Activity> cls, int field, String value) {
        // back() hands the finished editor's result to the profile, which then updates its row;
        // the caller waits for the new text.
        click(profile, row);
        Activity editor = open(profile, cls);
        type(editor, field, value);
        click(editor, R.id.tv_complete);
        waitFor("the editor to finish", editor::isFinishing);
        back(profile, editor);
    }

    @Test
    public void profileShowsMeAndEachEditorsChange() {
        UserInfoActivity profile = profile();
        assertEquals("小明", text(profile, R.id.tv_nickname));
        assertEquals(me.mobilePhone, text(profile, R.id.tv_phone));
        assertEquals("女", text(profile, R.id.tv_sex));
        assertEquals("广东省 深圳市", text(profile, R.id.tv_address));

        edit(profile, R.id.flyt_nickname, EditNameActivity.class, R.id.edt_nickname, "大明");
        waitFor("the new nickname", () -> "大明".equals(text(profile, R.id.tv_nickname)));
        edit(profile, R.id.flyt_signature, EditSignatureActivity.class, R.id.edt_signature, "再见");
        waitFor("the new signature", () -> "再见".equals(text(profile, R.id.tv_signature)));
        // The platform code reuses EditNameActivity and its nickname field. The value includes the
        // user id, so it differs for each user created.
        edit(profile, R.id.flyt_platform_number, EditNameActivity.class, R.id.edt_nickname, "ming" + me.userId);
        waitFor("the platform code", () -> ("ming" + me.userId).equals(text(profile, R.id.tv_platform_number)));
        assertEquals("大明", me.nickName);
        // After a change, the profile's own result is RESULT_OK for whatever opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());

        // Once the platform code is set, its row shows a toast instead of opening the editor.
        click(profile, R.id.flyt_platform_number);
        assertEquals("平台号只能修改一次", toast());

        // With the session replaced the profile never loads, and the avatar, nickname and card
        // rows then start nothing.
        synchronized (server.db) {
            server.db.newSession(me); // logged in elsewhere: the profile does not load
        }
        UserInfoActivity unloaded = start(UserInfoActivity.class);
        click(unloaded, R.id.flyt_avatar);
        click(unloaded, R.id.flyt_nickname);
        click(unloaded, R.id.flyt_my_code);
        assertNull(shadowOf(unloaded).getNextStartedActivity());
    }

    @Test
    public void genderIsChosenFromTheBottomSheet() {
        UserInfoActivity profile = profile();
        click(profile, R.id.flyt_sex);
        clickText("男");
        waitFor("男", () -> "男".equals(text(profile, R.id.tv_sex)));
        // The choice reaches the server as 1 and is written to the locally saved user as well.
        assertEquals(1, me.gender);
        assertEquals(1, DataManager.getInstance().getUserInfo(profile, false, null).getGender());
    }

    @Test
    public void aNewAvatarIsUploadedAndBecomesMine() throws Exception {
        // A 40x30 JPEG in the public pictures folder gives the image picker exactly the item it
        // shows at position 0.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir, "me.jpg"));
        UserInfoActivity profile = profile();
        click(profile, R.id.flyt_avatar);
        PreviewAvatarActivity preview = open(profile, PreviewAvatarActivity.class);
        click(preview, R.id.tv_change);
        PickerActivity picker = open(preview, PickerActivity.class);
        GridView grid = picker.getWindow().getDecorView().findViewWithTag("grid");
        // The shadow grid creates its child views here, so item 0 exists to be clicked.
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        back(preview, picker);
        waitFor("the preview to take the new avatar", () -> shadowOf(preview).getResultCode() == Activity.RESULT_OK);
        // headPortrait is the OSS service path, a slash, then the object key. Cutting that prefix
        // leaves the key, which the server stores as bucket + "/" + key; for example, path p and
        // value p/abc give the key abc.
        String key = me.headPortrait.substring(Consts.OSS_SERVICE_PATH.length() + 1);
        assertTrue(server.db.ossObjects.containsKey(Consts.OSS_BUCKET_NAME + "/" + key));
        preview.finish();
        back(profile, preview);
        assertEquals(me.headPortrait, DataManager.getInstance().getUserInfo(profile, false, null).getHeadPortrait());
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
    }

    /** The text of the QR code a card shows. */
    private static String qr(Activity card) throws Exception {
        // The code's image is read straight from the ImageView's bitmap drawable.
        return qr(((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_qr)).getDrawable()).getBitmap());
    }

    /**
     * Copies the ARGB pixels row by row with a stride equal to the width, then decodes them.
     * decode throws when no code is found, which fails the test.
     */
    private static String qr(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void myCardShowsMeAndCanBeSaved() throws Exception {
        UserInfoActivity profile = profile();
        click(profile, R.id.flyt_my_code);
        PrivateQRCardActivity card = open(profile, PrivateQRCardActivity.class);
        assertEquals("小明", text(card, R.id.tv_nickname));
        assertEquals("广东省 深圳市", text(card, R.id.tv_address));
        String url = qr(card);
        assertEquals("http://203.0.113.2:9000/u/" + me.userId, url);
        // Decoding this drawing shows that the avatar overlay still leaves the code readable.
        View screen = card.getWindow().getDecorView(); // the card as drawn, the avatar over the code
        Bitmap drawn = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(drawn));
        assertEquals(url, qr(drawn));

        click(card, R.id.iv_more);
        clickText("保存图片");
        assertEquals("保存成功", toast());
        // The saved file is named by the MD5 of the encoded URL in the pictures save path, and
        // saving also broadcasts a media scan.
        byte[] saved = Files.readAllBytes(new File(FileUtils.getSDCardPicturesSavePath(), FileUtils.MD5(url) + ".jpg").toPath());
        assertEquals(url, qr(BitmapFactory.decodeByteArray(saved, 0, saved.length)));
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void scanningAFriendsCardOpensTheirContact() throws Exception {
        me = newUser("我");
        Db.User friend = newUser("小红");
        befriend(me, friend);
        loginAs(me);
        // the friend's card, as their phone shows it
        String code = qr(start(PrivateQRCardActivity.class, new Intent().putExtra(PrivateQRCardActivity.USER_INFO, info(friend, friend))));
        PrivateQRCardActivity card = start(PrivateQRCardActivity.class, new Intent().putExtra(PrivateQRCardActivity.USER_INFO, info(me, me)));
        click(card, R.id.iv_more);
        clickText("扫描二维码");
        // The reader is started for a result with request code 1. The test then returns the
        // decoded text in the result extra, as the reader would.
        assertEquals(1, shadowOf(card).peekNextStartedActivityForResult().requestCode);
        Intent reader = shadowOf(card).getNextStartedActivity();
        assertEquals(QRReaderActivity.class.getName(), reader.getComponent().getClassName());
        shadowOf(card).receiveResult(reader, Activity.RESULT_OK, new Intent().putExtra("result", code));
        // Looking up the scanned user is asynchronous, so the test waits until the card starts the
        // next screen.
        waitFor("the contact", () -> shadowOf(card).peekNextStartedActivity() != null);
        ContactInfoActivity contact = open(card, ContactInfoActivity.class);
        assertEquals(friend.userId, ((UserInfoBrief) contact.getIntent().getSerializableExtra(ContactInfoActivity.USER_INFO_BRIEF)).getUserId());
    }

    private static ListView list(Activity select) {
        waitFor("the list", () -> true);
        return select.findViewById(R.id.lv_data);
    }

    /** Text `id` of list row `position` (0 is the search and location header). */
    private static TextView row(ListView list, int position, int id) {
        // Building a row from the adapter with no recycled view works for any position, including
        // rows that are not on screen.
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    @Test
    public void aCityFoundInTheListBecomesMyRegion() {
        UserInfoActivity profile = profile();
        click(profile, R.id.flyt_address);
        // The city list is started for a result with request code 1, and the profile updates the
        // region once it gets that result.
        assertEquals(1, shadowOf(profile).peekNextStartedActivityForResult().requestCode);
        SelectCityActivity select = open(profile, SelectCityActivity.class);
        ListView list = list(select);
        click(select, R.id.flyt_search);
        type(select, R.id.edt_search, "杭州");
        // The header row plus one match, so position 1 is the matching city.
        assertEquals(2, list.getAdapter().getCount());
        tapRow(list, 1);
        waitFor("the list to close", select::isFinishing);
        assertEquals("浙江省", me.province);
        assertEquals("杭州市", me.city);
        back(profile, select);
        waitFor("the new region", () -> "浙江省 杭州市".equals(text(profile, R.id.tv_address)));
    }

    @Test
    public void searchMatchesNameOrPinyinAndTheIndexJumpsToItsLetter() {
        profile();
        SelectCityActivity select = start(SelectCityActivity.class);
        ListView list = list(select);
        int all = list.getAdapter().getCount();
        List<Integer> groups = new ArrayList<>();
        List<String> letters = new ArrayList<>();
        // Starting at 1 skips the header. A row whose letter label is visible begins a group, so
        // groups gets each group's first position and letters gets its letter.
        for (int i = 1; i < all; i++) {
            TextView letter = row(list, i, R.id.tv_letter);
            if (letter.getVisibility() == View.VISIBLE) {
                groups.add(i);
                letters.add(letter.getText().toString());
            }
        }
        assertFalse(letters.contains("#")); // 氹仔 and 儋州市 have pinyin too
        // Touching slot 3 of letters.size() slots picks the fourth letter, shows it in the dialog,
        // and scrolls its first row to the top.
        touchIndex(select.findViewById(R.id.cub_index), 3, letters.size());
        assertEquals(letters.get(3), text(select, R.id.tv_dialog));
        assertEquals((int) groups.get(3), list.getFirstVisiblePosition());

        click(select, R.id.flyt_search);
        type(select, R.id.edt_search, "州");
        assertTrue(list.getAdapter().getCount() > 5);
        // Each row after the header must contain the typed character.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            assertTrue(row(list, i, R.id.tv_city).getText().toString().contains("州"));
        }
        type(select, R.id.edt_search, "hangzhou");
        assertEquals("杭州市", row(list, 1, R.id.tv_city).getText().toString());
        // Clearing the search brings back the full list and hides the search field.
        type(select, R.id.edt_search, "");
        assertEquals(all, list.getAdapter().getCount());
        assertEquals(View.INVISIBLE, select.findViewById(R.id.edt_search).getVisibility());
    }

    @Test
    public void whereIAmIsOfferedOnceKnownAndBecomesMyRegion() {
        profile();
        android.location.LocationManager system = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled but has no fix yet, so tapping the location row must not choose anything.
        shadowOf(system).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        SelectCityActivity select = start(SelectCityActivity.class);
        list(select);
        click(select, R.id.tv_location_now);
        assertFalse(select.isFinishing());

        Address address = new Address(Locale.CHINA);
        address.setAdminArea("江苏省");
        address.setLocality("苏州市");
        // The IM location manager's private geocoder is given one address. The reverse lookup of
        // the fix then returns that province and city whatever the coordinates are.
        shadowOf((Geocoder) ReflectionHelpers.getField(LocationManager.getInstance(), "mGeocoder"))
                .setFromLocation(Collections.singletonList(address));
        Location here = new Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(114.06);
        shadowOf(system).simulateLocation(here);
        waitFor("where I am", () -> "江苏省 苏州市".equals(text(select, R.id.tv_location_now)));
        click(select, R.id.tv_location_now);
        waitFor("the list to close", select::isFinishing);
        assertEquals("苏州市", me.city);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
    }
}
