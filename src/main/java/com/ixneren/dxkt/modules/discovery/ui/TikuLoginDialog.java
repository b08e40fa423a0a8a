/*
 * Full-screen dialog that either sends the user to LoginActivity or closes the exercise screen.
 * Cancelling dismisses the dialog and finishes the hosting DoProblemsActivity, while confirming
 * opens LoginActivity and closes only the dialog.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.example.ixneren.R;

public class TikuLoginDialog extends Dialog {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    private Context context;


    public TikuLoginDialog(@NonNull Context context) {
        super(context, R.style.ActivityMainAdDialog);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tiku_login_dialog);
        ButterKnife.bind(this);
        // The window is widened to the full screen size once the content view is set.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DensityUtil.getScreenWidth(context);
        lp.height = DensityUtil.getScreenHeight(context);
        getWindow().setAttributes(lp);
        initView();
    }

    private void initView() {

    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onclick(View view) {
        switch (view.getId()) {
            // The context given to the constructor must be a DoProblemsActivity, because cancel
            // casts it in order to finish that screen.
            case R.id.tv_cancel:
                dismiss();
                ((DoProblemsActivity)context).finish();
                break;
            case R.id.tv_sure:
                // Confirming starts LoginActivity from the stored context and leaves the host
                // activity running beneath it.
                Intent intentlogin = new Intent(context, LoginActivity.class);
                context.startActivity(intentlogin);
                dismiss();
                break;
        }
    }

}
