/*
 * Binds each AnswerCordBean to a square grid cell numbered by its sort value, coloured by how the
 * user's answer compares with the right answer: "-1" gives tiku_empty with color_33 text, an exact
 * match gives tiku_sure, and anything else gives tiku_error.
 */
package com.ixneren.dxkt.modules.discovery.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.modules.discovery.domain.AnswerCordBean;
import com.example.ixneren.R;

import java.util.List;

public class AnswerResultAdapter extends BaseQuickAdapter<AnswerCordBean, BaseViewHolder> {
    private Context context;
    public AnswerResultAdapter(int layoutResId, @Nullable List<AnswerCordBean> data, Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerCordBean item) {
        RelativeLayout rl_root = (RelativeLayout) helper.getView(R.id.rl_root);
        ViewGroup.LayoutParams layoutParams = rl_root.getLayoutParams();
        // A sixth of the screen width, reused as the height, makes square cells six to a row; a
        // 720-pixel screen gives 120 by 120.
        layoutParams.width = DensityUtil.getScreenWidth(context)/6;
        layoutParams.height = layoutParams.width;
        rl_root.setLayoutParams(layoutParams);
        TextView tv_sort = (TextView) helper.getView(R.id.tv_sort);
        tv_sort.setText(item.getSort()+"");
        if ("-1".equals(item.getUserAnswer())){
            tv_sort.setBackgroundResource(R.mipmap.tiku_empty);
            tv_sort.setTextColor(ContextCompat.getColor(context, R.color.color_33));
        }else if (item.getUserAnswer().equals(item.getRightAnswer())){
            tv_sort.setBackgroundResource(R.mipmap.tiku_sure);
            tv_sort.setTextColor(ContextCompat.getColor(context, R.color.white));
        }else {
            tv_sort.setBackgroundResource(R.mipmap.tiku_error);
            tv_sort.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
    }
}
