/*
 * Writes a bitmap into a "douxue" folder on external storage and reports whether the write
 * succeeded.
 */
package com.ixneren.dxkt.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class DrawableUtils {
    public static boolean saveImageToPhotos(Context context, Bitmap bmp, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), "douxue");
        // A null bitmap, or a folder that is missing and cannot be created, returns false before
        // any file is opened.
        if (bmp == null || !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream fos = new FileOutputStream(new File(dir, fileName))) {
            // A name ending in ".png" is written as PNG and any other name as JPEG at quality 100;
            // an existing file of that name is overwritten.
            return bmp.compress(fileName.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
