/*
 * Tests the section player fragment inside SectionPlayerActivity. open sets the network type and
 * builds the activity from a PlayVideoBean. On Wi-Fi it waits for playback; on cellular it leaves
 * the confirmation prompt to the test. The tests cover play and pause, auto-advance to the next
 * section, commit of watch records to the server, the cellular prompt, the filtering and local
 * saving of short records, size parameters, definition switching across pause and resume, and
 * encoding of a local downloaded file around playback. network and idleUntil are package-visible
 * so MediaPlayFragmentTest can reuse them.
 */
package com.ixneren.dxkt.modules.player.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ixneren.R;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.coursecenter.domain.PlayVideoBean;
import com.ixneren.dxkt.modules.coursecenter.ui.SectionPlayerActivity;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.ixneren.dxkt.modules.personal.ui.AppSetActivity;
import com.ixneren.dxkt.testing.TestServer;
import com.mbachina.version.bean.StudyTimeBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SectionMediaPlayFragmentTest {
    private ActivityController<SectionPlayerActivity> controller;
    private SectionMediaPlayFragment fragment;

    @Before
    public void setUp() {
        TestServer.reset();
        User user = new User();
        user.setUid(1);
        // A uid of 1 marks the user as logged in for every test.
        SharedPreferenceUtil.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        // Runs pending work first, so nothing posted by the test runs against a destroyed
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        // A test that has already destroyed its controller sets it to null, so it is not destroyed
        // twice.
        if (controller != null) controller.pause().stop().destroy();
    }

    static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the active network with a connected one of the given type, which decides
        // whether the player asks before playing.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            // Each round advances 100 ms of looper time and sleeps 20 ms, at most 300 rounds, then
            // asserts the condition.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    private void open(int networkType) throws Exception {
        network(networkType);
        PlayVideoBean bean = new PlayVideoBean();
        bean.setKid("101");
        bean.setChapterId("201");
        bean.setSectionId("301");
        bean.setSectionTitle("1.1 整数与分数");
        // The same video id names the local download file and its encryption preference key in the
        // encrypted-file test.
        bean.setVideoId("CC1A2B3C4D5E6F01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SectionPlayerActivity.class)
                .putExtra("videoplay", bean).putExtra("imageurl", "").putExtra("video_title", "管理类联考数学精讲");
        controller = Robolectric.buildActivity(SectionPlayerActivity.class, intent).setup();
        fragment = (SectionMediaPlayFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.free_player_layout);
        // On cellular the player stops at its prompt, so open does not wait there.
        if (networkType == ConnectivityManager.TYPE_WIFI) idleUntil(() -> fragment.VIDEO_PLAY_STATE == SectionMediaPlayFragment.VIDEO_STATE_PLAYING);
    }

    private JsonObject section(String kid, int chapter, int section) {
        // Reads the course directory from the server and returns
        // data.dir[chapter].jielist[section] as JSON.
        return RetrofitSingleton.getInstance().getsApiService().getVideoChapterAndSections(kid, 1).blockingFirst()
                .getAsJsonObject("data").getAsJsonArray("dir").get(chapter).getAsJsonObject()
                .getAsJsonArray("jielist").get(section).getAsJsonObject();
    }

    @Test
    public void playsPausesCountsDownToNextSectionAndCommitsWatchRecords() throws Exception {
        open(ConnectivityManager.TYPE_WIFI);
        assertEquals("1.1 整数与分数", fragment.tvVideoTitle.getText().toString());
        assertTrue(fragment.dwMediaPlayer.isPlaying());
        // The play button toggles; the first click pauses and the second resumes.
        fragment.getView().findViewById(R.id.btnPlay).performClick();
        assertFalse(fragment.dwMediaPlayer.isPlaying());
        assertEquals(SectionMediaPlayFragment.VIDEO_STATE_PAUSE, fragment.VIDEO_PLAY_STATE);
        fragment.getView().findViewById(R.id.btnPlay).performClick();
        // Advances a minute of looper time so the player's position can pass 60 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        idleUntil(() -> fragment.currentPlayPosition >= 60000);
        // Up to 200 steps of 3 s each, so at most 600 s of looper time, until the section
        // completes.
        for (int i = 0; i < 200 && fragment.VIDEO_PLAY_STATE != SectionMediaPlayFragment.VIDEO_STATE_COMPLETE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        // On completion the panel for the next section is shown.
        assertTrue(fragment.llNext.isShown());
        // Six seconds of looper time let the countdown run out and the next section start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        idleUntil(() -> "1.2 比与比例".equals(fragment.tvVideoTitle.getText().toString()) && fragment.dwMediaPlayer.isPlaying());
        controller.pause().stop().destroy();
        // Set to null so tearDown does not destroy it again.
        controller = null;
        // Destroying the screen commits the watch records; the first section's isStudy flag
        // turning 1 on the server confirms this.
        idleUntil(() -> section("101", 0, 0).get("isStudy").getAsInt() == 1);
    }

    @Test
    public void cellularPlayAsksFirstThenSettingsOrContinue() throws Exception {
        open(ConnectivityManager.TYPE_MOBILE);
        // The cellular prompt appears asynchronously.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button on the first prompt opens the app settings screen.
        assertEquals(AppSetActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // With this preference set to "1", the prompt raised by the replay button starts playback
        // through its negative button.
        SharedPreferenceUtil.getInstance().putString("wifi_play_yes", "1");
        fragment.getView().findViewById(R.id.img_rebroadcast).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(() -> fragment.VIDEO_PLAY_STATE == SectionMediaPlayFragment.VIDEO_STATE_PLAYING);
    }

    /**
     * Builds a watch record for chapter 201 of course 101; from and to are playback seconds,
     * stored as strings.
     */
    private static StudyTimeBean record(int jid, int from, int to) {
        StudyTimeBean b = new StudyTimeBean();
        b.setJid(jid);
        b.setZid(201);
        b.setKid(101);
        b.setStudytime("1000");
        b.setEndtime("1100");
        b.setVideoFrom(from + "");
        b.setVideoTo(to + "");
        return b;
    }

    @Test
    public void recordsOfTenSecondsOrLessAreDroppedAndTheRestKeptWhenServerIsDown() throws Exception {
        // The records list is cleared after opening so only the three hand-made records, plus
        // whatever postStudyData adds for the playhead, are posted.
        open(ConnectivityManager.TYPE_WIFI);
        fragment.studyTimeRecordList.clear();
        // Spans are 38-30=8, 41-30=11 and 0-0=0 seconds, so only 302 is longer than ten seconds.
        fragment.studyTimeRecordList.add(record(301, 30, 38));
        fragment.studyTimeRecordList.add(record(302, 30, 41));
        fragment.studyTimeRecordList.add(record(303, 0, 0));
        // Puts the playhead just under 11 s before posting.
        fragment.currentPlayPosition = 10999;
        // With the server offline the post fails, and the surviving records are saved to the
        // "video_records" preference.
        TestServer.offline();
        try {
            fragment.postStudyData();
            idleUntil(() -> !SharedPreferenceUtil.getInstance().getString("video_records", "").isEmpty());
        } finally {
            TestServer.online();
        }
        String kept = SharedPreferenceUtil.getInstance().getString("video_records", "");
        // The saved text must name jid 302 and neither 301 nor 303.
        assertTrue(kept, kept.contains("\"jid\":302") && !kept.contains("301") && !kept.contains("303"));
    }

    /**
     * The qualifiers give a 427x1000 px screen at mdpi, so dp equal pixels. Cases 1 to 3 expect a
     * 16:9 box at the full 427 px width, then at 320 and 213 px. Case 0 expects 427x400.
     */
    @Test
    @Config(qualifiers = "w427dp-h1000dp-mdpi")
    public void screenSizesFitTheVideoIntoThePortraitBoxThenScale() throws Exception {
        open(ConnectivityManager.TYPE_WIFI);
        // getScreenSizeParams is reached through reflection and called once for each case index.
        Method m = SectionMediaPlayFragment.class.getDeclaredMethod("getScreenSizeParams", int.class);
        m.setAccessible(true);
        int[][] expected = {{427, 400}, {427, 240}, {320, 180}, {213, 120}};
        for (int i = 0; i < expected.length; i++) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) m.invoke(fragment, i);
            assertEquals(expected[i][0] + "x" + expected[i][1], p.width + "x" + p.height);
        }
    }

    private void pickDefinition(int position) throws Exception {
        // Reaches the private definition menu and its popup window to pick a list row as a user
        // would.
        Field menu = SectionMediaPlayFragment.class.getDeclaredField("definitionMenu");
        Field window = PopMenu.class.getDeclaredField("popupWindow");
        menu.setAccessible(true);
        window.setAccessible(true);
        ((ListView) ((PopupWindow) window.get(menu.get(fragment))).getContentView()).performItemClick(null, position, position);
    }

    @Test
    public void definitionSwitchKeepsPositionAndPauseAndWaitsForResume() throws Exception {
        open(ConnectivityManager.TYPE_WIFI);
        // Thirty seconds of looper time so the position check after the switch is meaningful.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        pickDefinition(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.dwMediaPlayer.isPlaying());
        // Switching definition while playing keeps playing from at least the earlier 30 s.
        assertTrue(fragment.dwMediaPlayer.getCurrentPosition() >= 30000);
        fragment.getView().findViewById(R.id.btnPlay).performClick();
        // Switching while paused must keep the player paused.
        pickDefinition(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment.dwMediaPlayer.isPlaying());
        assertEquals(SectionMediaPlayFragment.VIDEO_STATE_PAUSE, fragment.VIDEO_PLAY_STATE);
        fragment.getView().findViewById(R.id.btnPlay).performClick();
        pickDefinition(1);
        // Pausing the activity right after a switch, before idling, must leave playback stopped.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment.dwMediaPlayer.isPlaying());
        controller.resume();
        // Resuming the activity restarts playback.
        assertTrue(fragment.dwMediaPlayer.isPlaying());
    }

    @Test
    public void encryptedLocalFileIsEncryptedWhilePausedAndDecodedWhilePlaying() throws Exception {
        // The file lives under external storage, which must read as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String path = Environment.getExternalStorageDirectory() + "/CCDownload/CC1A2B3C4D5E6F01.pcm";
        File file = new File(path);
        file.getParentFile().mkdirs();
        byte[] plain = "local video bytes".getBytes();
        Files.write(file.toPath(), plain);
        // Encodes the file in place, so it starts in the app's stored form.
        BaseActivity.EnDecodeVideo(path, path);
        // The "jiami" preference marks this video id as stored encoded.
        RuntimeEnvironment.getApplication().getSharedPreferences("jiami", Context.MODE_PRIVATE).edit().putString("CC1A2B3C4D5E6F01", "1").commit();
        open(ConnectivityManager.TYPE_WIFI);
        // While playing, the file on disk holds the original bytes.
        assertArrayEquals(plain, Files.readAllBytes(file.toPath()));
        controller.pause();
        // Pausing the activity encodes the file again; resuming decodes it back.
        assertNotEquals(new String(plain), new String(Files.readAllBytes(file.toPath())));
        controller.resume();
        assertArrayEquals(plain, Files.readAllBytes(file.toPath()));
    }
}
