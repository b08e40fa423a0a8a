package com.ixneren.dxkt.testing;

import com.ixneren.stubserver.ApiServer;

import java.io.IOException;
import java.util.Properties;

/**
 * Starts the stub API server once per JVM on the port of the app's base URL (api.port). Robolectric
 * loads this class again in each sandbox, so the running server's reset is kept in the system
 * properties, which every class loader shares.
 */
public final class TestServer {
    private static final String KEY = "stubserver.reset";

    private TestServer() {
    }

    public static void start() {
        Properties props = System.getProperties();
        synchronized (props) {
            if (props.get(KEY) != null) return;
            try {
                ApiServer server = new ApiServer(Integer.parseInt(System.getProperty("api.port", "18080")),
                        System.getProperty("stub.data", "stubs/server/data.json"));
                props.put(KEY, (Runnable) server.store::load);
            } catch (IOException e) {
                throw new IllegalStateException("stub API server did not start", e);
            }
        }
    }

    /** Starts the server if needed and gives it a fresh copy of its data file. */
    public static void reset() {
        start();
        ((Runnable) System.getProperties().get(KEY)).run();
    }
}
