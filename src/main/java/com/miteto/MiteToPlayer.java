package com.miteto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The miteto player view: a texture for the picture and a loading spinner; a tap starts,
 * pauses or resumes through CCMediaManager's engine.
 */
public class MiteToPlayer extends FrameLayout implements View.OnClickListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    public static CCUserAction userAction;

    public int currentState = CURRENT_STATE_NORMAL;
    public int bufferProgress;
    public Object dataSource;
    public final TextureView textureView;
    public final ProgressBar loadingProgressBar;

    public MiteToPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(CCMediaManager.instance());
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        loadingProgressBar = new ProgressBar(context);
        loadingProgressBar.setVisibility(GONE);
        addView(loadingProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(this);
    }

    public void setUp(Object dataSource) {
        this.dataSource = dataSource;
        currentState = CURRENT_STATE_NORMAL;
    }

    public void startVideo() {
        if (MiteToPlayerManager.getCurrentJzvd() != null && MiteToPlayerManager.getCurrentJzvd() != this) {
            MiteToPlayerManager.getCurrentJzvd().currentState = CURRENT_STATE_NORMAL;
        }
        MiteToPlayerManager.setCurrentJzvd(this);
        currentState = CURRENT_STATE_PREPARING;
        loadingProgressBar.setVisibility(VISIBLE);
        CCMediaManager.instance().prepare(dataSource);
    }

    @Override
    public void onClick(View v) {
        CCMediaInterface engine = CCMediaManager.instance().mediaInterface;
        if (currentState == CURRENT_STATE_PLAYING) {
            report(CCUserActionStandard.ON_CLICK_BLANK);
            engine.pause();
            currentState = CURRENT_STATE_PAUSE;
        } else if (currentState == CURRENT_STATE_PAUSE) {
            report(CCUserActionStandard.ON_CLICK_BLANK);
            engine.start();
            currentState = CURRENT_STATE_PLAYING;
        } else if (currentState != CURRENT_STATE_PREPARING) {
            report(CCUserActionStandard.ON_CLICK_START_THUMB);
            startVideo();
        }
    }

    private void report(int type) {
        if (userAction != null) {
            userAction.onEvent(type, dataSource);
        }
    }

    public void onPrepared() {
        currentState = CURRENT_STATE_PLAYING;
        loadingProgressBar.setVisibility(GONE);
        textureView.setKeepScreenOn(true);
    }

    public void onAutoCompletion() {
        currentState = CURRENT_STATE_AUTO_COMPLETE;
        textureView.setKeepScreenOn(false);
        CCMediaManager.instance().release();
    }

    public void setBufferProgress(int percent) {
        bufferProgress = percent;
    }

    public void onSeekComplete() {
        loadingProgressBar.setVisibility(GONE);
    }

    public void onError(int what, int extra) {
        currentState = CURRENT_STATE_ERROR;
        loadingProgressBar.setVisibility(GONE);
        CCMediaManager.instance().release();
    }

    public void onInfo(int what, int extra) {
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            loadingProgressBar.setVisibility(VISIBLE);
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            loadingProgressBar.setVisibility(GONE);
        }
    }

    /**
     * Fits the picture into this view, keeping the video's aspect ratio.
     */
    public void onVideoSizeChanged() {
        int videoWidth = CCMediaManager.instance().currentVideoWidth;
        int videoHeight = CCMediaManager.instance().currentVideoHeight;
        if (videoWidth <= 0 || videoHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        float ratio = Math.min((float) getWidth() / videoWidth, (float) getHeight() / videoHeight);
        textureView.setLayoutParams(new LayoutParams((int) (videoWidth * ratio), (int) (videoHeight * ratio), Gravity.CENTER));
    }
}
