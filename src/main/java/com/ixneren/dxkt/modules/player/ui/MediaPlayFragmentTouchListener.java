package com.ixneren.dxkt.modules.player.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards every touch to MediaPlayFragment.handleTextureViewTouch with the held fragment. Its
 * return value decides whether the event is consumed.
 */
final class MediaPlayFragmentTouchListener implements View.OnTouchListener {
    private final MediaPlayFragment fragment;

    private MediaPlayFragmentTouchListener(MediaPlayFragment mediaPlayFragment) {
        this.fragment = mediaPlayFragment;
    }

    public static View.OnTouchListener create(MediaPlayFragment mediaPlayFragment) {
        return new MediaPlayFragmentTouchListener(mediaPlayFragment);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return MediaPlayFragment.handleTextureViewTouch(this.fragment, view, motionEvent);
    }
}
