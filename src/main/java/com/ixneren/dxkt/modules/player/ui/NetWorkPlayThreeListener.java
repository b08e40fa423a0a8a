package com.ixneren.dxkt.modules.player.ui;

import android.content.DialogInterface;

/**
 * Each factory call makes a new listener bound to the given fragment. A click is forwarded to
 * stopCellularReminder.
 */
final class NetWorkPlayThreeListener implements DialogInterface.OnClickListener {
    private final SectionMediaPlayFragment fragment;

    private NetWorkPlayThreeListener(SectionMediaPlayFragment sectionMediaPlayFragment) {
        this.fragment = sectionMediaPlayFragment;
    }

    public static DialogInterface.OnClickListener create(SectionMediaPlayFragment sectionMediaPlayFragment) {
        return new NetWorkPlayThreeListener(sectionMediaPlayFragment);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SectionMediaPlayFragment.stopCellularReminder(this.fragment, dialogInterface, i);
    }
}
