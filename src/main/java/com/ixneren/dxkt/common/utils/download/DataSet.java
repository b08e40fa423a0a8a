package com.ixneren.dxkt.common.utils.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Download records by video id, kept as JSON under "download_info" in the app preferences.
 */
public class DataSet {
    private static Map<String, DownloadInfo> infos;

    private static synchronized Map<String, DownloadInfo> infos() {
        if (infos == null) {
            infos = new Gson().fromJson(SharedPreferenceUtil.getInstance().getString("download_info", "{}"),
                    new TypeToken<LinkedHashMap<String, DownloadInfo>>() {}.getType());
        }
        return infos;
    }

    public static boolean hasDownloadInfo(String videoId) {
        return infos().containsKey(videoId);
    }

    /** A video never downloaded gets an empty record (status 0) that is not stored. */
    public static DownloadInfo getDownloadInfo(String videoId) {
        DownloadInfo info = infos().get(videoId);
        return info != null ? info : new DownloadInfo(videoId, null);
    }

    public static synchronized void updateDownloadInfo(DownloadInfo info) {
        infos().put(info.getVideoId(), info);
    }

    public static synchronized void saveData() {
        SharedPreferenceUtil.getInstance().putString("download_info", new Gson().toJson(infos()));
    }
}
