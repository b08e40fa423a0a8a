package com.ixneren.dxkt.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal bar of answered questions on the answer sheet.
 */
public class TikuProgressBar extends ProgressBar {
    public TikuProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
