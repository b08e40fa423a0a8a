package com.ixneren.dxkt.modules.player.ui;

/**
 * Runs hideFastForwardAndRewindText on the captured fragment. The fragment stays reachable for
 * as long as this runnable is held.
 */
final class NewZeroRunnable implements Runnable {
    private final SectionMediaPlayFragment fragment;

    private NewZeroRunnable(SectionMediaPlayFragment sectionMediaPlayFragment) {
        this.fragment = sectionMediaPlayFragment;
    }

    public static Runnable create(SectionMediaPlayFragment sectionMediaPlayFragment) {
        return new NewZeroRunnable(sectionMediaPlayFragment);
    }

    @Override
    public void run() {
        SectionMediaPlayFragment.hideFastForwardAndRewindText(this.fragment);
    }
}
