/*
 * Helpers for bitmaps: shrinking a JPEG by lowering its quality, writing a bitmap as a JPEG under
 * Constant.IMGCACHE, and turning a file or content Uri into a file path.
 */
package com.zaldevex.literature.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.zaldevex.literature.common.Constant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩、保存与路径解析。
 */
public class BitmapUtil {

    /** 按质量压缩到 100KB 以内 */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality drops by 10 steps from 100 down to at least 10. The integer division means
        // anything under 101 KiB passes. A large image can still be over the limit at quality 10.
        while (baos.toByteArray().length / 1024 > 100 && quality > 10) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        byte[] bytes = baos.toByteArray();
        // Returns a newly decoded bitmap; the image passed in is not changed.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** 保存到 Constant.IMGCACHE/name */
    public static void saveBitmapToSd(Bitmap bitmap, String name, int quality) {
        File dir = new File(Constant.IMGCACHE);
        if (!dir.exists()) dir.mkdirs();
        // A file with the same name is overwritten. Write errors are printed, and nothing reports
        // them to the caller.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Uri 转文件绝对路径 */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        // A Uri with no scheme is taken as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String data = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // A content Uri with no row, or a provider without the DATA column, leaves
                    // data null. Other schemes also give null.
                    if (index > -1) data = cursor.getString(index);
                }
                cursor.close();
            }
        }
        return data;
    }
}
