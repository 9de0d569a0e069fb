/*
 * Connects WalletLockListActivity's view fields to the views in its layout and sends back-button
 * clicks to onViewClicked. Each lookup is required, so a missing view or a wrong type throws while
 * the binding is being built. unbind undoes all of it and may be called only once.
 */
package com.pellenex.easypay.ui.main.walletlock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;

public class WalletLockListActivity_ViewBinding implements Unbinder {
  private WalletLockListActivity target;

  private View llBackView;

  @UiThread
  public WalletLockListActivity_ViewBinding(WalletLockListActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletLockListActivity_ViewBinding(final WalletLockListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.rl_no_records, "field 'll_content'", RelativeLayout.class);
    target.tv_lock_value = Utils.findRequiredViewAsType(source, R.id.tv_lock_value, "field 'tv_lock_value'", TextView.class);
    target.tv_lock_id = Utils.findRequiredViewAsType(source, R.id.tv_lock_id, "field 'tv_lock_id'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    // The back button is found here only to attach its click listener; no field keeps it.
    llBackView = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    // Clicks are debounced before they reach onViewClicked.
    llBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletLockListActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails on the check above.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.appBarLayout = null;
    target.ll_content = null;
    target.tv_lock_value = null;
    target.tv_lock_id = null;
    target.tv_total = null;

    // Removing the listener drops the view's reference back to the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
