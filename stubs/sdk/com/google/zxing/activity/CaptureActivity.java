// Stand-in for the ZXing camera scan screen: decodes the picture at DEFAULT_IMAGE_PATH with ZXing core, answers code 161.
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CaptureActivity extends Activity {
    public static final String DEFAULT_IMAGE_PATH = Environment.getExternalStorageDirectory() + "/douxue/scan.png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = decode(DEFAULT_IMAGE_PATH);
        if (text != null) {
            setResult(161, new Intent().putExtra("qr_scan_result", text));
        } else {
            setResult(RESULT_CANCELED);
        }
        // Finishes within onCreate, so no scan screen stays up; the camera scanner it imitates
        // stays open until a code is read or the user leaves.
        finish();
    }

    private static String decode(String path) {
        Bitmap bitmap;
        try (InputStream in = new FileInputStream(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
