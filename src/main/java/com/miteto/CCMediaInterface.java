package com.miteto;

import android.view.Surface;

/**
 * A media engine the miteto player drives: the source to play and the player calls.
 */
public abstract class CCMediaInterface {
    public Object currentDataSource;
    public Object[] dataSourceObjects;

    public abstract void start();

    public abstract void prepare();

    public abstract void pause();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void setSurface(Surface surface);

    public abstract void setVolume(float left, float right);

    public abstract void setSpeed(float speed);
}
