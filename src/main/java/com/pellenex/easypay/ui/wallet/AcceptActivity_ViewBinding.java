/*
 * Binds AcceptActivity's views and click handlers by id and releases them again. The constructor
 * looks up each required view in the source view and stores it in the activity's field. It also
 * attaches debouncing click listeners to the copy text and the back layout, and both listeners
 * forward to onViewClicked. unbind undoes this: it clears the activity fields, removes the
 * listeners and drops its own references.
 */
package com.pellenex.easypay.ui.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;
import com.pellenex.easypay.widget.NormalTitleBar;

public class AcceptActivity_ViewBinding implements Unbinder {
  private AcceptActivity target;

  private View tvAddressCopyView;
  private View llBackView;

  @UiThread
  public AcceptActivity_ViewBinding(AcceptActivity target) {
    // Uses the window's decor view as the search root, so it must run after the activity has set
    // its content view, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcceptActivity_ViewBinding(final AcceptActivity target, View source) {
    this.target = target;

    View view;
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // This view is both a field and a click target. It is looked up once as a plain View, cast to
    // TextView for the field, and kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_address_copy, "field 'tvAddressCopy' and method 'onViewClicked'");
    target.tvAddressCopy = Utils.castView(view, R.id.tv_address_copy, "field 'tvAddressCopy'", TextView.class);
    tvAddressCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    AcceptActivity target = this.target;
    // Clearing target first makes a second call to unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.titleBar = null;
    target.tvAddress = null;
    target.tvAddressCopy = null;

    tvAddressCopyView.setOnClickListener(null);
    tvAddressCopyView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
