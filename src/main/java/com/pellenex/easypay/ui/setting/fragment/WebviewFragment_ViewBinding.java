/*
 * Butter Knife binding for WebviewFragment: the constructor looks up both views in the source root
 * and writes them to the fragment's fields, and unbind releases them when the fragment's view is
 * torn down.
 */
package com.pellenex.easypay.ui.setting.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;

/**
 * Binds the WebView and rl_view. unbind nulls both, and a second unbind throws.
 */
public class WebviewFragment_ViewBinding implements Unbinder {
  private WebviewFragment target;

  @UiThread
  public WebviewFragment_ViewBinding(WebviewFragment target, View source) {
    this.target = target;

    // If either id is missing or has the wrong type, the lookup throws.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.rl_view = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rl_view'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.rl_view = null;
  }
}
