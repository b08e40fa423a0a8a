/*
 * Runs each video download on its own thread with a streamed Retrofit Call. Calls are kept in
 * calls by id, so one download per video runs at a time and pause can cancel it. The thread copies
 * the body into the file in 8 KB chunks, updating the shared DownloadInfo and broadcasting
 * progress after each chunk. Every status change goes through setStatus, which also saves DataSet.
 */
package com.ixneren.dxkt.component.download;

import com.bokecc.sdk.mobile.download.Downloader;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.common.utils.download.MediaUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Downloads videos from the course's own server into the same files as the CC downloads, with the
 * same statuses (200 downloading, 300 paused, 400 done) and broadcasts.
 */
public class NativeDownloadManager {
    private static NativeDownloadManager instance;
    /**
     * Holds only calls in flight: an id is present from download until its thread ends or pause
     * removes it.
     */
    private final Map<String, Call<ResponseBody>> calls = new ConcurrentHashMap<>();

    public static synchronized NativeDownloadManager getInstance() {
        if (instance == null) {
            instance = new NativeDownloadManager();
        }
        return instance;
    }

    public void download(String videoId) {
        if (calls.containsKey(videoId)) {
            return;
        }
        // Reuses DownloadService's lookup so the record carries its section id.
        DownloadInfo info = DownloadService.downloadInfo(videoId);
        Call<ResponseBody> call = RetrofitSingleton.getInstance().getsApiService().getVideoFile(videoId);
        // Stored before the thread starts, so a repeated download or an immediate pause already
        // sees this call.
        calls.put(videoId, call);
        // DOWNLOAD status is saved and broadcast at once, before any bytes arrive.
        setStatus(info, Downloader.DOWNLOAD);
        new Thread(() -> {
            File file = MediaUtil.createFile(videoId, "pcm");
            try {
                Response<ResponseBody> response = call.execute();
                if (!response.isSuccessful()) {
                    // A non-2xx reply is handled like a network failure and ends as PAUSE.
                    throw new IOException("HTTP " + response.code());
                }
                // contentLength is -1 when the server sends no length; progress then stays 0 and
                // the total shows as 0M.
                long total = response.body().contentLength(), done = 0;
                // The file is opened without append, so a restarted download begins again from
                // byte zero and overwrites the old data.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Progress is broadcast after each chunk but not saved. For example,
                        // 10485760 of 41943040 bytes gives 25 and "10M/40M".
                        info.setProgress(total > 0 ? (int) (done * 100 / total) : 0);
                        info.setProgressText(done / 1048576 + "M/" + total / 1048576 + "M");
                        DownloadService.send(1, -1);
                    }
                }
                setStatus(info, Downloader.FINISH);
            } catch (IOException e) {
                // pause() cancels the call, which surfaces as an IOException here, so a user pause
                // and a network failure both end as PAUSE.
                setStatus(info, Downloader.PAUSE);
            } finally {
                // The two-argument remove drops the entry only if it still maps to this call, so a
                // newer download started after a pause keeps its own entry.
                calls.remove(videoId, call);
            }
        }).start();
    }

    public void pause(String videoId) {
        // Removing first lets download() accept the same id again at once; the status becomes
        // PAUSE only when the thread sees the cancellation.
        Call<ResponseBody> call = calls.remove(videoId);
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Stores, persists and then broadcasts handle 0 in that order, so a receiver that reads
     * DataSet finds the new status.
     */
    private void setStatus(DownloadInfo info, int status) {
        info.setStatus(status);
        DataSet.updateDownloadInfo(info);
        DataSet.saveData();
        DownloadService.send(0, -1);
    }
}
