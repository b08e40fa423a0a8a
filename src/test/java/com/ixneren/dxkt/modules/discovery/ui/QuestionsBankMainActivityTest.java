/*
 * Robolectric tests for the question-bank main screen. Each test first resets the shared
 * TestServer, then logs in and submits answer records through the app's real API service, and only
 * then builds the activity, so the first stats request already sees those records. The tests check
 * the totals, the panel shown when logged in or out, the screens started by each panel, how a
 * failed stats request is handled, and the share poster flow. The tests wait and click through
 * Tiku, so ButterKnife debouncing and the async loading happen in order.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.example.ixneren.R;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.ixneren.dxkt.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuestionsBankMainActivityTest {

    /**
     * Reads a TextView's current text as a String; it fails with a ClassCastException if the id
     * names a view of another type.
     */
    private static String text(QuestionsBankMainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedInTotalsOpenBookAndPapers() throws Exception {
        TestServer.reset();
        // An empty head-image path is enough here because this test never draws the poster.
        Tiku.login("");
        // The paper p1 gets four sections: three single questions, then parents with three, two
        // and one child slots, submitted with a time of 0.
        Tiku.submit("p1", Tiku.record("0 2 1", "[1,0,2]", "[1,2]", "[x]"), 0);
        // The expected values below depend on how the server tallies both papers together, so
        // changing either record or the 2580 time changes them.
        Tiku.submit("p2", Tiku.record("1 2", "[1,2,3]", "[-1]"), 2580);
        QuestionsBankMainActivity a = Robolectric.buildActivity(QuestionsBankMainActivity.class).setup().get();
        // Stats load asynchronously after setup, so the test polls the question count before
        // reading any figure.
        Tiku.until(() -> text(a, R.id.tv_doquestion_num).equals("14题"));
        assertEquals("1h2m", text(a, R.id.tv_doquestion_time));
        assertEquals("1", text(a, R.id.tv_erreo_num));
        assertEquals(View.GONE, a.findViewById(R.id.ll_no_login).getVisibility());
        Tiku.click(a.findViewById(R.id.rl_error_book));
        // getNextStartedActivity pops the started-intent queue, so the check after the next click
        // sees only the paper screen and not the error book again.
        assertEquals(ErrorBookActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Tiku.click(a.findViewById(R.id.rl_do_paper));
        assertEquals(ExaminationPaperActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutPanelOpensLoginAndLoginRefreshes() throws Exception {
        TestServer.reset();
        // No login call follows the reset here, so the activity starts in the logged-out state.
        QuestionsBankMainActivity a = Robolectric.buildActivity(QuestionsBankMainActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_no_login).getVisibility());
        // A click on the logged-out panel alone must route to the login screen.
        Tiku.click(a.findViewById(R.id.ll_no_login));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        Tiku.login("");
        Tiku.submit("p2", Tiku.record("1 2", "[1,2,-1]", "[-1]"), 1200);
        // The activity is not rebuilt; only this bus event may trigger the reload that the wait
        // below depends on.
        RxBus.getDefault().post(new LoginStateEvent(true));
        // The time label changing to the value for the newly submitted record shows that the stats
        // were fetched again after the event.
        Tiku.until(() -> text(a, R.id.tv_doquestion_time).equals("25m"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_login).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_share).getVisibility());
    }

    @Test
    public void statsFailureKeepsScreen() throws Exception {
        TestServer.reset();
        Tiku.login("");
        // The list is taken before going offline, so any error raised during setup while offline
        // lands in it.
        List<Throwable> errors = TestServer.undelivered();
        TestServer.offline();
        try {
            Robolectric.buildActivity(QuestionsBankMainActivity.class).setup();
            // Lets the failing requests finish while still offline, so they fail before the server
            // comes back.
            TestServer.settle();
        } finally {
            // In the finally block so that a failing setup cannot leave later tests offline.
            TestServer.online();
        }
        // An empty list means the activity handled the request failure itself; the list's contents
        // are put in the failure message.
        assertTrue(errors.toString(), errors.isEmpty());
    }

    @Test
    public void sharePosterGoesToChosenPlatform() throws Exception {
        TestServer.reset();
        // The poster is written under external storage, which must read as mounted for the write
        // to succeed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File head = File.createTempFile("head", ".png");
        try (FileOutputStream out = new FileOutputStream(head)) {
            // A real 64x64 PNG stands as the avatar so that the poster has an image to decode.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Tiku.login(head.getAbsolutePath());
        QuestionsBankMainActivity a = Robolectric.buildActivity(QuestionsBankMainActivity.class).setup().get();
        // After the reset no records exist, so the count reaching its zero value marks that the
        // stats have loaded.
        Tiku.until(() -> text(a, R.id.tv_doquestion_num).equals("0题"));
        // The views need real sizes before share is clicked.
        Tiku.layout(a);
        Tiku.until(() -> {
            try {
                // The click is retried on each poll because early clicks may not open the dialog;
                // the checked exception is wrapped because BooleanSupplier cannot throw one.
                Tiku.click(a.findViewById(R.id.img_share));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return ShadowDialog.getLatestDialog() instanceof QuestionsBankDialog;
        });
        Tiku.click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat));
        assertEquals("微信分享", ShadowToast.getTextOfLatestToast());
        // This fixed relative path is where the activity is expected to have written the poster.
        File poster = new File(Environment.getExternalStorageDirectory(), "douxue/share.jpg");
        assertTrue(poster.length() > 0);
        // The started activity carries the platform send request in EXTRA_INTENT, and that request
        // names the platform and the poster path.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Wechat", send.getStringExtra("platform"));
        assertEquals(poster.getPath(), send.getStringExtra("imagePath"));
    }
}
