/*
 * Keeps two static lists of open activities so a whole group can be finished at once.
 */
package com.mbachina.version.ixneren;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class CacheActivity {
    public static List<Activity> activityList = new ArrayList<>();
    public static List<Activity> payActivityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // Adding the same activity twice keeps one entry.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public static void finishActivity() {
        finishAll(activityList);
    }

    public static void finishPayActivity() {
        finishAll(payActivityList);
    }

    private static void finishAll(List<Activity> list) {
        // Clearing before finishing leaves the list empty from the first finish() on, and the loop
        // runs over the copy; activities already finishing are skipped.
        List<Activity> copy = new ArrayList<>(list);
        list.clear();
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
