/*
 * Drives the discovery tab of MainActivity against TestServer. Once the countdown text has loaded,
 * each tile click starts an activity with a target component and a url extra. The captured intents
 * are then used to launch the pages themselves, to check that they load the url they were given.
 * The second test takes the server offline and checks that the layout's own text stays and that
 * nothing reached TestServer.undelivered.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.ixneren.R;
import com.ixneren.dxkt.modules.coursecenter.ui.ImageAdapterWebview;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.ixneren.dxkt.modules.studycenter.ui.EntranceExamTimeActivity;
import com.ixneren.dxkt.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentTest {

    /**
     * Drains every intent started earlier, so the one returned belongs to this click only. Without
     * the loop, an older start would be returned instead.
     */
    private static Intent click(MainActivity main, int id) throws Exception {
        ShadowActivity shadow = shadowOf(main);
        while (shadow.getNextStartedActivity() != null) ;
        Tiku.click(main.findViewById(id));
        return shadow.getNextStartedActivity();
    }

    @Test
    public void countdownAndTilesOpenTheirPages() throws Exception {
        TestServer.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_discovery).performClick();
        // Waits until the view exists and its text matches the digit pattern, which replaces the
        // layout's default text.
        Tiku.until(() -> main.findViewById(R.id.tv_entrance_exam) != null
                && ((TextView) main.findViewById(R.id.tv_entrance_exam)).getText().toString().matches("距离考研还有\\d+天"));

        Intent knowledge = click(main, R.id.rl_zhishiku);
        assertEquals(ImageAdapterWebview.class.getName(), knowledge.getComponent().getClassName());
        assertEquals("http://www.learnsite.example/knowledge", knowledge.getStringExtra("url"));
        assertEquals("http://m.learnsite.example/evaluating", click(main, R.id.rl_school_assess).getStringExtra("url"));
        Intent countdown = click(main, R.id.rl_entrance_exam);
        assertEquals(EntranceExamTimeActivity.class.getName(), countdown.getComponent().getClassName());
        // Only the ending of the url is checked here.
        assertTrue(countdown.getStringExtra("url").endsWith("count_down?uid=0"));
        assertEquals(QuestionsBankMainActivity.class.getName(), click(main, R.id.rl_questions_bank).getComponent().getClassName());

        // The intent the tile sent is reused to build the page, so the test proves the page loads
        // exactly the url that the tile passes.
        ImageAdapterWebview page = Robolectric.buildActivity(ImageAdapterWebview.class, knowledge).setup().get();
        assertEquals("http://www.learnsite.example/knowledge", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        EntranceExamTimeActivity exam = Robolectric.buildActivity(EntranceExamTimeActivity.class, countdown).setup().get();
        assertEquals("考研倒计时", exam.getSupportActionBar().getTitle());
        assertEquals(countdown.getStringExtra("url"), shadowOf((WebView) exam.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void countdownFailureKeepsLayoutText() throws Exception {
        TestServer.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list of undelivered errors is taken before going offline, so it collects whatever
        // the failed request raises.
        List<Throwable> errors = TestServer.undelivered();
        TestServer.offline();
        try {
            main.findViewById(R.id.rb_discovery).performClick();
            TestServer.settle();
        } finally {
            // The finally block restores the server even if the click throws, so later tests are
            // not left offline.
            TestServer.online();
        }
        assertTrue(errors.toString(), errors.isEmpty());
        // After the failure, the layout's default text is still shown.
        assertEquals("考研倒计时", ((TextView) main.findViewById(R.id.tv_entrance_exam)).getText().toString());
    }
}
