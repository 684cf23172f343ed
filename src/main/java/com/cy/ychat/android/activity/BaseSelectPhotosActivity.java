/*
 * Lets subclasses open the SImagePicker gallery with camera and receive the chosen local paths
 * through onPhotosSelected. selectPhotos first checks storage permission and then starts the
 * picker. onActivityResult then filters the returned result by request code and by non-empty
 * selection.
 */
package com.cy.ychat.android.activity;

import android.content.Intent;

import com.imnjh.imagepicker.SImagePicker;

import java.io.File;
import java.util.ArrayList;

/**
 * 需要选择图片的页面的基类：从相册选图或拍照，选好后回调 onPhotosSelected
 */
public abstract class BaseSelectPhotosActivity extends BaseActivity {

    /**
     * Lets onActivityResult tell the picker's result apart from any other request the subclass
     * makes.
     */
    private static final int REQ_SELECT_PHOTOS = 300;

    public enum SelectPhotoType {
        AVATAR
    }

    /**
     * 打开选图页面。头像只选一张，并裁成正方形
     */
    protected void selectPhotos(SelectPhotoType type) {
        // Without storage permission nothing opens; the permission request has already been made,
        // so the user has to tap again after granting.
        if (!checkPermissionRW()) {
            return;
        }
        SImagePicker picker = SImagePicker.from(this).showCamera(true);
        if (type == SelectPhotoType.AVATAR) {
            // Each avatar pick gets a fresh timestamped file in the cache dir, so a new crop never
            // overwrites an earlier one.
            String cropPath = new File(getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
            picker.pickMode(SImagePicker.MODE_AVATAR).cropFilePath(cropPath);
        }
        picker.forResult(REQ_SELECT_PHOTOS);
    }

    /**
     * 选好的图片（本地路径）
     */
    protected abstract void onPhotosSelected(ArrayList<String> paths);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_SELECT_PHOTOS && resultCode == RESULT_OK) {
            ArrayList<String> paths = data.getStringArrayListExtra(SImagePicker.EXTRA_RESULT_SELECTION);
            // Cancelled picks and empty or missing selections stop here, so onPhotosSelected
            // always gets at least one path and subclasses may read index 0.
            if (paths != null && !paths.isEmpty()) {
                onPhotosSelected(paths);
            }
        }
    }
}
