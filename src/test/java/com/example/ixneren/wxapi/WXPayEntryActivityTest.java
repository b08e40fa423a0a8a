/*
 * Runs the pay-result activity under Robolectric with a prepared user and a stored "rechargeid",
 * and checks what each pair of error code and response type makes it do. setUp resets the
 * preferences singleton by reflection before writing both values, so every test reads order id
 * "o7". pay() builds an intent holding the BaseResp error-code and type extras and brings the
 * activity to resumed. The tests then check toasts, finishing, the next started activity and
 * events on the default EventBus; one test goes offline to confirm no error escapes.
 */
package com.example.ixneren.wxapi;

import android.content.Intent;
import android.widget.TextView;

import com.example.ixneren.R;
import com.google.gson.Gson;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.mycourse.domain.EventRefreshBuyCourse;
import com.ixneren.dxkt.modules.mycourse.ui.PaymentStatusActivity;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.ixneren.dxkt.testing.TestServer;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    /**
     * Filled only while this test object is registered, which happens in the first test alone, so
     * other tests leave it empty.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventRefreshBuyCourse event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        TestServer.start();
        // Nulling the static field makes getInstance build a fresh instance, so values from an
        // earlier test cannot carry over.
        ReflectionHelpers.setStaticField(SharedPreferenceUtil.class, "instance", null);
        SharedPreferenceUtil.getInstance().setUser(new Gson().fromJson("{uid:1,token:'tk-1-7f3a'}", User.class));
        SharedPreferenceUtil.getInstance().putString("rechargeid", "o7");
    }

    /** WeChat hands the pay result to WXPayEntryActivity; the stand-in reads it from the intent. */
    private WXPayEntryActivity pay(int errCode, int type) {
        Intent resp = new Intent().putExtra(BaseResp.EXTRA_ERR_CODE, errCode).putExtra(BaseResp.EXTRA_TYPE, type);
        // setup() runs create, start and resume, so the activity's handling of the result is
        // complete when this returns.
        return Robolectric.buildActivity(WXPayEntryActivity.class, resp).setup().get();
    }

    @Test
    public void paidRefreshesClosesPayScreensAndShowsPaymentStatus() {
        // Registration covers only the pay call, so the size check counts just the refresh event
        // that call posts.
        EventBus.getDefault().register(this);
        WXPayEntryActivity entry = pay(0, 5);
        EventBus.getDefault().unregister(this);
        assertEquals(1, events.size());
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        Intent status = shadowOf(entry).getNextStartedActivity();
        // The -9 default makes a missing "state" extra fail the check instead of passing as 0.
        assertEquals(0, status.getIntExtra("state", -9));
        PaymentStatusActivity shown = Robolectric.buildActivity(PaymentStatusActivity.class, status).setup().get();
        assertEquals("支付成功\n订单号：o7", ((TextView) shown.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void failedCancelledAndOtherTypes() {
        WXPayEntryActivity entry = pay(-1, 5);
        assertEquals("错误", ShadowToast.getTextOfLatestToast());
        Intent status = shadowOf(entry).getNextStartedActivity();
        assertEquals(-1, status.getIntExtra("state", -9));
        assertEquals("o7", status.getStringExtra("rechargeid"));
        assertTrue(entry.isFinishing());

        // With no extras at all, the activity shows the toast checked here, starts nothing and
        // still finishes.
        entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        assertEquals("取消", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(entry).getNextStartedActivity());
        assertTrue(entry.isFinishing());

        // A type other than 5 neither starts the status screen nor finishes the activity.
        entry = pay(-2, 1);
        assertNull(shadowOf(entry).getNextStartedActivity());
        assertFalse(entry.isFinishing());
    }

    @Test
    public void payChangeThatFailsCrashesNothing() throws Exception {
        // Taken before going offline, so any error the server layer fails to deliver during the
        // call lands in this list.
        List<Throwable> errors = TestServer.undelivered();
        TestServer.offline();
        try {
            assertTrue(pay(-2, 5).isFinishing());
            // Lets pending server work finish while still offline, before finally restores the
            // connection.
            TestServer.settle();
        } finally {
            TestServer.online();
        }
        assertTrue(errors.toString(), errors.isEmpty());
    }
}
