/*
 * Attaches UserSettingFragment to its layout. The currency row is stored in the fragment's
 * sv_currency field, and both the currency and language rows send clicks to onViewClicked, which
 * tells them apart by view id. unbind clears the field and both listeners, and it throws if called
 * twice.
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

public class UserSettingFragment_ViewBinding implements Unbinder {
  private UserSettingFragment target;

  private View viewSvCurrency;

  /**
   * The language row has no fragment field, so this reference exists only so unbind can remove its
   * listener.
   */
  private View viewSvLanguage;

  @UiThread
  public UserSettingFragment_ViewBinding(final UserSettingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sv_currency, "field 'sv_currency' and method 'onViewClicked'");
    target.sv_currency = Utils.castView(view, R.id.sv_currency, "field 'sv_currency'", SettingItemView.class);
    viewSvCurrency = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up by id alone, with no cast, because only the click handler uses this view.
    view = Utils.findRequiredView(source, R.id.sv_language, "method 'onViewClicked'");
    viewSvLanguage = view;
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
    UserSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_currency = null;

    // Both listeners hold the fragment, so clearing them drops the views' references to it.
    viewSvCurrency.setOnClickListener(null);
    viewSvCurrency = null;
    viewSvLanguage.setOnClickListener(null);
    viewSvLanguage = null;
  }
}
