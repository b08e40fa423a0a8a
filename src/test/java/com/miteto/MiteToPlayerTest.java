package com.miteto;

import android.os.Looper;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MiteToPlayerTest {

    @Test
    public void ccMediaSystemDrivesTheCurrentPlayerView() {
        MiteToPlayer player = new MiteToPlayer(RuntimeEnvironment.getApplication(), null);
        player.layout(0, 0, 427, 427);
        player.setUp("CC1A2B3C4D5E6F01");
        player.performClick();
        assertEquals(MiteToPlayer.CURRENT_STATE_PREPARING, player.currentState);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MiteToPlayer.CURRENT_STATE_PLAYING, player.currentState);
        assertEquals(View.GONE, player.loadingProgressBar.getVisibility());
        assertEquals(854, CCMediaManager.instance().currentVideoWidth);
        assertEquals(427, player.textureView.getLayoutParams().width);
        assertEquals(240, player.textureView.getLayoutParams().height);
        CCMediaInterface engine = CCMediaManager.instance().mediaInterface;
        assertTrue(engine.isPlaying());
        player.performClick();
        assertFalse(engine.isPlaying());
        player.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertEquals(MiteToPlayer.CURRENT_STATE_AUTO_COMPLETE, player.currentState);
    }
}
