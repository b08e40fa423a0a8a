/*
 * Loads the page from the "url" extra into a WebView with JavaScript on. The toolbar starts with
 * the app name and is retitled as each page reports its title. Setting a plain WebViewClient keeps
 * link navigation inside this WebView instead of handing it to another app.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.ixneren.R;
import com.ixneren.dxkt.base.BaseActivity;

/**
 * Shows the web page of the "url" extra, titled by the page.
 */
public class ImageAdapterWebview extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        initToolbar(getString(R.string.app_name));
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Fires for each page that reports a title, so the toolbar follows navigation.
                getSupportActionBar().setTitle(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
