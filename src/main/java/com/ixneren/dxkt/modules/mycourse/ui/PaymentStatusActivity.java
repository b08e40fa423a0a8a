/*
 * Reads the "state" extra, which defaults to -1 when missing, so a missing state is shown as a
 * failure.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.example.ixneren.R;
import com.ixneren.dxkt.base.BaseActivity;

/**
 * Pay result: "state" 0 paid, else failed; "rechargeid" the order.
 */
public class PaymentStatusActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_page);
        initToolbar("支付结果");
        int state = getIntent().getIntExtra("state", -1);
        ((TextView) findViewById(R.id.tv_content)).setText((state == 0 ? "支付成功" : "支付失败")
                + "\n订单号：" + getIntent().getStringExtra("rechargeid"));
    }
}
