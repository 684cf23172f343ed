/*
 * Simple in-app browser. It sets the title from the intent, loads the "url" extra in a WebView and
 * destroys the WebView when the activity is destroyed.
 */
package com.cy.ychat.android.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cy.ychat.android.R;

/**
 * 网页：extra "url" 为要打开的地址，"title" 为标题
 */
public class WebViewActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.llyt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mWebView = (WebView) findViewById(R.id.wv_content);
        // 页面内的链接仍在本页打开
        mWebView.setWebViewClient(new WebViewClient());
        // Whatever the caller put in "url" is loaded as is.
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources, since the page will not be shown again.
        mWebView.destroy();
        super.onDestroy();
    }
}
