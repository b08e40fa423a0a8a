/*
 * Holds one downloadable video, fixed by its video id and section id, and the download progress,
 * its text, status and play flag that callers update.
 */
package com.ixneren.dxkt.modules.download.domain;

public class DownloadInfo {
    /**
     * Set only by the constructor; there is no setter.
     */
    private String videoId;
    private String jieid;
    private int progress;
    private String progressText;
    /**
     * Default 0 until setStatus is called.
     */
    private int status;
    private int is_play;

    public DownloadInfo(String videoId, String jieid) {
        this.videoId = videoId;
        this.jieid = jieid;
    }

    public String getVideoId() { return videoId; }
    public String getJieid() { return jieid; }
    public void setProgress(int progress) { this.progress = progress; }
    public void setProgressText(String progressText) { this.progressText = progressText; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public void setIs_play(int is_play) { this.is_play = is_play; }
}
