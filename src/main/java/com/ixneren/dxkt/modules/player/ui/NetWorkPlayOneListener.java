package com.ixneren.dxkt.modules.player.ui;

import android.content.DialogInterface;

/**
 * Dialog click callback tied to one fragment. It forwards the dialog and the clicked button index
 * to continueCellularPlay.
 */
final class NetWorkPlayOneListener implements DialogInterface.OnClickListener {
    private final SectionMediaPlayFragment fragment;

    private NetWorkPlayOneListener(SectionMediaPlayFragment sectionMediaPlayFragment) {
        this.fragment = sectionMediaPlayFragment;
    }

    public static DialogInterface.OnClickListener create(SectionMediaPlayFragment sectionMediaPlayFragment) {
        return new NetWorkPlayOneListener(sectionMediaPlayFragment);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SectionMediaPlayFragment.continueCellularPlay(this.fragment, dialogInterface, i);
    }
}
