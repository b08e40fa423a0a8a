/*
 * Modal dialog that shows only an indeterminate spinner; a touch outside does not dismiss it, but
 * the back key still can.
 */
package com.ixneren.dxkt.base;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
