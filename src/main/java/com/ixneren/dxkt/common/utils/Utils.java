/*
 * Gives the screen width in pixels by passing straight through to DensityUtil.
 */
package com.ixneren.dxkt.common.utils;

import android.content.Context;

public class Utils {
    public static int getScreenWidth(Context context) {
        return DensityUtil.getScreenWidth(context);
    }
}
