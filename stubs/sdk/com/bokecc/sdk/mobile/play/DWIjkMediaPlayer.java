// Stand-in for the CC video SDK's DWIjkMediaPlayer: a player device without decoder; a video lasts 3-8 min (from its id).
package com.bokecc.sdk.mobile.play;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Plays by the clock alone: the position is basePosition plus elapsed uptime times speed, and a
 * main-thread callback timed to the end stands in for completion, so no frame or sound is decoded
 * as the real player would.
 */
public class DWIjkMediaPlayer implements IMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnBufferingUpdateListener onBuffering;
    private OnSeekCompleteListener onSeekComplete;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private OnVideoSizeChangedListener onSizeChanged;
    private String videoId;
    private int definition = DWMediaPlayer.NORMAL_DEFINITION;
    private boolean prepared, playing, rendered, looping;
    private long duration, basePosition, startedAt;
    private float speed = 1f;
    private final Runnable completion = () -> {
        if (looping) {
            basePosition = 0;
            startedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
        } else {
            basePosition = duration;
            playing = false;
            if (onCompletion != null) onCompletion.onCompletion(this);
        }
    };

    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        onBuffering = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekComplete = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onError = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfo = l;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        onSizeChanged = l;
    }

    // Nothing is drawn or heard: surface, audio stream, screen lock, volume and the DRM port are accepted as given.
    public void setSurface(Surface surface) {
    }

    public void setAudioStreamType(int streamType) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setVolume(float left, float right) {
    }

    public void setDRMServerPort(int port) {
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVideoPlayInfo(String videoId, String userId, String apiKey, Context context) {
        this.videoId = videoId;
    }

    public void setDRMVideoPath(String path, Context context) throws IOException {
        setDataSource(path);
    }

    /**
     * Only checks that the path is a file and takes its name up to the last dot as the video id;
     * the file's content is never read, whereas the real player opens it as media.
     */
    public void setDataSource(String path) throws IOException {
        File file = new File(path);
        if (!file.isFile()) throw new FileNotFoundException(path);
        String name = file.getName();
        videoId = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
    }

    public void setDefaultDefinition(int definition) {
        this.definition = definition;
    }

    public void setDefinition(Context context, int definition) throws IOException {
        if (videoId == null) throw new IOException("no video");
        this.definition = definition;
        prepareAsync();
    }

    /**
     * Always the same two definitions, where the SDK lists those the video actually has.
     */
    public Map<String, Integer> getDefinitions() {
        Map<String, Integer> map = new LinkedHashMap<>();
        map.put("清晰", DWMediaPlayer.NORMAL_DEFINITION);
        map.put("高清", DWMediaPlayer.HIGH_DEFINITION);
        return map;
    }

    public int getVideoWidth() {
        // Fixed sizes by definition, 854x480 or 1280x720, not the video's own size.
        return !prepared ? 0 : definition == DWMediaPlayer.HIGH_DEFINITION ? 1280 : 854;
    }

    public int getVideoHeight() {
        return !prepared ? 0 : definition == DWMediaPlayer.HIGH_DEFINITION ? 720 : 480;
    }

    public void prepareAsync() {
        final String id = videoId;
        post(() -> {
            if (id == null) {
                if (onError != null) onError.onError(this, 1, 0);
                return;
            }
            // The duration comes from the id's hash and not from media: 180000 ms plus 0 to 299
            // whole seconds, so 180 to 479 s; buffering is then reported at 100 at once.
            duration = 180000 + (id.hashCode() & 0x7fffffff) % 300 * 1000L;
            basePosition = 0;
            prepared = true;
            rendered = false;
            if (onSizeChanged != null) onSizeChanged.onVideoSizeChanged(this, getVideoWidth(), getVideoHeight(), 1, 1);
            if (onBuffering != null) onBuffering.onBufferingUpdate(this, 100);
            if (onPrepared != null) onPrepared.onPrepared(this);
        });
    }

    @Override
    public void start() {
        if (!prepared || playing) return;
        if (basePosition >= duration) basePosition = 0;
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
        if (!rendered) {
            rendered = true;
            post(() -> {
                if (onInfo != null) onInfo.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
            });
        }
    }

    public void pause() {
        basePosition = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    public void stop() {
        pause();
        prepared = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(long msec) {
        if (!prepared) return;
        basePosition = Math.max(0, Math.min(msec, duration));
        startedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
        post(() -> {
            if (onSeekComplete != null) onSeekComplete.onSeekComplete(this);
        });
    }

    public void setSpeed(float speed) {
        basePosition = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        this.speed = speed;
        scheduleCompletion();
    }

    public long getCurrentPosition() {
        long pos = basePosition + (playing ? (long) ((SystemClock.uptimeMillis() - startedAt) * speed) : 0);
        return Math.min(pos, duration);
    }

    public long getDuration() {
        return prepared ? duration : 0;
    }

    public void reset() {
        handler.removeCallbacksAndMessages(this);
        handler.removeCallbacks(completion);
        prepared = playing = false;
        basePosition = duration = 0;
    }

    public void release() {
        reset();
        onPrepared = null;
        onCompletion = null;
        onBuffering = null;
        onSeekComplete = null;
        onError = null;
        onInfo = null;
        onSizeChanged = null;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (playing) handler.postDelayed(completion, (long) ((duration - basePosition) / speed));
    }

    private void post(Runnable r) {
        handler.postAtTime(r, this, SystemClock.uptimeMillis());
    }
}
