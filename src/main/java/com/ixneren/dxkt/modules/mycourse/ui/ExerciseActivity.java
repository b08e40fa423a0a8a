/*
 * A screen titled "课后练习" that shows the "video_id" and "jid" extras on two lines; a missing extra
 * shows as "null".
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.example.ixneren.R;
import com.ixneren.dxkt.base.BaseActivity;

public class ExerciseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_info);
        initToolbar("课后练习");
        ((TextView) findViewById(R.id.tv_info)).setText(getIntent().getStringExtra("video_id") + "\n" + getIntent().getStringExtra("jid"));
    }
}
