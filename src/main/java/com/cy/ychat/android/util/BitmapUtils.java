/*
 * Image helpers built on Glide and BitmapFactory: loading avatars and local files into views,
 * drawing a view to a bitmap, saving JPEGs and batch-compressing photos. compressImgFiles runs on
 * a new background thread. It decodes each path downscaled by decodeScaled and writes it with
 * saveBitmap into the app cache folder. It then posts the list of written files to the main
 * thread.
 */
package com.cy.ychat.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cy.ychat.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片显示、保存与压缩
 */
public class BitmapUtils {

    // 压缩后长边不超过该值
    private static final int MAX_SIDE = 1280;

    /**
     * Called on the main thread with only the files that were written; the list may be empty.
     */
    public interface OnCompressCompleteListener {
        void onComple(List<File> imgFilesList);
    }

    /**
     * 显示用户头像
     */
    public static void displayAvatar(Context context, String url, ImageView imageView) {
        // The default avatar is shown while loading and on failure; dontAnimate skips the fade
        // when the image appears.
        Glide.with(context).load(url)
                .placeholder(R.drawable.ic_default_avatar)
                .error(R.drawable.ic_default_avatar)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 显示群头像
     */
    public static void displayGroupAvatar(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .placeholder(R.drawable.ic_default_group_avatar)
                .error(R.drawable.ic_default_group_avatar)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 显示本地图片
     */
    public static void displayLocalImg(Context context, String path, ImageView imageView) {
        // Loads from a file path and crops the image to fill the view.
        Glide.with(context).load(new File(path)).centerCrop().into(imageView);
    }

    /**
     * 把 View 当前的显示内容画成 Bitmap
     */
    public static Bitmap convertViewToBitmap(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 以 JPEG 保存到文件
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality is 90, and the boolean from compress is returned as is.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    // Closed in finally so the file handle is released whether compress succeeds,
                    // fails or throws.
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 后台线程压缩图片到应用缓存目录，完成后在主线程回调（顺序与 paths 相同，无法解码的图片跳过）
     */
    public static void compressImgFiles(Context context, final ArrayList<String> paths,
                                        final OnCompressCompleteListener listener) {
        // The cache path and main-thread Handler are created before the thread starts; the Handler
        // later posts the result back to the main thread.
        final String dir = FileUtils.getInStoreCachePath(context);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<File> files = new ArrayList<>();
                for (String path : paths) {
                    Bitmap bitmap = decodeScaled(path);
                    if (bitmap == null) {
                        continue;
                    }
                    // The file name is the MD5 of the source path, so compressing the same path
                    // again overwrites the earlier output.
                    File file = FileUtils.makeFile(dir, FileUtils.MD5(path) + ".jpg");
                    if (saveBitmap(bitmap, file)) {
                        files.add(file);
                    }
                    // Recycled after saving to free pixel memory before the next image is decoded.
                    bitmap.recycle();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComple(files);
                    }
                });
            }
        }).start();
    }

    private static Bitmap decodeScaled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size until the long side fits. For 4000x3000, 4000/1 and 4000/2
        // exceed 1280 but 4000/4 = 1000 does not, so the image decodes at 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // Returns null when the file cannot be decoded, and the caller skips that path.
        return BitmapFactory.decodeFile(path, options);
    }
}
