package com.ixneren.dxkt.modules.player.ui;

/**
 * Runs hidePlayControls on the captured fragment. The fragment stays reachable for as long as this
 * runnable is held.
 */
final class NewOneRunnable implements Runnable {
    private final SectionMediaPlayFragment fragment;

    private NewOneRunnable(SectionMediaPlayFragment sectionMediaPlayFragment) {
        this.fragment = sectionMediaPlayFragment;
    }

    public static Runnable create(SectionMediaPlayFragment sectionMediaPlayFragment) {
        return new NewOneRunnable(sectionMediaPlayFragment);
    }

    @Override
    public void run() {
        SectionMediaPlayFragment.hidePlayControls(this.fragment);
    }
}
