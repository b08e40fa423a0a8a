/*
 * Helpers for the question-bank tests, which call them in order. login stores a user in shared
 * preferences, submit posts a built record through the API service and blocks on the result, and
 * the activity is then built. until drives the main looper until a condition holds. click and
 * layout make clicks and view sizes behave as they would on a device.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.Gson;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.discovery.domain.SubmitRecordBackBean;
import com.ixneren.dxkt.modules.personal.domain.User;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the question-bank tests: log in, wait on the main looper, lay out, submit. */
final class Tiku {
    static void login(String headimg) {
        // The head-image path is spliced into the JSON text as is, so it must not contain quote or
        // backslash characters.
        SharedPreferenceUtil.getInstance().setUser(new Gson().fromJson(
                "{\"uid\":1,\"token\":\"tk-1-7f3a\",\"uname\":\"小林\",\"headimg\":\"" + headimg + "\"}", User.class));
    }

    /**
     * Checks once before idling, so a condition that already holds costs nothing.
     */
    static void until(BooleanSupplier ok) throws InterruptedException {
        boolean done = ok.getAsBoolean();
        // Up to 300 rounds, each advancing the main looper 50 ms and sleeping 30 ms of real time
        // so background network threads can deliver their results.
        for (int i = 0; i < 300 && !done; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
            done = ok.getAsBoolean();
        }
        // Fails the test if the condition never held, instead of letting later assertions fail
        // without context.
        assertTrue(done);
    }

    /** ButterKnife drops a click until the one before it is let go on the main looper, which a test's end may never run. */
    static void click(View v) throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so null is passed as the target instance.
        enabled.set(null, true);
        v.performClick();
        // Runs everything the click posted, including the debounce re-enable and any activity
        // start, so assertions made right after see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // Two passes with idling between them, so views that change size or visibility after the
        // first pass are measured and laid out again.
        for (int i = 0; i < 2; i++) {
            // EXACTLY specs force the decor view to a fixed 1080x1920 regardless of the view's own
            // wishes.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        }
    }

    /** One record slot a question: "a" alone, or "[a,b]" for a question's children. */
    static String record(String... sections) {
        StringBuilder b = new StringBuilder("[");
        for (String s : sections) {
            // Sections are joined with commas; the length check skips the comma before the first
            // section.
            b.append(b.length() > 1 ? "," : "").append("[");
            String[] qs = s.split(" ");
            for (int i = 0; i < qs.length; i++) {
                String q = qs[i];
                // A question written as "[a,b]" becomes a nested array of slots; for example
                // record("1 2", "[1,2,3]") gives [[slot1,slot2],[[slot1,slot2,slot3]]].
                b.append(i > 0 ? "," : "").append(q.startsWith("[") ? "[" + slots(q.substring(1, q.length() - 1)) + "]" : slots(q));
            }
            b.append("]");
        }
        return b.append("]").toString();
    }

    private static String slots(String answers) {
        StringBuilder b = new StringBuilder();
        // A limit of -1 keeps empty answers, so "1,,2" yields three slots and an empty string
        // yields one slot with an empty answer; every slot gets a time of "1".
        for (String a : answers.split(",", -1)) b.append(b.length() > 0 ? "," : "").append("{\"answer\":\"").append(a).append("\",\"time\":\"1\"}");
        return b.toString();
    }

    static SubmitRecordBackBean submit(String paper, String record, int t) {
        // The user id is always "1" and the time is sent as a string; blockingFirst waits on the
        // caller's thread and throws if the request errors.
        return RetrofitSingleton.getInstance().getsApiService().submitQuestionRecord("1", paper, null, record, t + "").blockingFirst();
    }
}
