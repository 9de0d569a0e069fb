/*
 * Opens a dialog with a WebView on the slider-check page. A JavaScript bridge named OCObject is
 * exposed, so the page can call slideSuccess when the check passes. That call posts a
 * MySlideValidate(true) event on EventBus and closes the dialog. The success result reaches
 * listeners only through that event.
 */
package com.pellenex.easypay.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pellenex.easypay.R;
import com.pellenex.easypay.api.ApiEngine;
import com.pellenex.easypay.constant.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The slider check before registering or resetting a password. The page at
 * BASE_URL + "slide/check" calls OCObject.slideSuccess() once its slider reaches the end;
 * the dialog then posts MessageEvent.MySlideValidate(true) and closes.
 */
public class WebViewCodeDialog extends Dialog {
    /**
     * Appended to ApiEngine.BASE_URL in onCreate to form the page address.
     */
    public static final String PAGE = "slide/check";
    private Activity mActivity;
    private WebView webView;

    public WebViewCodeDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mActivity = activity;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_webview_code);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (dm.widthPixels * 0.9);
        getWindow().setAttributes(params);
        webView = (WebView) findViewById(R.id.wv_slide_code);
        // JavaScript must be on for the page to run its slider and reach the bridge.
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links the page opens load in this WebView instead of going out
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        // The page reaches the bridge by the name OCObject, so this name and the page's script
        // must match.
        webView.addJavascriptInterface(new SlideBridge(), "OCObject");
        webView.loadUrl(ApiEngine.BASE_URL + PAGE);
    }

    /**
     * Called by the page when the slider check passes (on the WebView's bridge thread).
     */
    public class SlideBridge {
        @JavascriptInterface
        public void slideSuccess() {
            // Bridge calls arrive off the main thread; posting to the UI thread makes dismiss and
            // any main-thread subscribers safe to run.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The event is posted before the dialog closes.
                    EventBus.getDefault().post(new MessageEvent.MySlideValidate(true));
                    dismiss();
                }
            });
        }
    }
}
