/*
 * Runs the course-centre fragment inside MainActivity against the test server: paging, filter
 * tabs, pull to refresh, search, item taps, the empty and network-error views, QR scanning and the
 * first-run guide dialog. open() writes the first-run flag, builds MainActivity and selects the
 * course tab. It then reads the fragment's private "list" field and idles until the first page of
 * 10 items is loaded. Later checks poll that same list object. The helpers tap tab children, click
 * views and idle the looper, or detach and reattach the fragment to rebuild its view; close()
 * destroys the activity after each test.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.ixneren.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.gson.Gson;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.ApiService;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseCenterBean;
import com.ixneren.dxkt.modules.home.ui.SearchCenterActivity;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.ixneren.dxkt.testing.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;

import static com.ixneren.dxkt.modules.coursecenter.ui.Course.idle;
import static com.ixneren.dxkt.modules.coursecenter.ui.Course.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CourseCenterFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private CourseCenterFragment f;
    private RecyclerView list;
    /**
     * The fragment's own backing list, read by reflection, so waits can poll its size directly.
     */
    private List<CourseCenterBean.DataBean.ItemsBean> data;

    /** The launcher screen, then its course tab: the first page of all courses. */
    private void open() throws Exception {
        // Written before buildActivity, so the value is already in place when MainActivity starts.
        SharedPreferenceUtil.getInstance().putBoolean("isFirstMainActivity", false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).check(R.id.rb_course_center);
        f = CourseCenterFragment.getSingleTon();
        list = f.getView().findViewById(R.id.recycleview);
        data = ReflectionHelpers.getField(f, "list");
        // The first page holds 10 items; scrolling later adds the 11th and last.
        idle(() -> data.size() == 10);
    }

    @After
    public void close() {
        // Null when a test failed before open() built the activity, so teardown skips it.
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * The tab layout's first child is the strip holding one view per tab, so index picks which tab
     * is clicked.
     */
    private void tab(int tabId, int index) {
        ((ViewGroup) ((ViewGroup) f.getView().findViewById(tabId)).getChildAt(0)).getChildAt(index).performClick();
    }

    private void click(int id) {
        f.getView().findViewById(id).performClick();
        // Runs queued main-thread work so the click's effects are visible before the next step.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The fragment's view made again, as when it is detached and attached. */
    private void recreateView() {
        // commitNow applies each transaction at once, so the old view is torn down before attach
        // builds a new one.
        main.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
    }

    private ViewGroup categoryTabs() {
        // The same first-child strip as in tab(), whose child count equals the number of tabs.
        return (ViewGroup) ((ViewGroup) f.getView().findViewById(R.id.category_tab)).getChildAt(0);
    }

    private String text(int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void courseTabPagesFiltersRefreshesAndOpensCourses() throws Exception {
        login(1, "tk-1-7f3a");
        open();
        // load more until the server's count, then the end footer
        list.scrollToPosition(10);
        // Position 10 is the load-more footer; showing it fetches page 2, which brings the count
        // to 11.
        idle(() -> data.size() == 11);
        // Position 11 is now the footer; the wait ends once it shows its end view, so no further
        // page is requested.
        list.scrollToPosition(11);
        idle(() -> list.findViewHolderForAdapterPosition(11) != null
                && list.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.load_more_load_end_view).getVisibility() == View.VISIBLE);
        // kctype -> type: 1->1, 2->5, 3->3, 5->2, 0->4; another kctype opens nothing
        int[] types = {1, 5, 3, 2, 4};
        // Six items are checked: the first five map to types through the array, and the sixth has
        // a kctype that starts nothing.
        for (int i = 0; i < 6; i++) {
            final int p = i;
            list.scrollToPosition(i);
            idle(() -> list.findViewHolderForAdapterPosition(p) != null);
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent course = shadowOf(main).getNextStartedActivity();
            if (i == 5) {
                assertNull(course);
            } else {
                assertEquals(CourseVideoCourseDetailActivity.class.getName(), course.getComponent().getClassName());
                // Example: i = 1 expects vid "102" and type types[1] = 5, joined as "102/5".
                assertEquals("10" + (i + 1) + "/" + types[i], course.getStringExtra("vid") + "/" + course.getIntExtra("type", 0));
            }
        }
        // filters: a category with children, then a major
        tab(R.id.category_tab, 1);
        // Category tab 1 has children, so the children tab row becomes visible and the page holds
        // 3 courses. The title joins the category, child and major labels.
        idle(() -> data.size() == 3);
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.category_children_tab).getVisibility());
        assertEquals("管理类联考 • 全部 • 全部专业", text(R.id.tv_title));
        tab(R.id.majors_tab, 2);
        // Major tab 2 narrows the result to one course, id "101".
        idle(() -> data.size() == 1 && "101".equals(data.get(0).getId()));
        // pull to refresh reloads page 1 of the same filter
        data.clear();
        // SwipeRefreshLayout keeps its listener in a private field, so it is read by reflection
        // and called directly instead of faking a drag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(f.getView().findViewById(R.id.swiperefreshlayout))).onRefresh();
        idle(() -> data.size() == 1);
        // search
        click(R.id.tv_search);
        assertEquals(SearchCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // a new view of the fragment asks for the tabs again: each category once
        recreateView();
        idle(() -> categoryTabs().getChildCount() > 0);
        // Three tabs shows the categories were added once to the new view, not appended to an
        // earlier set.
        assertEquals(3, categoryTabs().getChildCount());
    }

    @Test
    public void emptyResultAndNetworkErrorViews() throws Exception {
        login(1, "tk-1-7f3a");
        open();
        // Taken now, so errors from any offline request later in the test show in the final check.
        List<Throwable> errors = TestServer.undelivered();
        // a page 1 with flag 1 and no data block: the empty view
        ApiService server = RetrofitSingleton.getInstance().getsApiService();
        // Every method of this proxy returns a bean with flag 1 and no data block, which leads the
        // fragment to its empty view.
        ReflectionHelpers.setField(RetrofitSingleton.getInstance(), "apiService", Proxy.newProxyInstance(ApiService.class.getClassLoader(),
                new Class<?>[]{ApiService.class}, (proxy, m, args) -> Observable.just(new Gson().fromJson("{flag:1}", CourseCenterBean.class))));
        try {
            tab(R.id.majors_tab, 0);
            idle(() -> f.getView().findViewById(R.id.tv_emptyview) != null);
        } finally {
            // Restored in finally, so a failed wait cannot leave later steps talking to the proxy.
            ReflectionHelpers.setField(RetrofitSingleton.getInstance(), "apiService", server);
        }
        assertEquals(main.getString(R.string.tv_emptyview_course_center), text(R.id.tv_emptyview));
        tab(R.id.category_tab, 2);
        // Category tab 2 loads 8 courses from the test server again.
        idle(() -> data.size() == 8);
        tab(R.id.majors_tab, 3);
        // Major tab 3 in this category returns no courses, so the empty view now comes from a real
        // empty response.
        idle(() -> data.isEmpty() && f.getView().findViewById(R.id.tv_emptyview) != null);
        assertEquals(main.getString(R.string.tv_emptyview_course_center), text(R.id.tv_emptyview));
        TestServer.offline();
        try {
            ((View) f.getView().findViewById(R.id.tv_emptyview).getParent()).performClick();
            // Clicking the empty view's parent reloads while offline, and the text changes to the
            // network-error string.
            idle(() -> main.getString(R.string.tv_neterror_course_center).equals(text(R.id.tv_emptyview)));
            // the tabs of a new view fail too
            recreateView();
            // Pending requests settle before going back online.
            TestServer.settle();
        } finally {
            TestServer.online();
        }
        assertTrue(errors.toString(), errors.isEmpty());
    }

    @Test
    public void scanWithAndWithoutCameraAndGuideOnlyOnce() throws Exception {
        login(1, "tk-1-7f3a");
        open();
        assertEquals(1, guides());
        // The 200x200 QR matrix is painted pixel by pixel, black where set and white elsewhere.
        BitMatrix qr = new QRCodeWriter().encode("http://www.coursehub.example/course/detail/101", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) picture.setPixel(x, y, qr.get(x, y) ? 0xff000000 : 0xffffffff);
        }
        // Saved under CaptureActivity.DEFAULT_IMAGE_PATH before scanning, so the capture screen
        // built below decodes this image.
        File file = new File(CaptureActivity.DEFAULT_IMAGE_PATH);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With the camera granted, the scan button starts CaptureActivity for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(R.id.ib_toolbar_scan);
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // The capture screen's result code and intent go back to MainActivity, which opens the
        // decoded URL in ImageAdapterWebview.
        shadowOf(main).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageAdapterWebview.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.coursehub.example/course/detail/101", web.getStringExtra("url"));

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        click(R.id.ib_toolbar_scan);
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        // The denial is delivered through onRequestPermissionsResult, which must show the toast
        // checked next.
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle(() -> ShadowToast.showedToast("请在设置中打开相机权限"));

        close();
        open();
        // ShadowDialog lists every dialog shown during the test, so a count still at 1 means the
        // new MainActivity showed no second guide.
        assertEquals(1, guides());
    }

    /**
     * Counts NoviceGuideDialog instances among all dialogs shown in this test.
     */
    private static int guides() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof NoviceGuideDialog) n++;
        }
        return n;
    }
}
