/*
 * Binds each QuestionResultBean to a square grid cell showing its sort number, and styles the cell
 * by whether its record equals "-1".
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
import com.ixneren.dxkt.modules.discovery.domain.QuestionResultBean;
import com.example.ixneren.R;

import java.util.List;

public class AnswerCodeAdapter extends BaseQuickAdapter<QuestionResultBean, BaseViewHolder> {
    private Context context;
    public AnswerCodeAdapter(int layoutResId, @Nullable List<QuestionResultBean> data,Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionResultBean item) {
        RelativeLayout rl_root = (RelativeLayout) helper.getView(R.id.rl_root);
        ViewGroup.LayoutParams layoutParams = rl_root.getLayoutParams();
        // Width is a sixth of the screen width (integer division) and the height copies it, so six
        // square cells fit across a row; a 1080-pixel-wide screen gives 180 by 180.
        layoutParams.width = DensityUtil.getScreenWidth(context)/6;
        layoutParams.height = layoutParams.width;
        rl_root.setLayoutParams(layoutParams);
        TextView tv_sort = (TextView) helper.getView(R.id.tv_sort);
        tv_sort.setText(item.getSort()+"");
        // Calling equals on the literal means a null record takes the else branch, so it gets
        // tiku_sure with white text like any other value.
        if ("-1".equals(item.getRecord())){
            tv_sort.setBackgroundResource(R.mipmap.tiku_empty);
            tv_sort.setTextColor(ContextCompat.getColor(context, R.color.color_33));
        }else {
            tv_sort.setBackgroundResource(R.mipmap.tiku_sure);
            tv_sort.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
    }
}
