/*
 * Plays a video through JZVideoPlayerStandard with CCMediaSystem installed as its media engine,
 * stepping the loopers by hand from preparing to playing, pausing and resuming with the start
 * button, and then running on to auto-complete.
 */
package com.miteto;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CCMediaSystemTest {

    @Test
    public void ccMediaSystemDrivesTheCurrentPlayerView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JZVideoPlayerStandard player = new JZVideoPlayerStandard(activity);
        activity.setContentView(player);
        JZVideoPlayer.setMediaInterface(new CCMediaSystem());
        player.setUp("CC1A2B3C4D5E6F01", JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        player.startVideo();
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        // the picture's texture is ready: the manager prepares the engine on its own thread
        JZMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 427, 240);
        // Idling the handler thread first runs the prepare; the main looper then runs what it
        // posted back to the player.
        shadowOf(JZMediaManager.instance().mMediaHandlerThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(JZVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
        // 854 is the width the engine reports, not the 427 given for the surface.
        assertEquals(854, JZMediaManager.instance().currentVideoWidth);
        JZMediaInterface engine = JZMediaManager.instance().jzMediaInterface;
        assertTrue(engine.isPlaying());
        // Start button clicks act at once, so no idling is needed between a click and isPlaying.
        player.startButton.performClick();
        assertFalse(engine.isPlaying());
        player.startButton.performClick();
        assertTrue(engine.isPlaying());
        // Nine minutes of main-looper time let the engine's playback reach its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertEquals(JZVideoPlayer.CURRENT_STATE_AUTO_COMPLETE, player.currentState);
    }
}
