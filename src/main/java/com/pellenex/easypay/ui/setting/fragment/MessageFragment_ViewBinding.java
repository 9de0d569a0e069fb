/*
 * Binds MessageFragment's title bar, RecyclerView, SwipeRefreshLayout and content layout from the
 * given root view. The back layout ll_back has no field on the fragment; it only gets a debouncing
 * listener that calls onViewClicked. unbind nulls the four fields, detaches that listener and
 * throws if called twice.
 */
package com.pellenex.easypay.ui.setting.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;
import com.pellenex.easypay.widget.NormalTitleBar;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  private View llBackView;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    target.btitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'btitleBar'", NormalTitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // ll_back is bound only for its click method, so its view is held here alone for unbind to
    // detach.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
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
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target nulled here, a repeated unbind reaches the null check above and throws.
    this.target = null;

    target.btitleBar = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.llContent = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
