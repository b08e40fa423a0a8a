/*
 * First onboarding screen: school tiles are toggled on and off, and the next button joins the text
 * of each chosen tile into one string passed to the project step as "spschool". It also holds the
 * static toggle and label helpers that the project step imports; both treat a tile's check mark
 * visibility as its only selection state, so they must agree on that view.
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

/**
 * Onboarding step one: target school tiles. Bound by TargetSchoolActivity_ViewBinding.
 */
public class TargetSchoolActivity extends AppCompatActivity {
    TextView tvSkip;
    TextView tvBeijing1;
    TextView tvBeijing2;
    ImageView ivBeijing;
    LinearLayout llBeijingdaxue;
    TextView tvQinghua1;
    TextView tvQinghua2;
    ImageView ivQinghua;
    LinearLayout llQinghuadaxue;
    TextView tvShanghaiantai1;
    TextView tvShanghaiantai2;
    ImageView ivShanghaiantai;
    LinearLayout llShanghaiantai;
    TextView tvZhongguorenmin1;
    TextView tvZhongguorenmin2;
    ImageView ivZhongguorenmin;
    LinearLayout llZhongguorenmin;
    TextView tvShanghaigaoji1;
    TextView tvShanghaigaoji2;
    ImageView ivShanghaigaoji;
    LinearLayout llShanghaigaoji;
    TextView tvFudandaxue1;
    TextView tvFudandaxue2;
    ImageView ivFudandaxue;
    LinearLayout llFudandaxue;
    TextView tvOthers;
    ImageView ivOthers;
    LinearLayout llOthers;
    TextView tvZhongshandaxue1;
    TextView tvZhongshandaxue2;
    ImageView ivZhongshandaxue;
    LinearLayout llZhongshandaxue;
    LinearLayout llNext;

    public CacheActivity cacheActivity = new CacheActivity();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.target_school);
        ButterKnife.bind(this);
        // Joining the registry lets either step's skip link finish this screen.
        CacheActivity.addActivity(this);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Seven school tiles give two text lines each and the others tile gives one; a chosen
            // school with lines "A" and "B" adds "AB", and chosen labels follow one another in
            // tile order, not tap order, with no separator.
            case R.id.ll_next:
                //下一步
                String spschool = label(ivBeijing, tvBeijing1, tvBeijing2)
                        + label(ivQinghua, tvQinghua1, tvQinghua2)
                        + label(ivShanghaiantai, tvShanghaiantai1, tvShanghaiantai2)
                        + label(ivZhongguorenmin, tvZhongguorenmin1, tvZhongguorenmin2)
                        + label(ivShanghaigaoji, tvShanghaigaoji1, tvShanghaigaoji2)
                        + label(ivFudandaxue, tvFudandaxue1, tvFudandaxue2)
                        + label(ivZhongshandaxue, tvZhongshandaxue1, tvZhongshandaxue2)
                        + label(ivOthers, tvOthers);
                Intent intent = new Intent(TargetSchoolActivity.this, TargetProjectActivity.class);
                intent.putExtra("spschool", spschool);
                startActivity(intent);
                break;
            // Finishes every activity in the registry, this one included.
            case R.id.tv_skip:
                //activity全部退出
                cacheActivity.finishActivity();
                break;
            case R.id.ll_beijingdaxue:
                toggle(llBeijingdaxue, ivBeijing, R.drawable.blue_circle, tvBeijing1, tvBeijing2);
                break;
            case R.id.ll_qinghuadaxue:
                toggle(llQinghuadaxue, ivQinghua, R.drawable.red_circle, tvQinghua1, tvQinghua2);
                break;
            case R.id.ll_shanghaiantai:
                toggle(llShanghaiantai, ivShanghaiantai, R.drawable.purple_circle, tvShanghaiantai1, tvShanghaiantai2);
                break;
            case R.id.ll_zhongguorenmin:
                toggle(llZhongguorenmin, ivZhongguorenmin, R.drawable.green_circle, tvZhongguorenmin1, tvZhongguorenmin2);
                break;
            case R.id.ll_shanghaigaoji:
                toggle(llShanghaigaoji, ivShanghaigaoji, R.drawable.blue_circle, tvShanghaigaoji1, tvShanghaigaoji2);
                break;
            case R.id.ll_fudandaxue:
                toggle(llFudandaxue, ivFudandaxue, R.drawable.red_circle, tvFudandaxue1, tvFudandaxue2);
                break;
            case R.id.ll_zhongshandaxue:
                toggle(llZhongshandaxue, ivZhongshandaxue, R.drawable.purple_circle, tvZhongshandaxue1, tvZhongshandaxue2);
                break;
            case R.id.ll_others:
                toggle(llOthers, ivOthers, R.drawable.green_circle, tvOthers);
                break;
        }
    }

    /**
     * Selects the tile in its colour when it is not selected, else restores white_circle.
     */
    static void toggle(LinearLayout tile, ImageView check, int selectedBg, TextView... texts) {
        // A check mark that is not VISIBLE means not selected, so the tap selects; a visible one
        // means the tap deselects.
        boolean select = check.getVisibility() != View.VISIBLE;
        // Background and text colours are set on every call, so a tile's look is rebuilt from the
        // new state rather than patched.
        tile.setBackground(tile.getResources().getDrawable(select ? selectedBg : R.drawable.white_circle));
        for (TextView tv : texts) {
            tv.setTextColor(tile.getResources().getColor(select ? R.color.white : R.color.target_school_text_color));
        }
        // Flipped last, and label reads this visibility, so it decides what the next button sends.
        check.setVisibility(select ? View.VISIBLE : View.GONE);
    }

    /**
     * The label of a selected tile, its text views joined; "" when not selected.
     */
    static String label(ImageView check, TextView... texts) {
        String label = "";
        // Only VISIBLE counts; INVISIBLE and GONE both give the empty string.
        if (check.getVisibility() == View.VISIBLE) {
            for (TextView tv : texts) {
                // Texts are joined in argument order with nothing between them.
                label = label.concat(tv.getText().toString());
            }
        }
        return label;
    }
}
