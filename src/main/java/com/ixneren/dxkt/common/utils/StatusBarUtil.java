/*
 * Colours the status bar of an activity's window, or makes it translucent.
 */
package com.ixneren.dxkt.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.WindowManager;

public class StatusBarUtil {
    public static void setColor(Activity activity, int color, int alpha) {
        // Does nothing below Android 5.0. The alpha argument is inverted into opacity, so 0 gives
        // an opaque bar, 255 a transparent one, and 55 an opacity of 200.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.argb(255 - alpha, Color.red(color), Color.green(color), Color.blue(color)));
        }
    }

    public static void setTranslucent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
