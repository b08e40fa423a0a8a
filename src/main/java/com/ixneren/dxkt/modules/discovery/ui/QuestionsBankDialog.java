/*
 * Full-screen dialog that previews a given bitmap and shares it through the ShareSDK one-key share
 * panel to WeChat, WeChat Moments, Weibo or QQ. Each tap first writes the bitmap to a fixed JPEG
 * file on external storage, and the share call then points the panel at that file path. A tap on
 * the root layout dismisses the dialog.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.example.ixneren.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class QuestionsBankDialog extends Dialog {

    private Context context;
    /**
     * Set at construction and used both for the preview and for the file written on each tap.
     */
    private Bitmap bitmap;

    @BindView(R.id.img_chart)
    ImageView imgChart;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_wechat_moments)
    LinearLayout llWechatMoments;
    @BindView(R.id.ll_weibo)
    LinearLayout llWeibo;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    public QuestionsBankDialog(@NonNull Context context, Bitmap bitmap) {
        super(context, R.style.ShareDialog);
        this.context = context;
        this.bitmap = bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qusetion_bank_share);
        ButterKnife.bind(this);
        // Sizing the window to the screen's width and height lets the dialog's root layout span
        // the whole display.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DensityUtil.getScreenWidth(context);
        lp.height = DensityUtil.getScreenHeight(context);
        getWindow().setAttributes(lp);
        initView();
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 to douxue/share.jpg on external storage, replacing
     * any earlier file. Nothing is written if storage is not mounted. Returns whether the file
     * was written.
     */
    private boolean saveimage() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            String dirPath = Environment.getExternalStorageDirectory() + "/douxue/";

            File dir = new File(dirPath);
            if (!dir.exists()) {
                // The result of mkdirs is not checked. If the directory cannot be created, opening
                // the stream throws FileNotFoundException, which is caught below.
                dir.mkdirs();
            }

            File file = new File(dirPath, "share.jpg");
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // out is null only when the stream failed to open, so the result reflects whether the
            // file could be opened. Errors from flush or close are only printed.
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return out != null;
        }
        return false;
    }

    private void initView() {
        imgChart.setImageBitmap(bitmap);
    }

    @OnClick({R.id.ll_wechat, R.id.ll_wechat_moments, R.id.ll_weibo, R.id.ll_qq, R.id.rl_root})
    public void onclick(View view) {
        // The file is saved before the switch, so shareImg always reads the current bitmap from
        // the fixed path. Nothing is shared if it could not be saved.
        if (!saveimage() && view.getId() != R.id.rl_root) {
            ToastUtil.showShort("保存图片失败");
            return;
        }
        // Because saving runs before this switch on every tap, a root tap also writes the file,
        // but a failed save is ignored for it and the dialog still closes.
        switch (view.getId()) {
            case R.id.update_sure:
            case R.id.update_cancel:
            case R.id.rl_root:
                dismiss();
                break;
            case R.id.ll_wechat:
                ToastUtil.showShort("微信分享");
                shareImg(Wechat.NAME);
                break;
            case R.id.ll_wechat_moments:
                ToastUtil.showShort("微信朋友圈分享");
                shareImg(WechatMoments.NAME);
                break;
            case R.id.ll_weibo:
                ToastUtil.showShort("微博分享");
                shareImg(SinaWeibo.NAME);
                break;
            case R.id.ll_qq:
                ToastUtil.showShort("QQ分享");
                shareImg(QQ.NAME);
                break;
        }
    }

    /**
     * A null platform leaves the platform unset. The callers here always pass one of the four
     * platform names.
     */
    private void shareImg(String platform) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        if (platform != null) {
            oks.setPlatform(platform);
        }
        // Must match the path that saveimage writes, since the panel reads the image from this
        // file and not from the bitmap.
        oks.setImagePath(Environment.getExternalStorageDirectory() + "/douxue/share.jpg");
        oks.setSite(context.getString(R.string.app_name));
        oks.show(context);
    }


}
