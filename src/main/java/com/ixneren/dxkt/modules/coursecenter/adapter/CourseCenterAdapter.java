/*
 * Binds course list items to rows of the layout the caller passes in. That layout must contain
 * tv_course_title, tv_course_price and img_course.
 */
package com.ixneren.dxkt.modules.coursecenter.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ixneren.R;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseCenterBean;

import java.util.List;

public class CourseCenterAdapter extends BaseQuickAdapter<CourseCenterBean.DataBean.ItemsBean, BaseViewHolder> {
    /**
     * Used only to give Glide a context for loading each row's cover.
     */
    private final Context context;

    public CourseCenterAdapter(int layoutResId, List<CourseCenterBean.DataBean.ItemsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseCenterBean.DataBean.ItemsBean item) {
        helper.setText(R.id.tv_course_title, item.getTitle())
                .setText(R.id.tv_course_price, "¥" + item.getPrice());
        ImageLoader.load(context, item.getCover(), helper.getView(R.id.img_course));
    }
}
