/*
 * A start intent with a "videoId" extra launches one SDK Downloader for that id. The Downloader is
 * kept in the static downloadermap, so another request for the same id is ignored. Its listener
 * copies progress and status into the video's DownloadInfo. Status changes and errors are also
 * saved to preferences; progress ticks are not. The package-level downloadInfo and send helpers
 * are shared with NativeDownloadManager.
 */
package com.ixneren.dxkt.component.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bokecc.sdk.mobile.download.DownloadListener;
import com.bokecc.sdk.mobile.download.Downloader;
import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.common.utils.download.MediaUtil;
import com.ixneren.dxkt.modules.coursecenter.ui.SectionPlayerActivity;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.mbachina.version.bean.SectionBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads videos from the CC server, one Downloader per video id. Each change is stored in DataSet
 * and broadcast as "demo.service.downloading" with "handle" 0 (status) or 1 (progress).
 */
public class DownloadService extends Service {
    /**
     * Concurrent map, so entries can be added and removed from different threads without locking.
     * Entries are removed only on FINISH status or on cancel.
     */
    public static Map<String, Downloader> downloadermap = new ConcurrentHashMap<>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing id starts nothing, and neither does an id that is already in
        // the map.
        String videoId = intent == null ? null : intent.getStringExtra("videoId");
        if (videoId != null && !downloadermap.containsKey(videoId)) {
            start(videoId);
        }
        // START_NOT_STICKY means the system does not recreate this service after its process is
        // killed.
        return START_NOT_STICKY;
    }

    private void start(String videoId) {
        final DownloadInfo downloadInfo = downloadInfo(videoId);
        // Writes into the same .pcm file that NativeDownloadManager uses for this id.
        Downloader downloader = new Downloader(MediaUtil.createFile(videoId, "pcm"), videoId, "YOUR_CC_USER_ID", "YOUR_CC_API_KEY");
        downloader.setDownloadListener(new DownloadListener() {
            @Override
            public void handleProcess(long start, long end, String id) {
                // start and end are bytes done and total. For example, 5242880 of 20971520 gives
                // progress 25 and the text "5M/20M". An end of zero keeps progress at 0 instead of
                // dividing by zero.
                downloadInfo.setProgress(end > 0 ? (int) (start * 100 / end) : 0);
                downloadInfo.setProgressText(start / 1048576 + "M/" + end / 1048576 + "M");
                // Progress is held only in memory here; it reaches preferences at the next status
                // change, which saves.
                DataSet.updateDownloadInfo(downloadInfo);
                send(1, -1);
            }

            @Override
            public void handleException(DreamwinException exception, int status) {
                downloadInfo.setStatus(status);
                DataSet.updateDownloadInfo(downloadInfo);
                DataSet.saveData();
                // Handle 0 with the SDK's error code lets receivers tell a failure apart from a
                // plain status change, which sends -1.
                send(0, exception.getErrorCode().Value());
            }

            @Override
            public void handleStatus(String id, int status) {
                downloadInfo.setStatus(status);
                DataSet.updateDownloadInfo(downloadInfo);
                DataSet.saveData();
                // Only a finished download leaves the map; a paused one stays, so onStartCommand
                // will not create a second downloader for it.
                if (status == Downloader.FINISH) {
                    downloadermap.remove(id);
                }
                send(0, -1);
            }

            @Override
            public void handleCancel(String id) {
                downloadermap.remove(id);
            }
        });
        // Stored before start() so that a FINISH or cancel callback always finds the entry it
        // removes.
        downloadermap.put(videoId, downloader);
        downloader.start();
    }

    /** The stored record of videoId, or a new one for its section in the open catalog. */
    static DownloadInfo downloadInfo(String videoId) {
        // A record without a section id is matched against SectionPlayerActivity.sectionBean by
        // scanning every chapter's section list. If several sections share the video, the last
        // match wins. With no match, the record from DataSet is returned unchanged.
        DownloadInfo info = DataSet.getDownloadInfo(videoId);
        if (info.getJieid() == null && SectionPlayerActivity.sectionBean != null) {
            for (SectionBean.DataBean.DirBean dir : SectionPlayerActivity.sectionBean.getData().getDir()) {
                for (SectionBean.DataBean.DirBean.JielistBean jie : dir.getJielist()) {
                    if (videoId.equals(jie.getVideo_id())) {
                        info = new DownloadInfo(videoId, jie.getId());
                    }
                }
            }
        }
        return info;
    }

    /**
     * An errorCode of -1 means no error; only receivers registered for this action hear it.
     */
    static void send(int handle, int errorCode) {
        MyApplication.getContext().sendBroadcast(new Intent("demo.service.downloading").putExtra("handle", handle).putExtra("errorCode", errorCode));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }
}
