/*
 * Walks the onboarding steps under Robolectric: a first MainActivity opens the school picker,
 * whose picks ride as intent extras to the project picker and then the experience picker, which
 * writes them to the DOUXUE preferences and opens login or main by the stored user. Each test
 * builds a screen from the intent the previous one started, and it idles the main looper after
 * every tap. The last two tests reach the project selector from personal info and wait on the stub
 * API server.
 */
package com.ixneren.dxkt.modules.steps.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.ixneren.R;
import com.google.gson.Gson;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.ixneren.dxkt.modules.personal.ui.PersonInfoActivity;
import com.ixneren.dxkt.testing.TestServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Before
    public void setUp() {
        // Reloads the stub server's data, so server-side changes from one test are not seen by the
        // next.
        TestServer.reset();
        // Clearing the static instance field keeps what an earlier test left there from reaching
        // this one.
        ReflectionHelpers.setStaticField(SharedPreferenceUtil.class, "instance", null);
        // a click whose re-enable post was dropped at another test's end would mute every ButterKnife click
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Idling after each tap runs what that tap posted, such as ButterKnife's re-enable or a
     * started activity, before the next tap, which could otherwise be ignored.
     */
    static void click(Activity a, int... ids) {
        for (int id : ids) {
            a.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Pops the next started intent off the shadow's queue; if nothing was started it is null and
     * getComponent throws.
     */
    static Intent next(Activity a, Class<?> expected) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /**
     * The DOUXUE file is where the experience step's stored picks are read back.
     */
    static SharedPreferences douxue() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("DOUXUE", Context.MODE_PRIVATE);
    }

    @Test
    public void firstLaunchOpensSchoolWhoseTilesToggleAndNextPassesSpschool() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TargetSchoolActivity school = start(TargetSchoolActivity.class, next(main.get(), TargetSchoolActivity.class));
        // Others is tapped twice and toggles back off, so its check is GONE while Beijing's is
        // VISIBLE with a white label.
        click(school, R.id.ll_beijingdaxue, R.id.ll_fudandaxue, R.id.ll_others, R.id.ll_others);
        assertEquals(View.VISIBLE, school.ivBeijing.getVisibility());
        assertEquals(View.GONE, school.ivOthers.getVisibility());
        assertEquals(school.getResources().getColor(R.color.white), school.tvBeijing1.getCurrentTextColor());
        click(school, R.id.ll_next);
        // spschool joins the picked labels with no separator and leaves out the toggled-off tile;
        // the school screen stays open.
        assertEquals("北京大学复旦大学", next(school, TargetProjectActivity.class).getStringExtra("spschool"));
        assertFalse(school.isFinishing());
        main.pause().stop().destroy();
    }

    @Test
    public void projectNextPassesSchoolAndProject() {
        TargetProjectActivity project = start(TargetProjectActivity.class,
                new Intent().putExtra("spschool", "清华大学"));
        click(project, R.id.ll_MPAcc, R.id.ll_jingjiliankao, R.id.ll_next);
        Intent intent = next(project, ExperienceActivity.class);
        assertEquals("清华大学", intent.getStringExtra("spschool"));
        assertEquals("MPAcc经济类联考", intent.getStringExtra("sptarget_project"));
    }

    @Test
    public void experienceStoresPicksThenLoginOrMain() {
        Intent in = new Intent().putExtra("spschool", "复旦大学").putExtra("sptarget_project", "MBA");
        ExperienceActivity experience = start(ExperienceActivity.class, in);
        // siliu, tapped twice, ends unselected; with no stored user, next opens LoginActivity and
        // finishes this screen.
        click(experience, R.id.ll_zhuhuikaoshi, R.id.ll_likesheng, R.id.ll_canjiabianlun, R.id.ll_siliu, R.id.ll_siliu, R.id.ll_next);
        next(experience, LoginActivity.class);
        assertTrue(experience.isFinishing());
        assertEquals("复旦大学", douxue().getString("spschool", null));
        assertEquals("MBA", douxue().getString("sptarget_project", null));
        // joined in getText's fixed order, a tile tapped twice left out
        assertEquals("参加辩论理科生注会考试", douxue().getString("spexperience", null));

        SharedPreferenceUtil.getInstance().setUser(new Gson().fromJson("{uid:1,token:'tk-1-7f3a'}", User.class));
        experience = start(ExperienceActivity.class, new Intent());
        click(experience, R.id.ll_next);
        next(experience, MainActivity.class);
        // spschool held the first pass's value, so null shows that this pass, given no extra,
        // removed it; with no taps, spexperience is an empty string.
        assertEquals("", douxue().getString("spexperience", null));
        assertNull(douxue().getString("spschool", null));
    }

    @Test
    public void skipClosesEveryStep() {
        TargetSchoolActivity school = start(TargetSchoolActivity.class, null);
        TargetProjectActivity project = start(TargetProjectActivity.class, new Intent());
        click(project, R.id.tv_skip);
        // Skip on the project screen also finishes the school screen started before it.
        assertTrue(school.isFinishing() && project.isFinishing());
        ExperienceActivity experience = start(ExperienceActivity.class, new Intent());
        click(experience, R.id.tv_skip);
        assertTrue(experience.isFinishing());
        // Skip writes nothing, unlike next with no taps, which stores an empty string.
        assertNull(douxue().getString("spexperience", null));
    }

    /**
     * Stores a user with only a uid, taps the major row in personal info and builds the selector
     * from the intent that row started; the tests pass uid 1 for an accepting server and 99 for a
     * refusing one.
     */
    private SelectProjectActivity selectFromPersonInfo(int uid) {
        SharedPreferenceUtil.getInstance().setUser(new Gson().fromJson("{uid:" + uid + "}", User.class));
        PersonInfoActivity info = start(PersonInfoActivity.class, null);
        click(info, R.id.rl_major);
        return start(SelectProjectActivity.class, next(info, SelectProjectActivity.class));
    }

    /**
     * Up to 300 rounds of 50 ms, about 15 s, idling the main looper so replies posted from network
     * threads run; on timeout it returns quietly and the caller's assertion fails.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void selectProjectSingleChoiceSavedWhenServerAccepts() throws Exception {
        SelectProjectActivity select = selectFromPersonInfo(1);
        assertFalse(select.findViewById(R.id.btn_sure).isEnabled());
        click(select, R.id.tv_mba, R.id.tv_mpacc);
        // Picks are told apart by text color: after MBA then MPAcc, exactly one of the eight tiles
        // has color_d7, and it is MPAcc, so a new pick replaces the old one.
        int picked = select.getResources().getColor(R.color.color_d7);
        int[] ids = {R.id.tv_mem, R.id.tv_mba, R.id.tv_mpacc, R.id.tv_emba, R.id.tv_mpa, R.id.tv_mta, R.id.tv_maud, R.id.tv_mlis};
        int count = 0;
        for (int id : ids) {
            count += ((TextView) select.findViewById(id)).getCurrentTextColor() == picked ? 1 : 0;
        }
        assertEquals(1, count);
        assertEquals(picked, ((TextView) select.findViewById(R.id.tv_mpacc)).getCurrentTextColor());
        click(select, R.id.btn_sure);
        idleUntil(select::isFinishing);
        assertTrue(select.isFinishing());
        assertEquals("会计硕士(MPAcc)", SharedPreferenceUtil.getInstance().getString("professional", ""));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectProjectRefusedByServerOrUnreachableStays() throws Exception {
        SelectProjectActivity select = selectFromPersonInfo(99);
        click(select, R.id.tv_mem, R.id.btn_sure);
        Dialog progress = ShadowDialog.getLatestDialog();
        idleUntil(() -> !progress.isShowing());
        assertFalse(progress.isShowing());
        assertFalse(select.isFinishing());
        assertEquals("", SharedPreferenceUtil.getInstance().getString("professional", ""));

        // Installed before going offline, so it catches errors from the unreachable request that
        // no subscriber handles.
        List<Throwable> errors = TestServer.undelivered();
        TestServer.offline();
        try {
            click(select, R.id.btn_sure);
            Dialog again = ShadowDialog.getLatestDialog();
            // The wait also ends on the first undelivered error, so that case fails without
            // running out the timer.
            idleUntil(() -> !again.isShowing() || !errors.isEmpty());
            assertFalse(again.isShowing());
        } finally {
            // Runs even when an assertion fails, so later tests reach the server again.
            TestServer.online();
        }
        assertTrue(errors.toString(), errors.isEmpty());
        assertFalse(select.isFinishing());
    }
}
