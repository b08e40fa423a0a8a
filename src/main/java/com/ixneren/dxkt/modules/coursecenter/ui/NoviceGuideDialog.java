/*
 * Dialog using a translucent, title-less theme, so the screen beneath shows through around the
 * guide layout; a click on the tv_novice_guide view dismisses it.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.example.ixneren.R;

/**
 * First-visit guide to the course center's filters; a tap anywhere closes it.
 */
public class NoviceGuideDialog extends Dialog {
    public NoviceGuideDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_novice_guide);
        findViewById(R.id.tv_novice_guide).setOnClickListener(v -> dismiss());
    }
}
