/*
 * Connects a UserAccountFragment to its inflated layout. The constructor looks up two
 * SettingItemView rows, stores them in the fragment's fields, and routes clicks on both to the
 * fragment's single onViewClicked handler. unbind undoes this by clearing the fields and
 * listeners, and it may run only once per binding.
 */
package com.pellenex.easypay.ui.setting.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;
import com.pellenex.easypay.widget.SettingItemView;

public class UserAccountFragment_ViewBinding implements Unbinder {
  private UserAccountFragment target;

  /**
   * Kept only so unbind can detach the click listener from the same view it was attached to.
   */
  private View viewSvAccountIcon;

  private View viewSvAccountName;

  @UiThread
  public UserAccountFragment_ViewBinding(final UserAccountFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description text if the id is absent from source, so a
    // layout without this row breaks at bind time rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.sv_account_icon, "field 'sv_account_icon' and method 'onViewClicked'");
    target.sv_account_icon = Utils.castView(view, R.id.sv_account_icon, "field 'sv_account_icon'", SettingItemView.class);
    viewSvAccountIcon = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
    // thread, so a burst of taps gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_account_name, "field 'sv_account_name' and method 'onViewClicked'");
    target.sv_account_name = Utils.castView(view, R.id.sv_account_name, "field 'sv_account_name'", SettingItemView.class);
    viewSvAccountName = view;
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
    UserAccountFragment target = this.target;
    // The target is copied to a local and the field is then nulled, so a second unbind finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_account_icon = null;
    target.sv_account_name = null;

    // Each listener captures the fragment, so clearing them stops the views from keeping it
    // reachable.
    viewSvAccountIcon.setOnClickListener(null);
    viewSvAccountIcon = null;
    viewSvAccountName.setOnClickListener(null);
    viewSvAccountName = null;
  }
}
