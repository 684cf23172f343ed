/*
 * Computes MD5 hex digests of strings and resolves directory paths: the app cache, the public
 * external Pictures directory, or any directory, which makeFile creates when it is missing.
 */
package com.cy.ychat.android.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件路径与摘要
 */
public class FileUtils {

    /**
     * 32 位小写十六进制 MD5（UTF-8）
     */
    public static String MD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns a signed byte into 0..255 and %02x pads it to two digits. For
                // example, byte -1 gives "ff" and byte 10 gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // MD5 and UTF-8 are required on every Java platform, so both checked exceptions are
            // rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * 目录不存在时先创建，返回目录下的该文件（不创建文件本身）
     */
    public static File makeFile(String dir, String name) {
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            // mkdirs also creates any missing parent directories along the path.
            dirFile.mkdirs();
        }
        return new File(dirFile, name);
    }

    /**
     * 相册图片保存目录（外部存储 Pictures）
     */
    public static String getSDCardPicturesSavePath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }

    /**
     * 应用内部缓存目录
     */
    public static String getInStoreCachePath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }
}
