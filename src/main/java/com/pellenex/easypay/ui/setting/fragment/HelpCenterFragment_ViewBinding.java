/*
 * Binds HelpCenterFragment's two SettingItemViews from the given root view and assigns them to its
 * fields. Each view gets a debouncing click listener that calls onViewClicked, which tells them
 * apart by view id. unbind nulls both fields and detaches both listeners through views kept here,
 * and it throws if called twice.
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

public class HelpCenterFragment_ViewBinding implements Unbinder {
  private HelpCenterFragment target;

  private View svHelpScanView;

  private View svHelpZzView;

  @UiThread
  public HelpCenterFragment_ViewBinding(final HelpCenterFragment target, View source) {
    this.target = target;

    // One local is reused for both lookups; findRequiredView throws with the quoted field and
    // method names if an id is missing from the layout.
    View view;
    view = Utils.findRequiredView(source, R.id.sv_help_scan, "field 'sv_help_scan' and method 'onViewClicked'");
    target.sv_help_scan = Utils.castView(view, R.id.sv_help_scan, "field 'sv_help_scan'", SettingItemView.class);
    svHelpScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_help_zz, "field 'sv_help_zz' and method 'onViewClicked'");
    target.sv_help_zz = Utils.castView(view, R.id.sv_help_zz, "field 'sv_help_zz'", SettingItemView.class);
    svHelpZzView = view;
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
    HelpCenterFragment target = this.target;
    // target is nulled right after this check, so any later unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_help_scan = null;
    target.sv_help_zz = null;

    svHelpScanView.setOnClickListener(null);
    svHelpScanView = null;
    svHelpZzView.setOnClickListener(null);
    svHelpZzView = null;
  }
}
