// Stand-in for the SensorsData analytics SDK: keeps the calls, records nothing.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    public static SensorsDataAPI sharedInstance(Context context) {
        return INSTANCE;
    }

    public void track(String eventName) {
    }
}
