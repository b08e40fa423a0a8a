// Stand-in for the CC video SDK's Downloader: a worker thread writes a small file (8 KB per 100 ms), reporting progress.
package com.bokecc.sdk.mobile.download;

import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.bokecc.sdk.mobile.exception.ErrorCode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Appends copies of the video id's characters to the file in place of downloaded video, so the
 * finished file holds no playable media.
 */
public class Downloader {
    public static final int WAIT = 100, DOWNLOAD = 200, PAUSE = 300, FINISH = 400;
    private static final int CHUNK = 8192;
    private final File file;
    private final String videoId;
    private final long total;
    private DownloadListener listener;
    private volatile int status = WAIT;
    private volatile Thread worker;

    /**
     * userId and apiKey are ignored here, while the CC SDK uses them to fetch the video; the size
     * comes from the id's hash, from 65536 to 131071 bytes.
     */
    public Downloader(File file, String videoId, String userId, String apiKey) {
        this.file = file;
        this.videoId = videoId;
        total = 65536 + (videoId.hashCode() & 0x7fffffff) % 65536;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        if (status == DOWNLOAD || status == FINISH) return;
        setStatus(DOWNLOAD);
        worker = new Thread(this::transfer, "Downloader-" + videoId);
        worker.start();
    }

    public void resume() {
        if (status == PAUSE) start();
    }

    public synchronized void pause() {
        if (status != DOWNLOAD) return;
        worker = null;
        setStatus(PAUSE);
    }

    private void setStatus(int s) {
        status = s;
        if (listener != null) listener.handleStatus(videoId, s);
    }

    private void transfer() {
        Thread self = Thread.currentThread();
        byte[] chunk = new byte[CHUNK];
        for (int i = 0; i < CHUNK; i++) chunk[i] = (byte) videoId.charAt(i % videoId.length());
        try {
            long done = file.length();
            while (worker == self && done < total) {
                Thread.sleep(100);
                if (worker != self) break;
                int n = (int) Math.min(CHUNK, total - done);
                try (FileOutputStream out = new FileOutputStream(file, true)) {
                    out.write(chunk, 0, n);
                }
                done += n;
                if (listener != null) listener.handleProcess(done, total, videoId);
            }
            synchronized (this) {
                if (worker == self) {
                    worker = null;
                    setStatus(FINISH);
                }
            }
        } catch (IOException e) {
            synchronized (this) {
                worker = null;
                status = PAUSE;
            }
            if (listener != null) listener.handleException(new DreamwinException(ErrorCode.PROCESS_FAIL, e.getMessage()), PAUSE);
        } catch (InterruptedException ignored) {
        }
    }
}
