/*
 * Tests the course detail screen and the section player against the test server. It covers opening
 * a bought section, favourites, notes, learn-together, downloads on both routes, the timed
 * zero-price purchase of an unbought course, an expired section and offline failures. tapSection
 * opens a course's detail screen, waits for its catalog, clicks one child and returns the intent
 * that click started. player clears the static sectionBean, starts the player with that intent and
 * waits until the bean is loaded again. Activities are opened through Course.start and destroyed
 * by Course.closeAll after each test.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bokecc.sdk.mobile.download.DownloadListener;
import com.bokecc.sdk.mobile.download.Downloader;
import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.example.ixneren.R;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.common.utils.DrawableUtils;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.common.utils.download.MediaUtil;
import com.ixneren.dxkt.component.download.DownloadService;
import com.ixneren.dxkt.modules.coursecenter.domain.PlayVideoBean;
import com.ixneren.dxkt.modules.mycourse.ui.CourseDownloadChoiceActivity;
import com.ixneren.dxkt.modules.mycourse.ui.LearnTogetherActivity;
import com.ixneren.dxkt.modules.mycourse.ui.MyOrderPracticeFragment;
import com.ixneren.dxkt.modules.player.ui.MediaPlayFragment;
import com.ixneren.dxkt.modules.player.ui.SectionMediaPlayFragment;
import com.ixneren.dxkt.testing.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static com.ixneren.dxkt.modules.coursecenter.ui.Course.click;
import static com.ixneren.dxkt.modules.coursecenter.ui.Course.idle;
import static com.ixneren.dxkt.modules.coursecenter.ui.Course.login;
import static com.ixneren.dxkt.modules.coursecenter.ui.Course.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SectionPlayerActivityTest {
    @After
    public void close() {
        Course.closeAll();
    }

    /** The course's detail screen, then a tap on one section: the intent it starts. */
    private static Intent tapSection(String vid, int group, int child) throws Exception {
        CourseVideoCourseDetailActivity detail = start(CourseVideoCourseDetailActivity.class, new Intent().putExtra("vid", vid).putExtra("type", 1));
        ExpandableListView list = detail.findViewById(R.id.elv_catalog);
        idle(() -> list.getExpandableListAdapter().getGroupCount() > 0);
        // The packed (group, child) position is turned into the flat list position
        // performItemClick needs; the view is null and the id 0.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        return shadowOf(detail).getNextStartedActivity();
    }

    private static SectionPlayerActivity player(Intent intent) throws Exception {
        // Cleared first, so the wait below sees only the bean this new activity loads, not one
        // left from an earlier player.
        SectionPlayerActivity.sectionBean = null;
        SectionPlayerActivity activity = start(SectionPlayerActivity.class, intent);
        idle(() -> SectionPlayerActivity.sectionBean != null);
        return activity;
    }

    private static void toast(String text) throws Exception {
        idle(() -> ShadowToast.showedToast(text));
    }

    @Test
    public void detailListsCatalogAndOpensBoughtSection() throws Exception {
        login(1, "tk-1-7f3a");
        CourseVideoCourseDetailActivity detail = start(CourseVideoCourseDetailActivity.class, new Intent().putExtra("vid", "101").putExtra("type", 1));
        ExpandableListView list = detail.findViewById(R.id.elv_catalog);
        idle(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        // The detail activity keeps the course id in a static field.
        assertEquals("101", CourseVideoCourseDetailActivity.vid);
        assertEquals("管理类联考数学精讲", ((TextView) detail.findViewById(R.id.tv_course_title)).getText().toString());
        assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.fl_media_play) instanceof MediaPlayFragment);
        // Section (0, 1) of course 101 is bought, so the tap starts the player with a
        // PlayVideoBean.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)), 0);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(SectionPlayerActivity.class.getName(), intent.getComponent().getClassName());
        PlayVideoBean bean = (PlayVideoBean) intent.getSerializableExtra("videoplay");
        // needCheckZeroBuy is false for this bought course; course 102 in a later test is the case
        // where it is true.
        assertEquals("101/201/302/CC1A2B3C4D5E6F02/1.2 比与比例/false", bean.getKid() + "/" + bean.getChapterId() + "/"
                + bean.getSectionId() + "/" + bean.getVideoId() + "/" + bean.getSectionTitle() + "/" + bean.isNeedCheckZeroBuy());
        assertEquals("管理类联考数学精讲", intent.getStringExtra("video_title"));
        assertTrue(intent.getStringExtra("imageurl").endsWith("cover/101.png"));
    }

    @Test
    public void playerCatalogFavouriteNotesDownloadAndLearnTogether() throws Exception {
        login(1, "tk-1-7f3a");
        Intent intent = tapSection("101", 0, 0);
        SectionPlayerActivity a = player(intent);
        // favourite add, get (a new screen on the same section), remove
        TextView fav = a.findViewById(R.id.tv_collection);
        click(a, R.id.tv_collection);
        idle(() -> "已收藏".contentEquals(fav.getText()));
        // A second player on the same section must load the favourite state from the server,
        // checked on its label below.
        SectionPlayerActivity b = player(tapSection("101", 0, 0));
        // catalog popup: a bought section plays
        click(a, R.id.rl_catalog_popuwindow);
        // The popup is a private field, so it is read by reflection to check that it opened.
        Field f = SectionPlayerActivity.class.getDeclaredField("sectionCatalogPopup");
        f.setAccessible(true);
        PopupWindow popup = (PopupWindow) f.get(a);
        assertTrue(popup.isShowing());
        ExpandableListView catalog = popup.getContentView().findViewById(R.id.elv_catalog);
        // Group 1, child 0 is bought, so the tap switches player a to that section and its title
        // changes at once.
        catalog.performItemClick(null, catalog.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
        assertEquals("2.1一元二次方程", ((TextView) a.findViewById(R.id.tv_current_section_title)).getText().toString());
        TextView fav2 = b.findViewById(R.id.tv_collection);
        idle(() -> "已收藏".contentEquals(fav2.getText()));
        click(b, R.id.tv_collection);
        toast("取消收藏");
        // Removing the favourite puts the plain label back.
        assertEquals("收藏", fav2.getText().toString());
        // notes: empty refused, then saved and listed
        click(b, R.id.btn_record_note);
        EditText note = b.findViewById(R.id.et_record_note);
        // Whitespace alone counts as an empty note and is refused.
        note.setText("  ");
        click(b, R.id.tv_save_note);
        toast("笔记不能为空");
        note.setText("比例的性质");
        click(b, R.id.tv_save_note);
        toast("保存成功");
        RecyclerView notes = (RecyclerView) notesFragment(b).getView();
        idle(() -> notes.getAdapter().getItemCount() == 1);
        SectionMediaPlayFragment pf = (SectionMediaPlayFragment) b.getSupportFragmentManager().findFragmentById(R.id.free_player_layout);
        // Waits for the player fragment to reach the playing state before the note with a
        // screenshot.
        idle(() -> pf.VIDEO_PLAY_STATE == SectionMediaPlayFragment.VIDEO_STATE_PLAYING);
        // Robolectric's TextureView gives no bitmap: the file stands for the frame a device would save
        DrawableUtils.saveImageToPhotos(b, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888), "course_note.png");
        click(b, R.id.btn_record_note);
        // Turns on the screenshot option, so the next save attaches an image to the note.
        click(b, R.id.is_screenshot);
        note.setText("带截图的笔记");
        click(b, R.id.tv_save_note);
        idle(() -> notes.getAdapter().getItemCount() == 2);
        // The newest note is first in the fragment's notes list, and its "image" value contains
        // the saved file's name.
        assertTrue(ReflectionHelpers.<List<JsonObject>>getField(notesFragment(b), "notes").get(0).get("image").getAsString().contains("course_note.png"));
        // learn together
        click(b, R.id.tv_together);
        Intent together = shadowOf(b).getNextStartedActivity();
        assertEquals(LearnTogetherActivity.class.getName(), together.getComponent().getClassName());
        assertEquals("管理类联考数学精讲", together.getStringExtra("course_title"));
        // download choice -> getDownloadVideo (flag 0) -> DownloadService
        click(b, R.id.tv_download);
        Intent choice = shadowOf(b).getNextStartedActivity();
        CourseDownloadChoiceActivity c = start(CourseDownloadChoiceActivity.class, choice);
        ((ListView) c.findViewById(R.id.lv_download_choice)).setItemChecked(0, true);
        // Confirming with item 0 checked sets the result intent, which is then delivered to the
        // player as RESULT_OK.
        click(c, R.id.btn_download_confirm);
        shadowOf(b).receiveResult(choice, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        // The player fetches the download info (flag 0 for this course) and then starts
        // DownloadService, so this waits for that start.
        idle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("CC1A2B3C4D5E6F01", service.getStringExtra("videoId"));
        // Robolectric does not run started services, so the service is created and given a start
        // command by hand with start id 1.
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        // A FINISH status in DataSet means the file is complete; the download also records the
        // section id as jieid.
        idle(() -> DataSet.getDownloadInfo("CC1A2B3C4D5E6F01").getStatus() == Downloader.FINISH);
        assertTrue(MediaUtil.createFile("CC1A2B3C4D5E6F01", "pcm").length() > 0);
        assertEquals("301", DataSet.getDownloadInfo("CC1A2B3C4D5E6F01").getJieid());
    }

    /**
     * Returns the first MyOrderPracticeFragment, which holds the notes list, or null when none is
     * attached.
     */
    private static Fragment notesFragment(SectionPlayerActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyOrderPracticeFragment) return f;
        }
        return null;
    }

    @Test
    public void trialOfUnboughtCourseBuysAtZeroPriceAfter90Seconds() throws Exception {
        login(1, "tk-1-7f3a");
        Intent intent = tapSection("102", 0, 0);
        // Course 102 is not bought, so the intent asks for the zero-price check.
        assertTrue(((PlayVideoBean) intent.getSerializableExtra("videoplay")).isNeedCheckZeroBuy());
        SectionPlayerActivity a = player(intent);
        // Choosing another section of the unbought course is refused with a toast.
        a.onChildClick(0, 1);
        toast("你还没有购买该节课");
        SectionMediaPlayFragment pf = (SectionMediaPlayFragment) a.getSupportFragmentManager().findFragmentById(R.id.free_player_layout);
        // Advances the main looper 5 seconds at a time during playback. Each pass asserts the
        // position is under 120 s, so the purchase must come before that.
        while (!ShadowToast.showedToast("0元购买成功")) {
            assertTrue(pf.dwMediaPlayer.getCurrentPosition() < 120000);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Thread.sleep(300);
        }
        // The zero-price purchase must not happen before 90 s of playback.
        assertTrue(pf.dwMediaPlayer.getCurrentPosition() >= 90000);
        // After the purchase the refreshed bean marks section (0, 0) as bought, so the tap below
        // plays it.
        idle(() -> SectionPlayerActivity.sectionBean.getData().getDir().get(0).getJielist().get(0).getIsBuy() == 1);
        a.onChildClick(0, 0);
        assertEquals("1.1命题与推理", ((TextView) a.findViewById(R.id.tv_current_section_title)).getText().toString());
    }

    @Test
    public void catalogNoteZeroPriceOrderAndFavouriteFailingOfflineDoNotCrash() throws Exception {
        login(1, "tk-1-7f3a");
        SectionPlayerActivity a = player(tapSection("101", 0, 0));
        List<Throwable> errors = TestServer.undelivered();
        TestServer.offline();
        try {
            // Each call below reaches the server while offline; any failure left unhandled would
            // appear in errors.
            a.getSectionCatalog();
            click(a, R.id.btn_record_note);
            ((EditText) a.findViewById(R.id.et_record_note)).setText("比例的性质");
            click(a, R.id.tv_save_note);
            a.ZeroBuy();
            click(a, R.id.tv_collection);
            TestServer.settle();
        } finally {
            TestServer.online();
        }
        assertTrue(errors.toString(), errors.isEmpty());
    }

    @Test
    public void expiredSectionIsRefused() throws Exception {
        login(1, "tk-1-7f3a");
        // Built directly rather than from a detail screen; only the course, chapter and section
        // ids are set.
        PlayVideoBean bean = new PlayVideoBean();
        bean.setKid("104");
        bean.setChapterId("206");
        bean.setSectionId("310");
        SectionPlayerActivity a = player(new Intent().putExtra("videoplay", bean).putExtra("video_title", "英语写作直播课"));
        // Section (0, 0) of course 104 has expired, so choosing it is refused with a toast.
        a.onChildClick(0, 0);
        assertTrue(ShadowToast.showedToast("该节课已经过期,请重新购买"));
    }

    @Test
    public void downloadStatusSwitchOnBothRoutes() throws Exception {
        // A second user, for whom the server marks course 103 with flag 1, which selects the
        // own-server download route.
        login(2, "tk-2-c41d");
        SectionPlayerActivity a = player(tapSection("103", 0, 0));
        String id = "CC3A2B3C4D5E6F07";
        // CC route: 100 starts the service, 200 pauses, 300 resumes a running one, 400 does nothing
        a.downloadFromCCserver(Downloader.WAIT, id);
        assertEquals(id, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getStringExtra("videoId"));
        int[] status = {0};
        // A downloader registered under the id lets the test see, through its listener, the status
        // changes the player asks for.
        Downloader d = new Downloader(MediaUtil.createFile("x", "pcm"), "x", "", "");
        d.setDownloadListener(new DownloadListener() {
            public void handleProcess(long start, long end, String videoId) { }
            public void handleException(DreamwinException e, int s) { }
            public void handleStatus(String videoId, int s) { status[0] = s; }
            public void handleCancel(String videoId) { }
        });
        DownloadService.downloadermap.put(id, d);
        d.start();
        // On a running downloader, DOWNLOAD pauses it and PAUSE resumes it.
        a.downloadFromCCserver(Downloader.DOWNLOAD, id);
        assertEquals(Downloader.PAUSE, status[0]);
        a.downloadFromCCserver(Downloader.PAUSE, id);
        assertEquals(Downloader.DOWNLOAD, status[0]);
        d.pause();
        // With the map empty, FINISH starts nothing and PAUSE starts the service again.
        DownloadService.downloadermap.clear();
        a.downloadFromCCserver(Downloader.FINISH, id);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        a.downloadFromCCserver(Downloader.PAUSE, id);
        assertEquals(id, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getStringExtra("videoId"));
        // own-server route, chosen by the server's flag 1 for this course: 100 downloads, 400 leaves it
        click(a, R.id.tv_download);
        Intent choice = shadowOf(a).getNextStartedActivity();
        java.util.ArrayList<String> ids = new java.util.ArrayList<>();
        ids.add(id);
        // Delivers the choice result directly, with the id list stored under the "intent" key.
        shadowOf(a).receiveResult(choice, Activity.RESULT_OK, new Intent().putStringArrayListExtra("intent", ids));
        idle(() -> DataSet.getDownloadInfo(id).getStatus() == Downloader.FINISH);
        assertTrue(MediaUtil.createFile(id, "pcm").length() > 0);
        // Deleted so that any later download shows up as new bytes.
        MediaUtil.createFile(id, "pcm").delete();
        a.downloadFromOurServer(Downloader.FINISH, id);
        a.downloadFromOurServer(Downloader.DOWNLOAD, id);
        Thread.sleep(300);
        // FINISH and DOWNLOAD do nothing on this route: the file is still empty after 300 ms.
        assertEquals(0, MediaUtil.createFile(id, "pcm").length());
        a.downloadFromOurServer(Downloader.PAUSE, id);
        // PAUSE downloads the file again on this route without starting any service.
        idle(() -> MediaUtil.createFile(id, "pcm").length() > 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
