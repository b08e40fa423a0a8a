package com.ixneren.dxkt.modules.player.ui;

/**
 * Runs _lambda$new$1 on the captured fragment. The fragment stays reachable for as long as this
 * runnable is held.
 */
final class NewOneRunnable implements Runnable {
    private final SectionMediaPlayFragment fragment;

    private NewOneRunnable(SectionMediaPlayFragment sectionMediaPlayFragment) {
        this.fragment = sectionMediaPlayFragment;
    }

    public static Runnable lambdaFactory$(SectionMediaPlayFragment sectionMediaPlayFragment) {
        return new NewOneRunnable(sectionMediaPlayFragment);
    }

    @Override
    public void run() {
        SectionMediaPlayFragment._lambda$new$1(this.fragment);
    }
}
