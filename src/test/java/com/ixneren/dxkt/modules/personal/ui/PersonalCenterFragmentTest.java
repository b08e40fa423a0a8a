/*
 * Tests the personal-center tab inside the main activity. setUp clears the shared state that leaks
 * between tests: server data, the preference helper, ButterKnife's click flag and the fragment's
 * singleton. openMe stores a user, opens the main screen and selects the "me" tab. The tests then
 * read the fragment's view and check what each row starts. They cover a logged-in profile refresh,
 * logout via a bus event, an offline start, routing when logged out with market handling, and
 * sharing from the about screen.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.ixneren.R;
import com.google.gson.Gson;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.ixneren.dxkt.modules.studycenter.ui.ShowShareDialog;
import com.ixneren.dxkt.testing.TestServer;

import org.junit.After;
import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.Callable;

import cn.sharesdk.wechat.moments.WechatMoments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View me;

    @Before
    public void setUp() {
        TestServer.reset();
        // Dropping the helper's static instance makes getInstance build a new one for this test.
        ReflectionHelpers.setStaticField(SharedPreferenceUtil.class, "instance", null);
        // a click whose re-enable post was dropped at another test's end would mute every ButterKnife click
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The fragment is a singleton, so it is deleted here; openMe's newInstance then returns
        // the fragment attached to this test's activity.
        PersonalCenterFragment.deleteInstance();
        // Skips the onboarding screen, so the first started activity seen by click() comes from
        // the row clicked.
        SharedPreferenceUtil.getInstance().putBoolean("isFirstMainActivity", false);
    }

    @After
    public void tearDown() {
        // Only tests that called openMe created a controller; the about test builds its own
        // activity.
        if (controller != null) controller.pause().stop().destroy();
    }

    private void openMe(String user) throws Exception {
        // Gson's lenient parsing accepts the unquoted keys and single quotes the tests pass in.
        SharedPreferenceUtil.getInstance().setUser(new Gson().fromJson(user, User.class));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.rb_me).performClick();
        // newInstance returns the singleton already created by the tab click, so this reads that
        // fragment's view.
        me = PersonalCenterFragment.newInstance().getView();
    }

    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private String amount() {
        return ((TextView) me.findViewById(R.id.tv_amount)).getText().toString();
    }

    private String click(int id) {
        me.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Returns the started class name, the data URI when the intent has no component, such as
        // the market link, or null when nothing was started.
        return next == null ? null : next.getComponent() == null ? next.getDataString() : next.getComponent().getClassName();
    }

    @Test
    public void loggedInShowsCouponsBadgesStoresProfileAndReloadsOnLoginEvent() throws Exception {
        // The stored user has only a uid, token and an old name; the assertions below check that
        // the server's profile replaced these.
        openMe("{uid:1,token:'tk-1-7f3a',uname:'old'}");
        // Coupons load asynchronously; the wait ends when the count shows two.
        idleUntil(() -> amount().equals("2张优惠券"));
        assertEquals("2张优惠券", amount());
        assertEquals(View.VISIBLE, me.findViewById(R.id.img_message_noread).getVisibility());
        // The unread badge must appear on the main activity as well as inside the fragment.
        assertEquals(View.VISIBLE, main.imgMessageNoread.getVisibility());
        User user = SharedPreferenceUtil.getInstance().getUser();
        assertEquals("小林", user.getUname());
        assertEquals("12", user.getRank());
        assertEquals(125, user.getStudy_time());
        assertEquals(MyCouponActivity.class.getName(), click(R.id.rl_mycoupon));
        assertEquals(PersonInfoActivity.class.getName(), click(R.id.rl_user_info));

        // Logout is simulated by storing an empty user before posting the logged-out event.
        SharedPreferenceUtil.getInstance().setUser(new User());
        RxBus.getDefault().post(new LoginStateEvent(false));
        // Checked with no idle, so the reset must happen while the event is posted.
        assertEquals("0张优惠券", amount());
        assertEquals(View.GONE, main.imgMessageNoread.getVisibility());
    }

    @Test
    public void aFailedRequestCrashesNothing() throws Exception {
        // Taken before going offline, so errors raised while opening the tab are recorded in this
        // list.
        List<Throwable> errors = TestServer.undelivered();
        TestServer.offline();
        try {
            openMe("{uid:1,token:'tk-1-7f3a'}");
            TestServer.settle();
        } finally {
            TestServer.online();
        }
        // An empty list means each failed request was handled without an unhandled error.
        assertTrue(errors.toString(), errors.isEmpty());
    }

    @Test
    public void loggedOutUidZeroEveryRowOpensLoginAndEvaluateNeedsAMarket() throws Exception {
        // An empty JSON object gives a user with uid 0, which the fragment treats as logged out.
        openMe("{}");
        assertEquals("0", SharedPreferenceUtil.getInstance().getUser().getUidString());
        assertEquals("0张优惠券", amount());
        assertEquals(View.GONE, me.findViewById(R.id.img_message_noread).getVisibility());
        // Each listed row must route to the login screen when logged out.
        for (int id : new int[]{R.id.rl_user_info, R.id.rl_book, R.id.rl_collection, R.id.rl_mycoupon,
                R.id.rl_message, R.id.rl_order, R.id.rl_myqa}) {
            assertEquals(LoginActivity.class.getName(), click(id));
        }
        // With no app-market activity registered, the evaluate row starts nothing.
        assertNull(click(R.id.rl_evaluate));
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new android.content.pm.ActivityInfo();
        market.activityInfo.packageName = "com.market";
        // Registers one activity for the MAIN intent with the app-market category, which makes a
        // market resolvable.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MARKET), market);
        // Once a market resolves, evaluate opens a market details URI for the app's package.
        assertEquals("market://details?id=com.example.ixneren", click(R.id.rl_evaluate));
    }

    @Test
    public void aboutSharesTheAppThroughShowShareDialog() {
        AboutIxnerenActivity about = Robolectric.buildActivity(AboutIxnerenActivity.class).setup().get();
        // Clicking the content text opens the share dialog as the newest dialog.
        about.findViewById(R.id.tv_content).performClick();
        ShowShareDialog dialog = (ShowShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ll_share_moments).performClick();
        // The started activity wraps the actual ACTION_SEND intent in EXTRA_INTENT, which names
        // the Moments platform.
        Intent send = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(WechatMoments.NAME, send.getStringExtra("platform"));
        shadowOf(Looper.getMainLooper()).idle();
        // The back image closes the dialog; the idle lets the dismissal run before the check.
        dialog.findViewById(R.id.img_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
    }
}
