/*
 * Configures the WebView in initView and loads the page in initListener, so the view setup is in
 * place before the first load. The page's title replaces the initially empty title bar text when
 * it arrives.
 */
package com.pellenex.easypay.ui.main;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseActivity;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.widget.NormalTitleBar;

/**
 * Shows a web page (a wallet banner or the invitation page) given by the "banner_url" extra.
 * The title bar takes the page title; back goes through the page history first.
 */
public class WebBannerActivity extends BaseActivity {

    WebView mWebView;
    NormalTitleBar titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_banner;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        titleBar.setTitleText("");
        // Scripts are enabled for every page this view loads, including followed links.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link opens in this same WebView, and returning true tells the WebView the
                // app handled it.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (titleBar != null) {
                    titleBar.setTitleText(title);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        String url = getIntent().getStringExtra("banner_url");
        // Without the extra nothing loads and the page stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    public void onViewClicked(View v) {
        // Each press steps one page back; only when no history is left does the activity close.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }
}
