package com.ixneren.dxkt.modules.discovery.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The analysis panel under a question page.
 */
public class TiScrollerView extends ScrollView {
    public TiScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
