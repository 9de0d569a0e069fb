/*
 * Butter Knife binding for NoticeDetailFragment: the constructor finds two views under the given
 * root and assigns them to the fragment's fields, and unbind clears those fields so the fragment
 * stops holding views once its layout is gone.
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
 * Binds rl_view and the WebView. unbind nulls both, and a second unbind throws.
 */
public class NoticeDetailFragment_ViewBinding implements Unbinder {
  private NoticeDetailFragment target;

  @UiThread
  public NoticeDetailFragment_ViewBinding(NoticeDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or has another view type.
    target.rl_view = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rl_view'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_view = null;
    target.webView = null;
  }
}
