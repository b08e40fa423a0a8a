/*
 * Tests the main activity's first launch and its tab bar. The first build starts the onboarding
 * screen, then each tab click must leave exactly one visible fragment of the expected class in the
 * content container. After that activity is destroyed, a second build in the same test must start
 * nothing, because shared preferences keep the first-launch state within a test.
 */
package com.ixneren.dxkt.modules.main.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.example.ixneren.R;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseCenterFragment;
import com.ixneren.dxkt.modules.discovery.ui.DiscoveryFragment;
import com.ixneren.dxkt.modules.personal.ui.PersonalCenterFragment;
import com.ixneren.dxkt.modules.steps.ui.TargetSchoolActivity;
import com.ixneren.dxkt.modules.studycenter.ui.HomeStudyCenterFragment;
import com.ixneren.dxkt.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsFourTabsAndOnboardingOnlyFirstTime() throws Exception {
        TestServer.start();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        Intent next = shadowOf(main).getNextStartedActivity();
        // A first launch immediately starts the school-target onboarding screen.
        assertEquals(TargetSchoolActivity.class.getName(), next.getComponent().getClassName());

        RadioGroup tabs = main.findViewById(R.id.rg_main_tab);
        assertEquals(4, tabs.getChildCount());
        // Fragment classes are indexed by tab position, so kinds[i] is the class expected after
        // clicking tab i.
        Class<?>[] kinds = {HomeStudyCenterFragment.class, CourseCenterFragment.class,
                DiscoveryFragment.class, PersonalCenterFragment.class};
        // The order 0,3,2,1,0 visits every tab and returns to the first, which checks that a
        // fragment shown again hides the others.
        for (int i : new int[]{0, 3, 2, 1, 0}) {
            tabs.getChildAt(i).performClick();
            // Five idle-and-sleep rounds give the fragment transactions and any async work time to
            // settle.
            for (int k = 0; k < 5; k++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            List<Fragment> shown = new ArrayList<>();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Fragments are filtered by container id and hidden state, since tabs may hide
                // fragments instead of removing them.
                if (f.getId() == R.id.fl_main_content && !f.isHidden()) shown.add(f);
            }
            assertEquals(1, shown.size());
            assertTrue(kinds[i].isInstance(shown.get(0)));
        }
        // The first activity is torn down before the second is built, so only the relaunch's
        // started activities are inspected.
        c.pause().stop().destroy();

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A null result shows the onboarding was not started again on a later launch.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
