package com.ixneren.dxkt.modules.player.ui;

import android.content.DialogInterface;

/**
 * Each factory call makes a new listener bound to the given fragment. A click is forwarded to
 * openAppSettings.
 */
final class NetWorkPlayFourListener implements DialogInterface.OnClickListener {
    private final SectionMediaPlayFragment fragment;

    private NetWorkPlayFourListener(SectionMediaPlayFragment sectionMediaPlayFragment) {
        this.fragment = sectionMediaPlayFragment;
    }

    public static DialogInterface.OnClickListener create(SectionMediaPlayFragment sectionMediaPlayFragment) {
        return new NetWorkPlayFourListener(sectionMediaPlayFragment);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SectionMediaPlayFragment.openAppSettings(this.fragment, dialogInterface, i);
    }
}
