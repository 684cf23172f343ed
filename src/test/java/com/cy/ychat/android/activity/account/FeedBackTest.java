/*
 * Covers the feedback screen in its two uses: a complaint about a user, opened from their profile,
 * and a suggestion, opened from the settings. Images are real PNG files written to the cache dir.
 * pick clicks the grid's add tile and answers the picker intent with their paths. After
 * submitting, the test reads the newest record in server.db.feedbacks and checks that each picture
 * key is in the OSS map.
 */
package com.cy.ychat.android.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.GridView;

import com.cy.ychat.android.R;
import com.cy.ychat.android.common.Consts;
import com.imnjh.imagepicker.PickerActivity;
import com.imnjh.imagepicker.SImagePicker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import ychat.server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reporting a user with photos, and sending a suggestion. */
public class FeedBackTest extends AccountHelp {

    private static String image(String name) throws IOException {
        // Each file is a real 40×30 PNG, so the paths handed to the screen point at images it can
        // read.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The user picks these images (or takes a photo) in the picker the add tile opens. */
    private static void pick(FeedBackActivity feedBack, boolean camera, String... paths) {
        // The add tile sits in cell 0, and its click must start PickerActivity. The result carries
        // the chosen paths and whether they came from the camera.
        cell(feedBack.findViewById(R.id.gv_photo), 0).findViewById(R.id.flyt_add).performClick();
        Intent picker = shadowOf(feedBack).getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(feedBack).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(SImagePicker.EXTRA_RESULT_SELECTION, new ArrayList<>(java.util.Arrays.asList(paths)))
                .putExtra(SImagePicker.EXTRA_RESULT_IS_TAKE_PHOTO, camera));
    }

    @Test
    public void aReportFromTheProfileUploadsItsPhotosThenIsSubmitted() throws IOException {
        Db.User me = newUser("我");
        Db.User other = newUser("骗子");
        loginAs(me);
        ContactInfoActivity info = start(ContactInfoActivity.class, profileOf(other, "骗子", null));
        click(info, R.id.flyt_complain);
        FeedBackActivity feedBack = next(info, FeedBackActivity.class);
        assertEquals("投诉", text(feedBack, R.id.tv_title));
        click(feedBack, R.id.tv_submit);
        // Submitting with no text shows the content field's hint as a toast.
        assertEquals(((android.widget.EditText) feedBack.findViewById(R.id.edt_content)).getHint().toString(), toast());

        pick(feedBack, false, image("a.png"), image("b.png"));
        pick(feedBack, true, image("c.png"));
        GridView grid = feedBack.findViewById(R.id.gv_photo);
        // Three picked images plus the add tile make four cells.
        assertEquals(4, grid.getAdapter().getCount());
        type(feedBack, R.id.edt_content, " 他骗我钱 ");
        // The counter counts the text as typed: 4 characters plus 2 spaces make 6 of 200, though
        // the content is stored trimmed.
        assertEquals("6/200", text(feedBack, R.id.tv_left));
        click(feedBack, R.id.tv_submit);
        // Each check advances the main looper by 50 ms, so posted and delayed work can run until
        // the screen finishes.
        waitFor("the report", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return feedBack.isFinishing();
        });
        assertEquals("提交成功", toast());
        Db.Feedback report = server.db.feedbacks.get(server.db.feedbacks.size() - 1);
        assertEquals("complain", report.kind);
        // The type of 1 and targetUserId record whom the complaint is about. Only the three images
        // become pictures, not the add tile, and each picture's key must be present in the OSS
        // bucket.
        assertEquals(1, report.type);
        assertEquals("他骗我钱", report.content);
        assertEquals(other.userId, report.targetUserId);
        assertEquals(3, report.pictures.size());
        for (String key : report.pictures) {
            assertTrue(key, server.db.ossObjects.containsKey(Consts.OSS_BUCKET_NAME + "/" + key));
        }
    }

    @Test
    public void aSuggestionFromTheSettingsNeedsTextAndTakesAtMostNinePhotos() throws IOException {
        Db.User me = newUser("我");
        loginAs(me);
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.flyt_feedback);
        FeedBackActivity feedBack = next(settings, FeedBackActivity.class);
        assertEquals("意见反馈", text(feedBack, R.id.tv_title));
        click(feedBack, R.id.tv_submit);
        assertEquals("请输入您的宝贵意见", toast());

        // Nine images reach the limit, so the add tile then shows the at-most-nine toast and
        // starts no picker.
        String[] nine = new String[9];
        for (int i = 0; i < 9; i++) nine[i] = image(i + ".png");
        pick(feedBack, false, nine);
        cell(feedBack.findViewById(R.id.gv_photo), 0).findViewById(R.id.flyt_add).performClick();
        assertEquals("最多添加9张图片！", toast());
        assertNull(shadowOf(feedBack).getNextStartedActivity());
        // Deleting cell 1 nine times removes every image, as each delete moves the next image into
        // that cell.
        for (int i = 0; i < 9; i++) cell(feedBack.findViewById(R.id.gv_photo), 1).findViewById(R.id.iv_delete).performClick();

        type(feedBack, R.id.edt_content, "很好用");
        click(feedBack, R.id.tv_submit);
        waitToast("提交成功");
        Db.Feedback suggestion = server.db.feedbacks.get(server.db.feedbacks.size() - 1);
        assertEquals("suggest", suggestion.kind);
        assertEquals(me.userId, suggestion.userId);
        // The suggestion records the sender and, with all images removed, no pictures.
        assertTrue(suggestion.pictures.isEmpty());
    }
}
