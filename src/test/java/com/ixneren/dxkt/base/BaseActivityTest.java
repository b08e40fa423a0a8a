package com.ixneren.dxkt.base;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private void codeTwice(int size, String key) throws Exception {
        byte[] data = new byte[size];
        new Random(size).nextBytes(data);
        File f = tmp.newFile();
        Files.write(f.toPath(), data);
        BaseActivity.EnDecodeVideo(f.getPath(), key);
        byte[] coded = Files.readAllBytes(f.toPath());
        assertEquals(size, coded.length);
        for (int i = 0; i < size; i++) {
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
}
