/*
 * Formats play times for display and parses integers leniently.
 */
package com.ixneren.dxkt.common.utils.download;

import java.util.Locale;

public class ParamsUtil {
    public static String millsecondsToStr(int millseconds) {
        // Leftover milliseconds are dropped, and the hour field appears only from one hour on:
        // 3725000 ms gives 01:02:05, while 65000 ms gives 01:05.
        int seconds = millseconds / 1000;
        int hour = seconds / 3600;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static int getInt(String value) {
        // Null, blank or non-numeric input makes trim or parseInt throw, so it yields 0.
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
