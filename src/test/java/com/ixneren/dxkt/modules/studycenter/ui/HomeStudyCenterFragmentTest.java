/*
 * Builds MainActivity with a stored user and checks the study center fragment it hosts: the header
 * texts, the bought-course list fetched from the stub server, and how the filter and sort popups
 * narrow or reorder that list. open must run in every test, because tearDown destroys the
 * controller that open creates. The list is read from the fragment's private list field as
 * comma-joined ids.
 */
package com.ixneren.dxkt.modules.studycenter.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.example.ixneren.R;
import com.google.gson.Gson;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseCenterBean.DataBean.ItemsBean;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.ixneren.dxkt.modules.personal.ui.PersonalCenterFragment;
import com.ixneren.dxkt.testing.TestServer;

import org.junit.After;
import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeStudyCenterFragmentTest {
    private ActivityController<MainActivity> controller;
    private HomeStudyCenterFragment study;

    @Before
    public void setUp() {
        TestServer.reset();
        ReflectionHelpers.setStaticField(SharedPreferenceUtil.class, "instance", null);
        // a click whose re-enable post was dropped at another test's end would mute every ButterKnife click
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        PersonalCenterFragment.deleteInstance();
        SharedPreferenceUtil.getInstance().putBoolean("isFirstMainActivity", false);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private void open(String user) {
        SharedPreferenceUtil.getInstance().setUser(new Gson().fromJson(user, User.class));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Picks the fragment out of those the support manager holds; if none matches, study stays
        // null and later calls throw.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeStudyCenterFragment) study = (HomeStudyCenterFragment) f;
        }
    }

    private String shown() {
        List<String> ids = new ArrayList<>();
        // Reads the fragment's private list field by reflection; ids keep the fragment's own
        // order, so a sort shows in the string, and an empty list gives an empty string.
        for (Object item : ReflectionHelpers.<List<?>>getField(study, "list")) {
            ids.add(((ItemsBean) item).getId());
        }
        return String.join(",", ids);
    }

    /**
     * bar opens the popup and option is the child index inside ll_popu_options; the popup must be
     * shown after the first tap and hidden after the pick.
     */
    private void choose(int bar, int option) {
        study.getView().findViewById(bar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, study.rlCoursePopuwindow.getVisibility());
        ((ViewGroup) study.getView().findViewById(R.id.ll_popu_options)).getChildAt(option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, study.rlCoursePopuwindow.getVisibility());
    }

    @Test
    public void storedUserAndBoughtCoursesSortedAndFiltered() throws Exception {
        open("{uid:1,token:'tk-1-7f3a',uname:'小林',rank:'12',study_time:125}");
        // Waits up to about 15 s for the course request to fill the list, idling the main looper
        // between sleeps so the reply is handled.
        for (int i = 0; i < 300 && shown().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("小林", study.tvNickname.getText().toString());
        assertEquals("排名 12", study.tvRanking.getText().toString());
        assertEquals("学习 125分钟", study.tvStudyTime.getText().toString());
        assertEquals("101,104,105", shown());
        // Filter option 2 narrows the list to 101 and 104 and shows its label in tvCoursefilter;
        // option 1 leaves 105; option 0 restores all three before sort option 1 reorders them.
        choose(R.id.rl_course_filter, 2);
        assertEquals("付费课程", study.tvCoursefilter.getText().toString());
        assertEquals("101,104", shown());
        choose(R.id.rl_course_filter, 1);
        assertEquals("105", shown());
        choose(R.id.rl_course_filter, 0);
        choose(R.id.rl_course_sort, 1);
        assertEquals("105,101,104", shown());
    }

    @Test
    public void loggedOutShowsNoCoursesAndHeaderOpensLogin() {
        // An empty user object means no login: the header shows its login prompt and only the
        // default list is visible.
        open("{}");
        assertEquals("点击登录", study.tvNickname.getText().toString());
        assertEquals(View.VISIBLE, study.recycleviewDefault.getVisibility());
        assertEquals(View.GONE, study.recycleview.getVisibility());
        study.getView().findViewById(R.id.ll_nickname).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
