/*
 * Forwards a dialog click and its button index to dismissCellularDialog, with no fragment
 * involved.
 */
package com.ixneren.dxkt.modules.player.ui;

import android.content.DialogInterface;

final class NetWorkPlayTwoListener implements DialogInterface.OnClickListener {
    /**
     * It holds no state, so one instance made at class load is shared by every create call.
     */
    private static final NetWorkPlayTwoListener instance = new NetWorkPlayTwoListener();

    private NetWorkPlayTwoListener() {
    }

    public static DialogInterface.OnClickListener create() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SectionMediaPlayFragment.dismissCellularDialog(dialogInterface, i);
    }
}
