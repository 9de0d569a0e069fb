/*
 * Connects SearchCurrencyActivity's annotated view fields and its cancel handler to views in its
 * layout. The constructor looks the views up by id and attaches a debouncing click listener to the
 * cancel view that forwards to onViewClicked. unbind undoes this once, clearing the fields and the
 * listener and dropping the activity reference.
 */
package com.pellenex.easypay.ui.wallet.addCurrency;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;

public class SearchCurrencyActivity_ViewBinding implements Unbinder {
  private SearchCurrencyActivity target;

  private View tvCancelView;

  @UiThread
  public SearchCurrencyActivity_ViewBinding(SearchCurrencyActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCurrencyActivity_ViewBinding(final SearchCurrencyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception that names the field when the id is missing or the view has
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", LinearLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    // The debouncing listener forwards the click, and onViewClicked then checks the view id.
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
    SearchCurrencyActivity target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.etSearch = null;
    target.tvLoading = null;
    target.llNoData = null;

    // Removes the listener and drops the view reference, so the activity can be released.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
