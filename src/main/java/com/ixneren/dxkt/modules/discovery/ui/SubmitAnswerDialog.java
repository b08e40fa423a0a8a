/*
 * Full-screen confirmation dialog shown before answers are submitted. It displays the total and
 * answered counts and picks its prompt by whether the two are equal. Confirming calls the listener
 * given to setOnSureListener and then closes the dialog.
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

public class SubmitAnswerDialog extends Dialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_question_number)
    TextView tvQuestionNumber;
    @BindView(R.id.tv_already_answer)
    TextView tvAlreadyAnswer;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    private Context context;
    private int questionCount;
    private int alreadAnsweredCount;


    public SubmitAnswerDialog(@NonNull Context context, int questionCount, int alreadAnsweredCount) {
        super(context, R.style.ActivityMainAdDialog);
        this.context = context;
        this.questionCount = questionCount;
        this.alreadAnsweredCount = alreadAnsweredCount;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submit_answer_dialog);
        ButterKnife.bind(this);
        // The window is stretched to the full screen size after setContentView and before the
        // views are filled in.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DensityUtil.getScreenWidth(context);
        lp.height = DensityUtil.getScreenHeight(context);
        getWindow().setAttributes(lp);
        initView();
    }

    private void initView() {
        // Only an exact match counts as all answered: 10 questions with 7 answered shows the
        // unanswered prompt, with the labels 题量:10 and 已答:7.
        if (questionCount == alreadAnsweredCount) {
            tvTitle.setText("你已作答全部题目,确认提交");
        } else {
            tvTitle.setText("你还有题目未作答,确认提交");
        }
        tvQuestionNumber.setText("题量:" + questionCount);
        tvAlreadyAnswer.setText("已答:" + alreadAnsweredCount);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // The listener runs before dismiss, and setOnSureListener must be called before
                // the confirm button is pressed.
                onSureListener.sure();
                dismiss();
                break;
        }
    }

    private OnSureListener onSureListener;

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    /**
     * Callback for the confirm button; it is package-private, so only classes in this package can
     * implement it.
     */
    interface OnSureListener {
        void sure();
    }
}
