/*
 * A screen titled "一起学" that shows the "course_title" and "vid" extras on two lines; a missing
 * extra shows as "null".
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.example.ixneren.R;
import com.ixneren.dxkt.base.BaseActivity;

public class LearnTogetherActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_info);
        initToolbar("一起学");
        ((TextView) findViewById(R.id.tv_info)).setText(getIntent().getStringExtra("course_title") + "\n" + getIntent().getStringExtra("vid"));
    }
}
