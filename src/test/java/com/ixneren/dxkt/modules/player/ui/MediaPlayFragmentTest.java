/*
 * Tests the course-detail screen's player end to end. The test marks a user as logged in, sets a
 * Wi-Fi network and opens course "101". It waits until the player fragment in fl_media_play exists
 * and is playing. It then checks the first section's title, that share opens a chooser naming the
 * section, and that the back button finishes the activity.
 */
package com.ixneren.dxkt.modules.player.ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.example.ixneren.R;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.ixneren.dxkt.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayFragmentTest {

    @Test
    public void courseDetailPlaysFirstBoughtSectionSharesAndGoesBack() throws Exception {
        TestServer.reset();
        User user = new User();
        user.setUid(1);
        SharedPreferenceUtil.getInstance().setUser(user);
        // Wi-Fi is needed because on a cellular network the player asks before it plays.
        SectionMediaPlayFragmentTest.network(ConnectivityManager.TYPE_WIFI);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseVideoCourseDetailActivity.class).putExtra("vid", "101");
        ActivityController<CourseVideoCourseDetailActivity> controller = Robolectric.buildActivity(CourseVideoCourseDetailActivity.class, intent).setup();
        CourseVideoCourseDetailActivity activity = controller.get();
        // A one-slot array lets the lambda store the fragment it finds, since captured locals must
        // be effectively final.
        MediaPlayFragment[] player = new MediaPlayFragment[1];
        // The fragment is looked up on each poll because it may not exist yet when the activity is
        // first set up.
        SectionMediaPlayFragmentTest.idleUntil(() -> (player[0] = (MediaPlayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_media_play)) != null
                && player[0].VIDEO_PLAY_STATE == SectionMediaPlayFragment.VIDEO_STATE_PLAYING);
        assertEquals("1.1 整数与分数", player[0].tvVideoTitle.getText().toString());
        player[0].imgShare.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the text intent, and its text must include the section title.
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains("整数与分数"));
        player[0].btnBackToParent1.performClick();
        assertTrue(activity.isFinishing());
        // Runs work posted by the back click before the activity is torn down.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
    }
}
