/*
 * Renders cloze options as rows, odd positions white and even ones color_f9, labels each with a
 * letter from its list position, and marks the label by comparing that position, as a string, with
 * the item's user and right answers.
 */
package com.ixneren.dxkt.modules.discovery.adapter;

import android.support.annotation.Nullable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.modules.discovery.domain.ClozeOptionsBean;
import com.example.ixneren.R;

import java.util.List;

public class ClozeOptiosAdapter extends BaseQuickAdapter<ClozeOptionsBean,BaseViewHolder> {
    private String[] options={"A","B","C","D","E","F","G"};
    public ClozeOptiosAdapter(int layoutResId, @Nullable List<ClozeOptionsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClozeOptionsBean item) {
        TextView tv_content=helper.getView(R.id.tv_content);
        TextView tv_option=helper.getView(R.id.tv_option);
        RelativeLayout rl_root=helper.getView(R.id.rl_root);
        tv_content.setText(item.getOption());
        // The letter comes from the adapter position, so position 0 shows A and position 3 shows
        // D; the array holds seven labels.
        tv_option.setText(options[helper.getAdapterPosition()]);
        if (helper.getAdapterPosition()%2!=0){
            rl_root.setBackgroundResource(R.color.white);
        }else {
            rl_root.setBackgroundResource(R.color.color_f9);
        }
        // With isRight false, only the option the user picked gets tiku_options_sure. Otherwise
        // every option starts as tiku_options_no, the user's pick becomes error, and the right
        // answer is set to sure last, so a correct pick ends as sure; with userAnswer "1" and
        // rightAnswer "2", B shows error and C shows sure.
        if (!item.isRight()){
            if (item.getUserAnswer().equals(helper.getAdapterPosition()+"")){
                tv_option.setBackgroundResource(R.drawable.tiku_options_sure);
            }else {
                tv_option.setBackgroundResource(R.drawable.tiku_options_no);
            }
        }else {
            tv_option.setBackgroundResource(R.drawable.tiku_options_no);
            if (item.getUserAnswer().equals(helper.getAdapterPosition()+""))
                tv_option.setBackgroundResource(R.drawable.tiku_options_error);
            if (item.getRightAnswer().equals(helper.getAdapterPosition()+"")){
                tv_option.setBackgroundResource(R.drawable.tiku_options_sure);
            }
        }
    }
}
