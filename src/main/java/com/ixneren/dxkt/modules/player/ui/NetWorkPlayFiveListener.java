package com.ixneren.dxkt.modules.player.ui;

import android.content.DialogInterface;

/**
 * Each factory call makes a new listener bound to the given fragment. A click is forwarded to
 * cancelAndHideBuffering.
 */
final class NetWorkPlayFiveListener implements DialogInterface.OnClickListener {
    private final SectionMediaPlayFragment fragment;

    private NetWorkPlayFiveListener(SectionMediaPlayFragment sectionMediaPlayFragment) {
        this.fragment = sectionMediaPlayFragment;
    }

    public static DialogInterface.OnClickListener create(SectionMediaPlayFragment sectionMediaPlayFragment) {
        return new NetWorkPlayFiveListener(sectionMediaPlayFragment);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SectionMediaPlayFragment.cancelAndHideBuffering(this.fragment, dialogInterface, i);
    }
}
