/*
 * An event carrying a video id and a number of seconds, both fixed at construction.
 */
package com.ixneren.dxkt.modules.mycourse.domain;

public class PlayAfterSecondsEvent {
    private String videoId;
    private int seconds;

    public PlayAfterSecondsEvent(String videoId, int seconds) {
        this.videoId = videoId;
        this.seconds = seconds;
    }
}
