/*
 * Tests the login screen against the test server. Each test fills the two fields and clicks login,
 * then drives the main looper until the async result shows. One test checks a stored user, a
 * single login event on RxBus and a finishing activity. The other checks error toasts for a
 * rejected password and for an empty field.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.os.Looper;
import android.widget.EditText;

import com.example.ixneren.R;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.ixneren.dxkt.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * These credentials are assumed to be the account the test server accepts; the user it returns
     * has uid 1.
     */
    private static final String ACCOUNT = "13800000001", PASSWORD = "123456";
    private static final int UID = 1;
    private LoginActivity activity;

    @Before
    public void setUp() {
        TestServer.start();
        // Built after the server starts so the activity's first requests can reach it.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void login(String account, String password) {
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        // Only a click starts a login; callers must wait on the looper for the outcome.
        activity.findViewById(R.id.btn_login).performClick();
    }

    /**
     * Unlike Tiku.until it does not assert at the end, so callers assert after the wait; each
     * round idles the looper and sleeps 50 ms, at most 300 rounds.
     */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void rightPasswordStoresUserPostsEventAndFinishes() throws Exception {
        List<LoginStateEvent> events = new ArrayList<>();
        // Subscribes before logging in, since the event is posted once during login and an earlier
        // subscription is needed to see it.
        RxBus.getDefault().toObservable(LoginStateEvent.class).subscribe(events::add);
        login(ACCOUNT, PASSWORD);
        idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        User user = SharedPreferenceUtil.getInstance().getUser();
        assertEquals(UID, user.getUid());
        assertEquals("tk-1-7f3a", user.getToken());
        // Exactly one event guards against the login posting twice.
        assertEquals(1, events.size());
        assertTrue(events.get(0).isLogin());
    }

    @Test
    public void wrongPasswordOrEmptyFieldToastsAndStays() throws Exception {
        login(ACCOUNT, "wrong-password");
        // The server rejection arrives asynchronously, so the test waits for any toast to appear.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        login(ACCOUNT, "");
        // No wait is needed here: the empty-field check shows its toast during the click itself.
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
        // Exactly two toasts means neither attempt produced an extra message.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        // A uid of 0 means no user was stored after either failed attempt.
        assertEquals(0, SharedPreferenceUtil.getInstance().getUser().getUid());
    }
}
