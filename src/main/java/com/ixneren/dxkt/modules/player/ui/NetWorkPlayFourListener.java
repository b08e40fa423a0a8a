package com.ixneren.dxkt.modules.player.ui;

import android.content.DialogInterface;

/**
 * Each factory call makes a new listener bound to the given fragment. A click is forwarded to
 * _lambda$netWorkPlay$5.
 */
final class NetWorkPlayFourListener implements DialogInterface.OnClickListener {
    private final SectionMediaPlayFragment fragment;

    private NetWorkPlayFourListener(SectionMediaPlayFragment sectionMediaPlayFragment) {
        this.fragment = sectionMediaPlayFragment;
    }

    public static DialogInterface.OnClickListener lambdaFactory$(SectionMediaPlayFragment sectionMediaPlayFragment) {
        return new NetWorkPlayFourListener(sectionMediaPlayFragment);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SectionMediaPlayFragment._lambda$netWorkPlay$5(this.fragment, dialogInterface, i);
    }
}
