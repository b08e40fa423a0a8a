/*
 * Second onboarding screen: the user toggles project tiles, and the next button joins the text of
 * each chosen tile into one string and starts the experience step with it and the school string
 * from the first step. Selection lives only in each tile's check mark visibility, read and flipped
 * by the toggle and label helpers of the school screen. The skip link finishes every activity
 * registered in CacheActivity, which this screen joins in onCreate.
 */
package com.ixneren.dxkt.modules.steps.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.ixneren.R;
import com.mbachina.version.ixneren.CacheActivity;

import static com.ixneren.dxkt.modules.steps.ui.TargetSchoolActivity.label;
import static com.ixneren.dxkt.modules.steps.ui.TargetSchoolActivity.toggle;

/**
 * Onboarding step two: target project tiles. "spschool" arrives from the school step and is
 * handed on with the picks to ExperienceActivity. Bound by TargetProjectActivity_ViewBinding.
 */
public class TargetProjectActivity extends AppCompatActivity {
    TextView tvSkip;
    TextView tvMBA;
    ImageView ivMBA;
    LinearLayout llMBA;
    TextView tvEMBA;
    ImageView ivEMBA;
    LinearLayout llEMBA;
    TextView tvMPAcc;
    ImageView ivMPAcc;
    LinearLayout llMPAcc;
    TextView tvMPA;
    ImageView ivMPA;
    LinearLayout llMPA;
    TextView tvMLIS;
    ImageView ivMLIS;
    LinearLayout llMLIS;
    TextView tvMTA;
    ImageView ivMTA;
    LinearLayout llMTA;
    TextView tvMAud;
    ImageView ivMAud;
    LinearLayout llMAud;
    TextView tvJingjiliankao;
    ImageView ivJingjiliankao;
    LinearLayout llJingjiliankao;
    LinearLayout llNext;

    /**
     * Replaced in onCreate by the intent extra, which is null when the first step put none.
     */
    public String spschool = "";
    public CacheActivity cacheActivity = new CacheActivity();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.target_project);
        // Binding follows setContentView so the tile fields exist before any click arrives.
        ButterKnife.bind(this);
        spschool = getIntent().getStringExtra("spschool");
        // Registering lets the skip link on this or the school screen finish this one too.
        CacheActivity.addActivity(this);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Labels are joined in fixed tile order with no separator, whatever order they were
            // tapped in; with nothing chosen the string is empty.
            case R.id.ll_next:
                //下一步
                String sptarget_project = label(ivMBA, tvMBA) + label(ivEMBA, tvEMBA)
                        + label(ivMPAcc, tvMPAcc) + label(ivMPA, tvMPA) + label(ivMLIS, tvMLIS)
                        + label(ivMTA, tvMTA) + label(ivMAud, tvMAud)
                        + label(ivJingjiliankao, tvJingjiliankao);
                Intent intent = new Intent(TargetProjectActivity.this, ExperienceActivity.class);
                intent.putExtra("spschool", spschool);
                intent.putExtra("sptarget_project", sptarget_project);
                startActivity(intent);
                break;
            // Calls the static registry through an instance; it finishes every registered
            // activity, this one and the school screen included.
            case R.id.tv_skip:
                //activity全部退出
                cacheActivity.finishActivity();
                break;
            case R.id.ll_MBA:
                // The highlight colours repeat in a blue, red, purple, green cycle across the
                // tiles.
                toggle(llMBA, ivMBA, R.drawable.blue_circle, tvMBA);
                break;
            case R.id.ll_EMBA:
                toggle(llEMBA, ivEMBA, R.drawable.red_circle, tvEMBA);
                break;
            case R.id.ll_MPAcc:
                toggle(llMPAcc, ivMPAcc, R.drawable.purple_circle, tvMPAcc);
                break;
            case R.id.ll_MPA:
                toggle(llMPA, ivMPA, R.drawable.green_circle, tvMPA);
                break;
            case R.id.ll_MLIS:
                toggle(llMLIS, ivMLIS, R.drawable.blue_circle, tvMLIS);
                break;
            case R.id.ll_MTA:
                toggle(llMTA, ivMTA, R.drawable.red_circle, tvMTA);
                break;
            case R.id.ll_MAud:
                toggle(llMAud, ivMAud, R.drawable.purple_circle, tvMAud);
                break;
            case R.id.ll_jingjiliankao:
                toggle(llJingjiliankao, ivJingjiliankao, R.drawable.green_circle, tvJingjiliankao);
                break;
        }
    }
}
