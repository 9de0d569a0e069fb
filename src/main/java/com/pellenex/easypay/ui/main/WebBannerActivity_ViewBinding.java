/*
 * Binds WebBannerActivity's web view and title bar fields, and routes clicks on the back view to
 * onViewClicked through a debounced listener. unbind, allowed only once, nulls those fields and
 * detaches the listener.
 */
package com.pellenex.easypay.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;
import com.pellenex.easypay.widget.NormalTitleBar;

public class WebBannerActivity_ViewBinding implements Unbinder {
    private WebBannerActivity target;

    private View llBackClick;

    @UiThread
    public WebBannerActivity_ViewBinding(WebBannerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebBannerActivity_ViewBinding(final WebBannerActivity target, View source) {
        this.target = target;

        View view;
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
        // The back view is looked up only for its click, so no field is set. It is kept in
        // llBackClick so that unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        llBackClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WebBannerActivity target = this.target;
        // Calling unbind again fails here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.titleBar = null;

        llBackClick.setOnClickListener(null);
        llBackClick = null;
    }
}
