/*
 * Binds SendSuccessActivity's eight view fields from a root view, and routes clicks on tv_hashs
 * and tv_return to the activity's onViewClicked(View), which switches on the view id. The two
 * clickable views are also kept here, so unbind() can remove their listeners after nulling the
 * activity's fields. Every lookup is required, so the layout must already be inflated.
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

public class SendSuccessActivity_ViewBinding implements Unbinder {
  private SendSuccessActivity target;

  private View tvHashsView;

  private View tvReturnView;

  @UiThread
  public SendSuccessActivity_ViewBinding(SendSuccessActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendSuccessActivity_ViewBinding(final SendSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_out_num = Utils.findRequiredViewAsType(source, R.id.tv_out_num, "field 'tv_out_num'", TextView.class);
    target.tv_currency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'tv_currency'", TextView.class);
    // Found as a plain View first, so the same instance can be cast into tv_hashs and also given a
    // debounced listener.
    view = Utils.findRequiredView(source, R.id.tv_hashs, "field 'tv_hashs' and method 'onViewClicked'");
    target.tv_hashs = Utils.castView(view, R.id.tv_hashs, "field 'tv_hashs'", TextView.class);
    tvHashsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return, "field 'tv_return' and method 'onViewClicked'");
    target.tv_return = Utils.castView(view, R.id.tv_return, "field 'tv_return'", TextView.class);
    tvReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_out_success = Utils.findRequiredViewAsType(source, R.id.tv_out_success, "field 'tv_out_success'", TextView.class);
    target.tv_hash = Utils.findRequiredViewAsType(source, R.id.tv_hash, "field 'tv_hash'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendSuccessActivity target = this.target;
    // Only the first unbind() works, because target is nulled there; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.iv_img = null;
    target.tv_out_num = null;
    target.tv_currency = null;
    target.tv_hashs = null;
    target.tv_return = null;
    target.tv_out_success = null;
    target.tv_hash = null;

    // Detaching the listeners drops the anonymous listeners' reference to the activity.
    tvHashsView.setOnClickListener(null);
    tvHashsView = null;
    tvReturnView.setOnClickListener(null);
    tvReturnView = null;
  }
}
