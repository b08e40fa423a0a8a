/*
 * Shows the stored user's photo, name, phone and email and the stored "professional" value. The
 * views are filled in onResume, not onCreate, so a change saved while another screen was open
 * shows when this screen comes back.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ixneren.R;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.ixneren.dxkt.modules.steps.ui.SelectProjectActivity;

/**
 * The stored profile; the major row opens SelectProjectActivity.
 */
public class PersonInfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        initToolbar("个人资料");
        // The click listener is set once in onCreate, because it does not depend on the stored
        // data.
        findViewById(R.id.rl_major).setOnClickListener(v -> startActivity(new Intent(this, SelectProjectActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A stored user must exist, because its fields are read without a null check.
        User user = SharedPreferenceUtil.getInstance().getUser();
        // An empty or null photo address leaves the header image as it was.
        if (!TextUtils.isEmpty(user.getHeadimg())) {
            ImageLoader.load(this, user.getHeadimg(), (ImageView) findViewById(R.id.img_header));
        }
        ((TextView) findViewById(R.id.tv_uname)).setText(user.getUname());
        ((TextView) findViewById(R.id.tv_phone)).setText(user.getPhone());
        ((TextView) findViewById(R.id.tv_email)).setText(user.getEmail());
        ((TextView) findViewById(R.id.tv_major)).setText(SharedPreferenceUtil.getInstance().getString("professional", ""));
    }
}
