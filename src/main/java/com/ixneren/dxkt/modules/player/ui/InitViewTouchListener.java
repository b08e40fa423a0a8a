/*
 * Adapts a touch on a view to the fragment's static handleTextureViewTouch, so that handling can
 * be attached as a View.OnTouchListener bound to one fragment instance.
 */
package com.ixneren.dxkt.modules.player.ui;

import android.view.MotionEvent;
import android.view.View;

final class InitViewTouchListener implements View.OnTouchListener {
    private final SectionMediaPlayFragment fragment;

    private InitViewTouchListener(SectionMediaPlayFragment sectionMediaPlayFragment) {
        this.fragment = sectionMediaPlayFragment;
    }

    public static View.OnTouchListener create(SectionMediaPlayFragment sectionMediaPlayFragment) {
        return new InitViewTouchListener(sectionMediaPlayFragment);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The returned boolean tells Android whether this touch was consumed.
        return SectionMediaPlayFragment.handleTextureViewTouch(this.fragment, view, motionEvent);
    }
}
