/*
 * Shows a short toast through the application context, so callers need no activity.
 */
package com.ixneren.dxkt.common.utils;

import android.widget.Toast;

import com.ixneren.dxkt.modules.main.ui.MyApplication;

public class ToastUtil {
    public static void showShort(String msg) {
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
