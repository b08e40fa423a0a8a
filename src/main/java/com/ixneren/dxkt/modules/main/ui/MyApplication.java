/*
 * Keeps a static handle on the running application and starts a DRM server when the process
 * starts, exposing the server and the port it reports. Callers read the port after onCreate; if
 * starting fails the port stays 0.
 */
package com.ixneren.dxkt.modules.main.ui;

import android.app.Application;
import android.content.Context;

import com.bokecc.sdk.mobile.drm.DRMServer;

public class MyApplication extends Application {
    /**
     * Null until onCreate runs, so getInstance and getContext return null before then.
     */
    private static MyApplication instance;
    private DRMServer drmServer;
    private int drmServerPort;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        startDRMServer();
    }

    private void startDRMServer() {
        // An existing server is reused rather than created again.
        if (drmServer == null) {
            drmServer = new DRMServer();
        }
        try {
            drmServer.start();
            // The port is read only after start succeeds; on an exception it keeps its old value
            // and the trace is printed.
            drmServerPort = drmServer.getPort();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public int getDrmServerPort() {
        return drmServerPort;
    }

    public DRMServer getDRMServer() {
        return drmServer;
    }

    @Override
    public void onTerminate() {
        if (drmServer != null) {
            drmServer.stop();
        }
        super.onTerminate();
    }
}
