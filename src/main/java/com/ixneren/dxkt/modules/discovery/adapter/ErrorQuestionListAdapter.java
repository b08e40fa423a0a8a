/*
 * Binds each wrong-question entry to the row layout: the question type's name and the question
 * text with markup tags removed.
 */
package com.ixneren.dxkt.modules.discovery.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ixneren.R;
import com.ixneren.dxkt.modules.discovery.domain.ErrorQuestionListBean;

import java.util.List;

public class ErrorQuestionListAdapter extends BaseQuickAdapter<ErrorQuestionListBean.DataBean, BaseViewHolder> {
    public ErrorQuestionListAdapter(int layoutResId, @Nullable List<ErrorQuestionListBean.DataBean> data, Context context) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ErrorQuestionListBean.DataBean item) {
        // The lazy pattern strips each tag on its own: "<p>2+2=<b>?</b></p>" becomes "2+2=?",
        // while a greedy one would swallow the text between tags.
        helper.setText(R.id.tv_question_type, item.getQuestion().getQuestion_type().getQuestion_type())
                .setText(R.id.tv_question, item.getQuestion().getQuestion().replaceAll("<(.*?)>", ""));
    }
}
