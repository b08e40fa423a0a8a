/*
 * Lets the user choose one of eight degree programs, shown as text bubbles, then saves that choice
 * on the server and in local preferences. A click on any bubble returns all eight to the
 * unselected look, then highlights and animates the one clicked, records its label in project, and
 * enables the confirm button, which starts disabled so nothing can be sent before a choice is
 * made. Confirm sends the stored user's uid and the label through the Retrofit API service on an
 * io thread and handles the reply on the main thread. The subscription is bound to the DESTROY
 * event.
 */
package com.ixneren.dxkt.modules.steps.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.example.ixneren.R;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SelectProjectActivity extends BaseActivity {

    @BindView(R.id.tv_share_line)
    TextView tvShareLine;
    @BindView(R.id.tv_mem)
    TextView tvMem;
    @BindView(R.id.tv_mba)
    TextView tvMba;
    @BindView(R.id.tv_mpacc)
    TextView tvMpacc;
    @BindView(R.id.tv_emba)
    TextView tvEmba;
    @BindView(R.id.tv_mpa)
    TextView tvMpa;
    @BindView(R.id.tv_mta)
    TextView tvMta;
    @BindView(R.id.tv_maud)
    TextView tvMaud;
    @BindView(R.id.tv_mlis)
    TextView tvMlis;
    @BindView(R.id.btn_sure)
    Button btnSure;
    /**
     * Set in onCreate before initView and initAnimation, both of which need it to build the
     * dialog, colors and animations.
     */
    private Context context;
    /**
     * Holds the eight bubbles in a fixed order so one loop can reset them all before a new
     * highlight.
     */
    private TextView[] textViewselect;
    private Animation fangdaAnimation;
    private Animation suoxiaoshowAnimation;
    /**
     * Stays null until a bubble is clicked; btnSure is disabled until then, so onclick never sends
     * a null value.
     */
    private String project;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_project);
        // Must run before initView, which copies the bound fields into textViewselect; called
        // earlier, the array would hold nulls.
        ButterKnife.bind(this);
        context = this;
        initView();
        initAnimation();
    }


    private void initView() {
        // One dialog is created here and reused for every save request.
        progressDialog = new ProgressDialog(context);
        textViewselect = new TextView[]{tvMem, tvMba, tvMpacc, tvEmba, tvMpa, tvMta, tvMaud, tvMlis};
        btnSure.setEnabled(false);
    }

    @OnClick({R.id.tv_mem, R.id.tv_mba, R.id.tv_mpacc, R.id.tv_emba, R.id.tv_mpa, R.id.tv_mta, R.id.tv_maud, R.id.tv_mlis})
    public void OnClick(View view) {
        // Each of the eight ids in the annotation has a case below that sets project, so enabling
        // the button here is safe.
        btnSure.setEnabled(true);
        tvShareLine.setBackgroundColor(ContextCompat.getColor(context, R.color.statusbar_color));
        // The reset makes the selection exclusive: tapping MBA after MEM turns MEM back to
        // color_99 with the plain bubble, then MBA gets color_d7 and bubble_d.
        for (int i = 0; i < textViewselect.length; i++) {
            textViewselect[i].setTextColor(ContextCompat.getColor(context, R.color.color_99));
            textViewselect[i].setBackgroundResource(R.mipmap.bubble);
        }
        switch (view.getId()) {
            case R.id.tv_mem:
                tvMem.setTextColor(ContextCompat.getColor(context, R.color.color_d7));
                tvMem.setBackgroundResource(R.mipmap.bubble_d);
                project = "工程管理硕士(MEM)";
                // The same fangdaAnimation instance is reused, so starting it on a new bubble
                // replays it from the beginning.
                tvMem.startAnimation(fangdaAnimation);
                break;
            case R.id.tv_mba:
                tvMba.setTextColor(ContextCompat.getColor(context, R.color.color_d7));
                tvMba.setBackgroundResource(R.mipmap.bubble_d);
                tvMba.startAnimation(fangdaAnimation);
                project = "工商管理硕士(MBA)";
                break;
            case R.id.tv_mpacc:
                tvMpacc.setTextColor(ContextCompat.getColor(context, R.color.color_d7));
                tvMpacc.setBackgroundResource(R.mipmap.bubble_d);
                tvMpacc.startAnimation(fangdaAnimation);
                project = "会计硕士(MPAcc)";
                break;
            case R.id.tv_emba:
                tvEmba.setTextColor(ContextCompat.getColor(context, R.color.color_d7));
                tvEmba.setBackgroundResource(R.mipmap.bubble_d);
                tvEmba.startAnimation(fangdaAnimation);
                project = "高级工商管理硕士(EMBA)";
                break;
            case R.id.tv_mpa:
                tvMpa.setTextColor(ContextCompat.getColor(context, R.color.color_d7));
                tvMpa.setBackgroundResource(R.mipmap.bubble_d);
                tvMpa.startAnimation(fangdaAnimation);
                project = "公共管理硕士(MPA)";
                break;
            case R.id.tv_mta:
                tvMta.setTextColor(ContextCompat.getColor(context, R.color.color_d7));
                tvMta.setBackgroundResource(R.mipmap.bubble_d);
                tvMta.startAnimation(fangdaAnimation);
                project = "旅游管理硕士(MTA)";
                break;
            case R.id.tv_maud:
                tvMaud.setTextColor(ContextCompat.getColor(context, R.color.color_d7));
                tvMaud.setBackgroundResource(R.mipmap.bubble_d);
                tvMaud.startAnimation(fangdaAnimation);
                project = "审计硕士(MAud)";
                break;
            case R.id.tv_mlis:
                tvMlis.setTextColor(ContextCompat.getColor(context, R.color.color_d7));
                tvMlis.setBackgroundResource(R.mipmap.bubble_d);
                tvMlis.startAnimation(fangdaAnimation);
                project = "图书情报硕士(MLIS)";
                break;


        }
    }

    @OnClick(R.id.btn_sure)
    public void onclick() {
        setUserMAjor(project);
    }


    private void setUserMAjor(final String professional) {
        // The dialog is shown before the request and is dismissed when the result or the failure
        // arrives.
        progressDialog.show();
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        RetrofitSingleton.getInstance().getsApiService()
                .setUserMAjor(uid, professional)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JsonObject>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        // The dialog is dismissed whatever the flag turns out to be, so it never
                        // stays up after a reply.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Only a flag of 1 counts as success. For any other value the dialog is
                        // already gone, but no message appears and the screen stays open.
                        if (jsonObject.get("flag").getAsInt() == 1) {
                            // The choice is saved locally only after the server accepts it, so
                            // local and server values stay in step.
                            SharedPreferenceUtil.getInstance().putString("professional", professional);
                            ToastUtil.showShort("修改成功");
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the error is only printed and the activity stays open, so the
                        // user can press confirm again.
                        progressDialog.dismiss();
                        throwable.printStackTrace();
                    }
                });
    }

    private void initAnimation() {
        // Both animations are loaded once here instead of on every click.
        fangdaAnimation = AnimationUtils.loadAnimation(context, R.anim.select_project_fangda);
        suoxiaoshowAnimation = AnimationUtils.loadAnimation(context, R.anim.select_project_suoxiao);

    }
}
