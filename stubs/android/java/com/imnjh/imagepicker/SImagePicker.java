// Stand-in for SImagePicker: only the members this app calls.
package com.imnjh.imagepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Builder that opens {@link PickerActivity} for a result. The result Intent carries
 * {@link #EXTRA_RESULT_SELECTION} (ArrayList&lt;String&gt; of file paths) and
 * {@link #EXTRA_RESULT_IS_TAKE_PHOTO} (true when the one path is a new camera photo).
 */
public class SImagePicker {

    public static final String EXTRA_RESULT_SELECTION = "EXTRA_RESULT_SELECTION";
    public static final String EXTRA_RESULT_IS_TAKE_PHOTO = "EXTRA_RESULT_IS_TAKE_PHOTO";

    /** Pick several images (the default). */
    public static final int MODE_IMAGE = 1;
    /** Pick one image; with {@link #cropFilePath(String)} a centred square copy is written there. */
    public static final int MODE_AVATAR = 2;

    private final Activity activity;
    private int maxCount = 9;
    private int rowCount = 3;
    private ArrayList<String> selected = new ArrayList<String>();
    private int pickTextRes;
    private boolean showCamera;
    private boolean showOriginal;
    private int pickMode = MODE_IMAGE;
    private String cropFilePath;

    private SImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static SImagePicker from(Activity activity) {
        return new SImagePicker(activity);
    }

    public SImagePicker maxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** Number of columns in the grid. */
    public SImagePicker rowCount(int rowCount) {
        this.rowCount = rowCount;
        return this;
    }

    /** Paths shown as already chosen. */
    public SImagePicker setSelected(ArrayList<String> selected) {
        this.selected = selected == null ? new ArrayList<String>() : new ArrayList<String>(selected);
        return this;
    }

    /** String resource for the confirm button. */
    public SImagePicker pickText(int stringRes) {
        this.pickTextRes = stringRes;
        return this;
    }

    public SImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    /** Accepted; every picked file is returned as it is. */
    public SImagePicker showOriginal(boolean showOriginal) {
        this.showOriginal = showOriginal;
        return this;
    }

    public SImagePicker pickMode(int mode) {
        this.pickMode = mode;
        return this;
    }

    public SImagePicker cropFilePath(String path) {
        this.cropFilePath = path;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(activity, PickerActivity.class);
        intent.putExtra(PickerActivity.EXTRA_MAX_COUNT, pickMode == MODE_AVATAR ? 1 : maxCount);
        intent.putExtra(PickerActivity.EXTRA_COLUMNS, rowCount);
        intent.putStringArrayListExtra(PickerActivity.EXTRA_SELECTED, selected);
        intent.putExtra(PickerActivity.EXTRA_PICK_TEXT, pickTextRes);
        intent.putExtra(PickerActivity.EXTRA_SHOW_CAMERA, showCamera);
        intent.putExtra(PickerActivity.EXTRA_MODE, pickMode);
        intent.putExtra(PickerActivity.EXTRA_CROP_PATH, cropFilePath);
        activity.startActivityForResult(intent, requestCode);
    }
}
