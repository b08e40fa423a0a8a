/*
 * Shows the title page with its text set to "分享给好友"; tapping that text opens the share dialog.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.example.ixneren.R;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.modules.studycenter.ui.ShowShareDialog;

public class AboutIxnerenActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_page);
        initToolbar("关于我们");
        TextView tvShare = findViewById(R.id.tv_content);
        tvShare.setText("分享给好友");
        tvShare.setOnClickListener(v -> new ShowShareDialog(this).show());
    }
}
