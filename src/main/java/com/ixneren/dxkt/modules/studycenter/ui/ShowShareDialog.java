/*
 * Shows a full-screen dialog with share choices. onCreate inflates the layout, binds the annotated
 * views and click handler, then stretches the window to the screen size that DensityUtil reports.
 * Clicking the back image dismisses the dialog, and the two WeChat rows call showShare with a
 * platform name. showShare then fills a new OnekeyShare request with a fixed title, text, image
 * and links and shows it.
 */
package com.ixneren.dxkt.modules.studycenter.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixneren.dxkt.common.utils.DensityUtil;
import com.example.ixneren.R;

/**
 * 分享Dialog
 */
public class ShowShareDialog extends Dialog {


    @BindView(R.id.img_back)
    ImageView imgBack;
    /**
     * Kept for the screen size lookup and the app name string, both of which need a Context.
     */
    private Context context;

    public ShowShareDialog(@NonNull Context context) {
        super(context, R.style.ActivityMainAdDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_share);
        // Binding must come after setContentView, because the annotated views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        ButterKnife.bind(this);
        // 全屏显示
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Window size is set after the layout is inflated, so the dialog covers the whole screen
        // instead of wrapping its content.
        lp.width = DensityUtil.getScreenWidth(context);
        lp.height = DensityUtil.getScreenHeight(context);
        getWindow().setAttributes(lp);

        initView();
    }

    private void initView() {

    }

    /**
     * One handler serves all four ids, and the switch on getId() picks the action.
     */
    @OnClick({R.id.img_back, R.id.ll_share_moments, R.id.ll_share_friends, R.id.ll_share_qq})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                dismiss();
                break;
            case R.id.ll_share_moments:
                showShare(WechatMoments.NAME);
                break;
            case R.id.ll_share_friends:
                showShare(Wechat.NAME);
                break;
            case R.id.ll_share_qq:
                break;
        }
    }

    /**
     * 分享功能
     */
    private void showShare(String platform) {
        // A new request is built on every click, so no settings carry over from an earlier share.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // Both callers here pass a platform name; a null one would leave the platform unset.
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.setTitle("示例课堂");
        oks.setTitleUrl("https://www.edu-site.example/");
        oks.setText("MBA联考");
        //分享网络图片
        oks.setImageUrl("http://www.edu-site.example/special/aslt/images/jp02.png");
        oks.setUrl("https://www.edu-site.example/");
        // The site name comes from the app_name string resource and is localised; the other texts
        // are fixed.
        oks.setSite(context.getString(R.string.app_name));
        oks.setSiteUrl("https://www.edu-site.example/");

        // 启动分享GUI
        oks.show(context);
    }
}
