/*
 * Butter Knife binding for TransferListActivity. The constructor finds each annotated view under
 * the given root, stores it in the activity's fields, and routes clicks on the back, send and
 * receive views to onViewClicked. unbind reverses this by clearing those fields and listeners, and
 * it may run only once per binding.
 */
package com.pellenex.easypay.ui.wallet.newTransferList;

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

public class TransferListActivity_ViewBinding implements Unbinder {
  private TransferListActivity target;

  private View llBackView;
  private View llSendView;
  private View llReceiveView;

  @UiThread
  public TransferListActivity_ViewBinding(TransferListActivity target) {
    // Uses the window's decor view as the root, so every bound id is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferListActivity_ViewBinding(final TransferListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the
    // description string names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.rl_money = Utils.findRequiredViewAsType(source, R.id.rl_money, "field 'rl_money'", RelativeLayout.class);
    target.tv_money_bg = Utils.findRequiredViewAsType(source, R.id.tv_money_bg, "field 'tv_money_bg'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    // The layout id rl_no_records is bound to the field ll_content.
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.rl_no_records, "field 'll_content'", RelativeLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    // Each clickable view is kept so unbind can detach its listener later.
    llBackView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before handing one to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_send, "method 'onViewClicked'");
    llSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_receive, "method 'onViewClicked'");
    llReceiveView = view;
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
    TransferListActivity target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.tv_num = null;
    target.rl_money = null;
    target.tv_money_bg = null;
    target.tv_money = null;
    target.ll_content = null;
    target.appBarLayout = null;

    // Removing the listeners stops the views from calling into the released activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llSendView.setOnClickListener(null);
    llSendView = null;
    llReceiveView.setOnClickListener(null);
    llReceiveView = null;
  }
}
