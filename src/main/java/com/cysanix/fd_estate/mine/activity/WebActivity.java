package com.cysanix.fd_estate.mine.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;

/**
 * Shows the web page at the extra "url" under the title in the extra "title" (e.g. the user
 * agreement from the register screen).
 */
public class WebActivity extends BaseFragmentActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.web_view)
    WebView webView;

    @OnClick(R.id.iv_back)
    void ivBack() {
        finish();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Without a "title" extra, the title shows empty.
        tvTitle.setText(getIntent().getStringExtra("title"));
        // Links followed on the page open here, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        // JavaScript is left at the WebView default, which is off.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
