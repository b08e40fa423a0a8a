/*
 * Checks BaseActivity's static EnDecodeVideo file transform and the toolbar and network behaviour
 * an activity inherits from it. codeTwice writes seeded random bytes to a temp file and codes it
 * in place. It expects the same length, with only the first 4095 bytes XORed by the repeating key.
 * Coding a second time must return the original bytes.
 */
package com.ixneren.dxkt.base;

import android.net.ConnectivityManager;

import com.ixneren.dxkt.modules.mycourse.ui.MessageActivityNew;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private void codeTwice(int size, String key) throws Exception {
        byte[] data = new byte[size];
        // Seeding with the size gives the same bytes on every run, so a failing byte index
        // repeats.
        new Random(size).nextBytes(data);
        File f = tmp.newFile();
        Files.write(f.toPath(), data);
        BaseActivity.EnDecodeVideo(f.getPath(), key);
        byte[] coded = Files.readAllBytes(f.toPath());
        assertEquals(size, coded.length);
        for (int i = 0; i < size; i++) {
            // Key characters cycle by i % key length, e.g. "abc" gives 0,1,2,0,... For size 10000,
            // bytes from index 4095 on must be unchanged. Size 100 stays below 4095, so every byte
            // is XORed.
            byte want = i < 4095 ? (byte) (data[i] ^ key.charAt(i % key.length())) : data[i];
            assertEquals("byte " + i, want, coded[i]);
        }
        BaseActivity.EnDecodeVideo(f.getPath(), key);
        assertArrayEquals(data, Files.readAllBytes(f.toPath()));
    }

    @Test
    public void enDecodeVideoXorsTheHeadAndTwiceRestores() throws Exception {
        codeTwice(10000, "abc");
        codeTwice(100, "k3y");
    }

    @Test
    public void toolbarTitleHomeAndNetworkCheck() {
        MessageActivityNew activity = Robolectric.setupActivity(MessageActivityNew.class);
        assertEquals("我的私信", activity.getSupportActionBar().getTitle());
        assertTrue(activity.checkNetWorkStatus(activity));
        // With no active network, checkNetWorkStatus must return false.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(activity.checkNetWorkStatus(activity));
        // Selecting the home item finishes the activity.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
