/*
 * A screen that shows the title page layout under a toolbar titled "我的收藏".
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.os.Bundle;

import com.example.ixneren.R;
import com.ixneren.dxkt.base.BaseActivity;

public class MyCollectionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_page);
        initToolbar("我的收藏");
    }
}
