/*
 * Connects the JZ video player framework to the CC DWIjkMediaPlayer. prepare builds a fresh
 * player, registers this object for all its callbacks and starts async preparation. Playback uses
 * a local encrypted file under CCDownload, named by the data source plus ".pcm", when one exists,
 * and online play info otherwise. Control calls forward to the mediaPlayer field. start, pause,
 * isPlaying, setSurface and setVolume dereference it unchecked, so prepare must run first; the
 * position, duration, speed and release calls tolerate null. Video size is written to the
 * JZMediaManager fields before the view is notified.
 */
package com.miteto;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.Surface;

import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.ixneren.dxkt.modules.main.ui.MyApplication;

import java.io.File;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Adapts DWIjkMediaPlayer to JZMediaInterface. Player callbacks are handed to mainThreadHandler,
 * so the current player view is only touched on that handler's thread.
 */
public class CCMediaSystem extends JZMediaInterface implements IMediaPlayer.OnCompletionListener, IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnPreparedListener {


    /**
     * Null until the first prepare; each prepare replaces it with a new instance.
     */
    public DWIjkMediaPlayer mediaPlayer;

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void prepare() {
        try {
            // Every call builds a new player and overwrites the field. Any failure below is
            // printed and reported to the current player view as an error.
            mediaPlayer = new DWIjkMediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // A second data source entry, if present, must be a Boolean. Any other type throws
            // ClassCastException, which the catch reports as an error.
            if (dataSourceObjects.length > 1) {
                mediaPlayer.setLooping((Boolean) dataSourceObjects[1]);
            }


            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setDRMServerPort(MyApplication.getInstance().getDrmServerPort());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDRMServerPort(MyApplication.getInstance().getDrmServerPort());
            // Only when external storage is mounted and the file exists. For data source "abc" the
            // path is <external storage>/CCDownload/abc.pcm.
            if (checkIfLocalPlay(currentDataSource.toString())) {
                String path = Environment.getExternalStorageDirectory() + File.separator.concat("CCDownload").concat(File.separator).concat(currentDataSource.toString()).concat(".pcm");
                // The existence check is repeated here; if the file is gone, play falls back to
                // online play info, the same as the outer else.
                if (new File(path).exists()) {
                    mediaPlayer.setDRMVideoPath(path, MyApplication.getInstance());
                    // Every branch resets the DRM server before prepareAsync.
                    MyApplication.getInstance().getDRMServer().reset();
                    mediaPlayer.prepareAsync();
                } else {
                    mediaPlayer.setVideoPlayInfo(currentDataSource.toString(), "YOUR_CC_USER_ID",
                            "YOUR_CC_API_KEY", MyApplication.getContext());
                    MyApplication.getInstance().getDRMServer().reset();
                    mediaPlayer.prepareAsync();
                }
            } else {
                mediaPlayer.setVideoPlayInfo(currentDataSource.toString(), "YOUR_CC_USER_ID",
                        "YOUR_CC_API_KEY", MyApplication.getContext());
                MyApplication.getInstance().getDRMServer().reset();
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reported as MEDIA_ERROR_UNKNOWN with extra 0.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        try {
            // The long is cast to int, so values above Integer.MAX_VALUE ms wrap. Only
            // IllegalStateException is caught; a null player throws out of this method.
            mediaPlayer.seekTo((int) time);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * With no player yet the speed is ignored, not kept for later.
     */
    public void setSpeed(float speed) {
        if (mediaPlayer != null)
            mediaPlayer.setSpeed(speed);
    }

    @Override
    public void release() {
        if (mediaPlayer != null)
            mediaPlayer.release();
    }

    @Override
    public long getCurrentPosition() {
        // 0 when there is no player; the same holds for getDuration.
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void setVolume(float left, float right) {
        mediaPlayer.setVolume(left, right);
    }

    @Override
    public void onPrepared(final IMediaPlayer mediaPlayer) {
        // Playback starts on the callback's own thread. The view hears onPrepared here only when
        // the data source, lowercased, contains "mp3": "Lesson.MP3" becomes "lesson.mp3" and is
        // posted. Other sources reach the view through rendering start in onInfo.
        mediaPlayer.start();
        if (currentDataSource.toString().toLowerCase().contains("mp3")) {
            JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (JZVideoPlayerManager.getCurrentJzvd() != null) {
                        JZVideoPlayerManager.getCurrentJzvd().onPrepared();
                    }
                }
            });
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mediaPlayer) {
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (JZVideoPlayerManager.getCurrentJzvd() != null) {
                    JZVideoPlayerManager.getCurrentJzvd().onAutoCompletion();
                }
            }
        });
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, final int percent) {
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (JZVideoPlayerManager.getCurrentJzvd() != null) {
                    JZVideoPlayerManager.getCurrentJzvd().setBufferProgress(percent);
                }
            }
        });
    }

    @Override
    public void onSeekComplete(IMediaPlayer mediaPlayer) {
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (JZVideoPlayerManager.getCurrentJzvd() != null) {
                    JZVideoPlayerManager.getCurrentJzvd().onSeekComplete();
                }
            }
        });
    }

    @Override
    public boolean onError(IMediaPlayer mediaPlayer, final int what, final int extra) {
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (JZVideoPlayerManager.getCurrentJzvd() != null) {
                    JZVideoPlayerManager.getCurrentJzvd().onError(what, extra);
                }
            }
        });
        // Returning true marks the error as handled for the player.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mediaPlayer, final int what, final int extra) {
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (JZVideoPlayerManager.getCurrentJzvd() != null) {
                    if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        // The rendering start is forwarded as onPrepared only while the view is
                        // preparing, also when it changes the url. In any other state it is
                        // dropped and is not passed to onInfo.
                        if (JZVideoPlayerManager.getCurrentJzvd().currentState == JZVideoPlayer.CURRENT_STATE_PREPARING ||
                                JZVideoPlayerManager.getCurrentJzvd().currentState == JZVideoPlayer.CURRENT_STATE_PREPARING_CHANGING_URL) {
                            JZVideoPlayerManager.getCurrentJzvd().onPrepared();
                        }
                    } else {
                        JZVideoPlayerManager.getCurrentJzvd().onInfo(what, extra);
                    }
                }
            }
        });
        // false is returned for every info event, whether it was forwarded or dropped.
        return false;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        // Width and height are stored on the callback thread before the post, so the view's
        // onVideoSizeChanged reads the new values.
        JZMediaManager.instance().currentVideoWidth = width;
        JZMediaManager.instance().currentVideoHeight = height;
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (JZVideoPlayerManager.getCurrentJzvd() != null) {
                    JZVideoPlayerManager.getCurrentJzvd().onVideoSizeChanged();
                }
            }
        });
    }

    /**
     * True only when external storage is mounted and the .pcm file for this id exists under
     * CCDownload. isLocalPlay never changes, so every other case returns false.
     */
    public static boolean checkIfLocalPlay(String video_id) {
        boolean isLocalPlay = false;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String path = Environment.getExternalStorageDirectory() + File.separator.concat("CCDownload").concat(File.separator).concat(video_id).concat(".pcm");
            File fileHandler = new File(path);
            if (fileHandler.exists()) {
                return true;
            }
        }
        return isLocalPlay;
    }
}
