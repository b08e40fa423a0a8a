/*
 * Shows a full-screen dialog with an exam paper's title, question count and total score. Tapping
 * start dismisses it, and the overridden dismiss reports this to the OnSureListener, so the caller
 * must set the listener before the dialog can close.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.common.utils.DensityUtil;
import com.example.ixneren.R;

/**
 * 描述: 考卷开始答题
 */

public class StartAnswerDialog extends Dialog {
    @BindView(R.id.tv_total_score)
    TextView tvTotalScore;
    @BindView(R.id.tv_question_number)
    TextView tvQuestionNumber;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_start)
    TextView tvStart;
    private Context context;
    private int totalScore;
    private int questionNum;
    private String paperTitle;
    /**
     * This callback runs after the dialog has been dismissed.
     */
    interface OnSureListener{
        void sure();
    }
    private OnSureListener onSureListener;
    public StartAnswerDialog(@NonNull Context context, String paperTitle,int questionNum,int totalScore) {
        super(context, R.style.ActivityMainAdDialog);
        this.context=context;
        this.questionNum=questionNum;
        this.totalScore=totalScore;
        this.paperTitle=paperTitle;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_answer_dialog);
        ButterKnife.bind(this);
        // Stretches the window to the full screen size so the layout fills it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DensityUtil.getScreenWidth(context);
        lp.height = DensityUtil.getScreenHeight(context);
        getWindow().setAttributes(lp);
        initView();
    }

    private void initView() {
        tvTotalScore.setText("总分:"+totalScore);
        tvQuestionNumber.setText("题量:"+questionNum);
        tvTitle.setText(paperTitle);
    }

    @OnClick(R.id.tv_start)
    public void onclick(View view){
        switch (view.getId()){
            case R.id.tv_start:
                dismiss();
               break;
        }
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    /**
     * Every call to dismiss, whether from the start button or from elsewhere, ends in sure(). The
     * listener is called without a null check, so it must be set before the first dismissal.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        onSureListener.sure();
    }
}
