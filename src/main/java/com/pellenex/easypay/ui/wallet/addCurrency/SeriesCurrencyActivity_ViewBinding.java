/*
 * Connects SeriesCurrencyActivity's annotated view fields and click handler to views in its
 * layout. The constructor looks up the title bar, list and refresh layout by id. It also attaches
 * debouncing click listeners to the back and search views, and both forward to onViewClicked.
 * unbind undoes this once, clearing the fields and both listeners and dropping the activity
 * reference.
 */
package com.pellenex.easypay.ui.wallet.addCurrency;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;
import com.pellenex.easypay.widget.NormalTitleBar;

public class SeriesCurrencyActivity_ViewBinding implements Unbinder {
  private SeriesCurrencyActivity target;

  private View llBackView;

  private View imageRightView;

  @UiThread
  public SeriesCurrencyActivity_ViewBinding(SeriesCurrencyActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeriesCurrencyActivity_ViewBinding(final SeriesCurrencyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception that names the field when the id is missing or the view has
    // another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    // Both listeners call the same method, and onViewClicked tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_right, "method 'onViewClicked'");
    imageRightView = view;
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
    SeriesCurrencyActivity target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    // Removing both listeners and dropping the held views lets the activity be released.
    llBackView.setOnClickListener(null);
    llBackView = null;
    imageRightView.setOnClickListener(null);
    imageRightView = null;
  }
}
