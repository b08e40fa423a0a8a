/*
 * Hosts the four main tabs and switches among them with a radio group, keeping each tab's fragment
 * alive by hiding and showing it rather than replacing it. The fragments array is built once in
 * onCreate and indexed in the same order as the radio ids in onCheckedChanged; current holds the
 * visible one. On the first launch ever it also opens the target school screen once.
 */
package com.ixneren.dxkt.modules.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.ixneren.R;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseCenterFragment;
import com.ixneren.dxkt.modules.discovery.ui.DiscoveryFragment;
import com.ixneren.dxkt.modules.personal.ui.PersonalCenterFragment;
import com.ixneren.dxkt.modules.steps.ui.TargetSchoolActivity;
import com.ixneren.dxkt.modules.studycenter.ui.HomeStudyCenterFragment;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.rg_main_tab)
    RadioGroup rgMainTab;
    @BindView(R.id.img_message_noread)
    public ImageView imgMessageNoread;
    /**
     * Index order must match the radio ids in onCheckedChanged.
     */
    private Fragment[] fragments;
    /**
     * Null until the first tab is shown.
     */
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        fragments = new Fragment[]{new HomeStudyCenterFragment(), CourseCenterFragment.getSingleTon(),
                new DiscoveryFragment(), PersonalCenterFragment.newInstance()};
        // The listener is set before check, so the check below runs onCheckedChanged and shows the
        // first tab.
        rgMainTab.setOnCheckedChangeListener(this);
        rgMainTab.check(R.id.rb_study_center);
        // The flag is written false before starting the screen, so it opens only on the first
        // launch.
        if (SharedPreferenceUtil.getInstance().getBoolean("isFirstMainActivity", true)) {
            SharedPreferenceUtil.getInstance().putBoolean("isFirstMainActivity", false);
            startActivity(new Intent(this, TargetSchoolActivity.class));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Radio id at index i selects fragments[i]; an unknown id shows nothing.
        int[] ids = {R.id.rb_study_center, R.id.rb_course_center, R.id.rb_discovery, R.id.rb_me};
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == checkedId) {
                showFragment(fragments[i]);
            }
        }
    }

    // the tabs' fragments read their visibility from setUserVisibleHint and onHiddenChanged
    private void showFragment(Fragment target) {
        // Checking the shown tab again does nothing.
        if (target == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            ft.hide(current);
            current.setUserVisibleHint(false);
        }
        if (target.isAdded()) {
            ft.show(target);
        } else {
            ft.add(R.id.fl_main_content, target);
        }
        // commitAllowingStateLoss avoids an exception if the state was already saved.
        ft.commitAllowingStateLoss();
        // Runs the transaction now, so the target is added and shown before its visibility hint is
        // set.
        getSupportFragmentManager().executePendingTransactions();
        current = target;
        target.setUserVisibleHint(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CourseCenterFragment.deleteInstance();
        PersonalCenterFragment.deleteInstance();
    }
}
