/*
 * A screen that shows a content layout under a toolbar titled "搜索".
 */
package com.ixneren.dxkt.modules.home.ui;

import android.os.Bundle;

import com.example.ixneren.R;
import com.ixneren.dxkt.base.BaseActivity;

public class SearchCenterActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_info);
        initToolbar("搜索");
    }
}
