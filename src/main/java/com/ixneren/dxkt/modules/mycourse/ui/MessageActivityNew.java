/*
 * A screen that shows the title page layout under a toolbar titled "我的私信".
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.os.Bundle;

import com.example.ixneren.R;
import com.ixneren.dxkt.base.BaseActivity;

public class MessageActivityNew extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_page);
        initToolbar("我的私信");
    }
}
