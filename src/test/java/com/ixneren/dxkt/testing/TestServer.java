package com.ixneren.dxkt.testing;

import com.ixneren.stubserver.ApiServer;

import android.os.Looper;

import com.ixneren.dxkt.component.RetrofitSingleton;

import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.plugins.RxJavaPlugins;

import static org.robolectric.Shadows.shadowOf;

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

    /** Retrofit's next requests go to a closed port (a network failure), until {@link #online()}. */
    public static void offline() {
        System.setProperty("api.base.url", "http://127.0.0.1:9/");
        ReflectionHelpers.setStaticField(RetrofitSingleton.class, "instance", null);
    }

    public static void online() {
        System.clearProperty("api.base.url");
        ReflectionHelpers.setStaticField(RetrofitSingleton.class, "instance", null);
    }

    /** Collects the errors that a subscription had no consumer for: each one would crash the app. */
    public static List<Throwable> undelivered() {
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        return errors;
    }

    /** Lets requests that go nowhere (see offline) fail and reach the main looper. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
    }
}
