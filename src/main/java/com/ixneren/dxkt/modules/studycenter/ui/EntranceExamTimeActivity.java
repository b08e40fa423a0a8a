/*
 * Shows a web page in a toolbar screen titled with the exam countdown string, loading the address
 * given in the "url" extra.
 */
package com.ixneren.dxkt.modules.studycenter.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.ixneren.R;
import com.ixneren.dxkt.base.BaseActivity;

/**
 * The exam countdown page of the "url" extra.
 */
public class EntranceExamTimeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        initToolbar(getString(R.string.exam_countdown));
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
