/*
 * Finds the web_view WebView in the layout and stores it in WebActiveFragment's mWebView field.
 * unbind clears that field and throws if run twice.
 */
package com.pellenex.easypay.ui.setting.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;

public class WebActiveFragment_ViewBinding implements Unbinder {
  private WebActiveFragment target;

  @UiThread
  public WebActiveFragment_ViewBinding(WebActiveFragment target, View source) {
    this.target = target;

    // Binding fails at once with the quoted text if web_view is missing or is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
