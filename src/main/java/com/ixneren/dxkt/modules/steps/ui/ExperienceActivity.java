/*
 * Builds a profile from a grid of experience option cards, saves it together with two values
 * passed in by the previous screen, and opens either the login screen or the main screen. Each
 * card's selected state is kept only in the visibility of its check ImageView. onViewClicked flips
 * that state and restyles the card. When next is pressed, getText reads every visible check into
 * the experience list. The list is joined into spexperience, and all three strings are written to
 * the "DOUXUE" preferences before the activity finishes. Skip and onDestroy both call
 * cacheActivity.finishActivity().
 */
package com.ixneren.dxkt.modules.steps.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.example.ixneren.R;
import com.mbachina.version.ixneren.CacheActivity;

import java.util.ArrayList;
import java.util.List;

public class ExperienceActivity extends AppCompatActivity{
    /**
     * Each option has a tappable LinearLayout card, one or two TextViews whose colour changes, and
     * an ImageView whose visibility is the selection flag that getText reads. llNext and tvSkip
     * are plain buttons.
     */
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.tv_zhuhuikaoshi1)
    TextView tvZhuhuikaoshi1;
    @BindView(R.id.tv_zhuhuikaoshi2)
    TextView tvZhuhuikaoshi2;
    @BindView(R.id.iv_zhuhuikaoshi)
    ImageView ivZhuhuikaoshi;
    @BindView(R.id.ll_zhuhuikaoshi)
    LinearLayout llZhuhuikaoshi;
    @BindView(R.id.tv_siliu1)
    TextView tvSiliu1;
    @BindView(R.id.tv_siliu2)
    TextView tvSiliu2;
    @BindView(R.id.iv_siliu)
    ImageView ivSiliu;
    @BindView(R.id.ll_siliu)
    LinearLayout llSiliu;
    @BindView(R.id.tv_tuofuyasi1)
    TextView tvTuofuyasi1;
    @BindView(R.id.tv_tuofuyasi2)
    TextView tvTuofuyasi2;
    @BindView(R.id.iv_tuofuyasi)
    ImageView ivTuofuyasi;
    @BindView(R.id.ll_tuofuyasi)
    LinearLayout llTuofuyasi;
    @BindView(R.id.tv_gongwuyuan1)
    TextView tvGongwuyuan1;
    @BindView(R.id.tv_gongwuyuan2)
    TextView tvGongwuyuan2;
    @BindView(R.id.iv_gongwuyuan)
    ImageView ivGongwuyuan;
    @BindView(R.id.ll_gongwuyuan)
    LinearLayout llGongwuyuan;
    @BindView(R.id.tv_canjiabianlun1)
    TextView tvCanjiabianlun1;
    @BindView(R.id.tv_canjiabianlun2)
    TextView tvCanjiabianlun2;
    @BindView(R.id.iv_canjiabianlun)
    ImageView ivCanjiabianlun;
    @BindView(R.id.ll_canjiabianlun)
    LinearLayout llCanjiabianlun;
    /**
     * This option has no first text view, so both the toggle and getText use tvLikesheng2 alone.
     */
    @BindView(R.id.tv_likesheng2)
    TextView tvLikesheng2;
    @BindView(R.id.iv_likesheng)
    ImageView ivLikesheng;
    @BindView(R.id.ll_likesheng)
    LinearLayout llLikesheng;
    @BindView(R.id.tv_fudaohaizi1)
    TextView tvFudaohaizi1;
    @BindView(R.id.tv_fudaohaizi2)
    TextView tvFudaohaizi2;
    @BindView(R.id.iv_fudaohazi)
    ImageView ivFudaohazi;
    @BindView(R.id.ll_fudaohaizi)
    LinearLayout llFudaohaizi;
    @BindView(R.id.ll_next)
    LinearLayout llNext;

    /**
     * preferences and editor stay null until next is pressed, which is the only place they are
     * assigned.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    /**
     * spschool and sptarget_project come from the launching intent. spexperience is built from the
     * selections when next is pressed.
     */
    public String spschool="";
    public String sptarget_project="";
    public String spexperience="";
    /**
     * Created on the first call to showTextToast and reused after that.
     */
    public Toast mtoast;
    public CacheActivity cacheActivity = new CacheActivity();
    /**
     * Scratch list: getText appends to it, and the next handler joins it and then clears it.
     */
    List<String> experience = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.experience);
        // bind has to run after setContentView, because it looks up the @BindView ids in the
        // inflated layout. It also attaches the click listeners that call onViewClicked.
        ButterKnife.bind(this);
        Intent intent= getIntent();
        // getStringExtra returns null when the previous screen did not pass the extra. That null
        // is later handed to putString, which then removes the key rather than storing a value.
        spschool = intent.getStringExtra("spschool");
        sptarget_project = intent.getStringExtra("sptarget_project");
        CacheActivity.addActivity(this);
    }

    /**
     * One handler serves all nine clickable views and switches on the clicked view's id.
     */
    @OnClick({R.id.ll_next, R.id.tv_skip, R.id.ll_zhuhuikaoshi, R.id.ll_siliu, R.id.ll_tuofuyasi, R.id.ll_gongwuyuan, R.id.ll_canjiabianlun, R.id.ll_likesheng, R.id.ll_fudaohaizi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_next:
                //下一步
                getText();
                // Labels are appended with no separator. For example, two selected options
                // labelled "AB" and "CD" give "ABCD", added after whatever spexperience already
                // holds.
                for (int i=0;i<experience.size();i++){
                    spexperience +=experience.get(i);
                }
                experience.clear();
                // All three values go into the private "DOUXUE" file in one edit, so they are
                // saved together.
                preferences=getSharedPreferences("DOUXUE",MODE_PRIVATE);
                editor = preferences.edit();
                editor.putString("spschool",spschool);
                editor.putString("sptarget_project",sptarget_project);
                editor.putString("spexperience",spexperience);
                // commit writes synchronously, so the values are on disk before the next screen
                // starts and reads them.
                editor.commit();
                // A missing or empty uid sends the user to LoginActivity. Any other value opens
                // MainActivity.
                String uid=preferences.getString("uid","");
                if (TextUtils.isEmpty(uid)){//如果用户未登录跳转到登录界面
                    Intent intent = new Intent(ExperienceActivity.this, LoginActivity.class);
                    startActivity(intent);
                    }else {//如果用户已经登录
                    Intent intent = new Intent(ExperienceActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                // finish runs on both branches and triggers onDestroy, which also calls
                // cacheActivity.finishActivity().
                finish();
                break;
            case R.id.tv_skip:
                //activity全部退出
                cacheActivity.finishActivity();
                break;
            case R.id.ll_zhuhuikaoshi:
                //注会考试
                if (ivZhuhuikaoshi.getVisibility()!=View.VISIBLE){//当前没有被选中
                    llZhuhuikaoshi.setBackground(getResources().getDrawable(R.drawable.blue_circle));
                    tvZhuhuikaoshi1.setTextColor(getResources().getColor(R.color.white));
                    tvZhuhuikaoshi2.setTextColor(getResources().getColor(R.color.white));
                    ivZhuhuikaoshi.setVisibility(View.VISIBLE);
                }else {//当前已经被选中
                    llZhuhuikaoshi.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvZhuhuikaoshi1.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    tvZhuhuikaoshi2.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivZhuhuikaoshi.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_siliu:
                //四六级
                if (ivSiliu.getVisibility()!=View.VISIBLE){//当前没有被选中
                    llSiliu.setBackground(getResources().getDrawable(R.drawable.red_circle));
                    tvSiliu1.setTextColor(getResources().getColor(R.color.white));
                    tvSiliu2.setTextColor(getResources().getColor(R.color.white));
                    ivSiliu.setVisibility(View.VISIBLE);
                }else {//当前已经被选中
                    llSiliu.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvSiliu1.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    tvSiliu2.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivSiliu.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_tuofuyasi:
                //托福雅思
                if (ivTuofuyasi.getVisibility()!=View.VISIBLE){//当前没有被选中
                    llTuofuyasi.setBackground(getResources().getDrawable(R.drawable.red_circle));
                    tvTuofuyasi1.setTextColor(getResources().getColor(R.color.white));
                    tvTuofuyasi2.setTextColor(getResources().getColor(R.color.white));
                    ivTuofuyasi.setVisibility(View.VISIBLE);
                }else {//当前已经被选中
                    llTuofuyasi.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvTuofuyasi1.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    tvTuofuyasi2.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivTuofuyasi.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_gongwuyuan:
                //公务员选调生
                if (ivGongwuyuan.getVisibility()!=View.VISIBLE){//当前没有被选中
                    llGongwuyuan.setBackground(getResources().getDrawable(R.drawable.purple_circle));
                    tvGongwuyuan1.setTextColor(getResources().getColor(R.color.white));
                    tvGongwuyuan2.setTextColor(getResources().getColor(R.color.white));
                    ivGongwuyuan.setVisibility(View.VISIBLE);
                }else {//当前已经被选中
                    llGongwuyuan.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvGongwuyuan1.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    tvGongwuyuan2.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivGongwuyuan.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_canjiabianlun:
                //参加辩论
                if (ivCanjiabianlun.getVisibility()!=View.VISIBLE){//当前没有被选中
                    llCanjiabianlun.setBackground(getResources().getDrawable(R.drawable.green_circle));
                    tvCanjiabianlun1.setTextColor(getResources().getColor(R.color.white));
                    tvCanjiabianlun2.setTextColor(getResources().getColor(R.color.white));
                    ivCanjiabianlun.setVisibility(View.VISIBLE);
                }else {//当前已经被选中
                    llCanjiabianlun.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvCanjiabianlun1.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    tvCanjiabianlun2.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivCanjiabianlun.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_likesheng:
                //理科生
                if (ivLikesheng.getVisibility()!=View.VISIBLE){//当前没有被选中
                    llLikesheng.setBackground(getResources().getDrawable(R.drawable.purple_circle));
                    tvLikesheng2.setTextColor(getResources().getColor(R.color.white));
                    ivLikesheng.setVisibility(View.VISIBLE);
                }else {//当前已经被选中
                    llLikesheng.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvLikesheng2.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivLikesheng.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_fudaohaizi:
                //辅导孩子
                if (ivFudaohazi.getVisibility()!=View.VISIBLE){//当前没有被选中
                    llFudaohaizi.setBackground(getResources().getDrawable(R.drawable.blue_circle));
                    tvFudaohaizi1.setTextColor(getResources().getColor(R.color.white));
                    tvFudaohaizi2.setTextColor(getResources().getColor(R.color.white));
                    ivFudaohazi.setVisibility(View.VISIBLE);
                }else {//当前已经被选中
                    llFudaohaizi.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvFudaohaizi1.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    tvFudaohaizi2.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivFudaohazi.setVisibility(View.GONE);
                }
                break;
        }
    }
    /**
     * Keeps a single Toast so that each new message replaces the text of the one already showing
     * instead of queueing another. It uses the application context, so the toast does not hold
     * this activity.
     */
    public void showTextToast(String msg) {
        if (mtoast == null) {
            mtoast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            mtoast.setText(msg);
        }
        mtoast.show();
    }
    /**
     * Appends to experience without clearing it first, so the caller must clear the list after
     * use. The order is set by this method, not by the order of taps: canjiabianlun, fudaohaizi,
     * gongwuyuan, likesheng, siliu, tuofuyasi, zhuhuikaoshi. Each entry is the first label
     * followed by the second.
     */
    public void getText(){
        if (ivCanjiabianlun.getVisibility()== View.VISIBLE){
            String canjiabanlun = tvCanjiabianlun1.getText().toString();
            String canjiabanlun1=canjiabanlun.concat(tvCanjiabianlun2.getText().toString());
            experience.add(canjiabanlun1);
        }
        if (ivFudaohazi.getVisibility()==View.VISIBLE){
            String fudaohaizi = tvFudaohaizi1.getText().toString();
            String fudaohaizi1=fudaohaizi.concat(tvFudaohaizi2.getText().toString());
            experience.add(fudaohaizi1);
        }
        if (ivGongwuyuan.getVisibility()==View.VISIBLE){
            String gongwuyuan = tvGongwuyuan1.getText().toString();
            String gongwuyuan1=gongwuyuan.concat(tvGongwuyuan2.getText().toString());
            experience.add(gongwuyuan1);
        }
        // Only the second label is read, matching the single text view this option has.
        if (ivLikesheng.getVisibility()==View.VISIBLE) {
            String likesheng= tvLikesheng2.getText().toString();
            experience.add(likesheng);
        }
        if (ivSiliu.getVisibility()==View.VISIBLE){
            String siliu = tvSiliu1.getText().toString();
            String siliu1=siliu.concat(tvSiliu2.getText().toString());
            experience.add(siliu1);
        }
        if (ivTuofuyasi.getVisibility()==View.VISIBLE){
            String tuofuyasi = tvTuofuyasi1.getText().toString();
            String tuofuyasi1=tuofuyasi.concat(tvTuofuyasi2.getText().toString());
            experience.add(tuofuyasi1);
        }
        if (ivZhuhuikaoshi.getVisibility()==View.VISIBLE){
            String zhuhuikaoshi = tvZhuhuikaoshi1.getText().toString();
            String zhuhuikaoshi1=zhuhuikaoshi.concat(tvZhuhuikaoshi2.getText().toString());
            experience.add(zhuhuikaoshi1);
        }
    }
    /**
     * Runs after finish() from the next handler, and also whenever the system destroys the
     * activity. Each time, it calls finishActivity before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        //activity全部退出
        cacheActivity.finishActivity();
        super.onDestroy();
    }

}
