/*
 * Looks up the currency radio group and its two buttons in the inflated layout and assigns them to
 * SettintCurrencyFragment's fields. No click handlers are bound; the fragment sets its own group
 * listener. unbind nulls the fields.
 */
package com.pellenex.easypay.ui.setting.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;

public class SettintCurrencyFragment_ViewBinding implements Unbinder {
  private SettintCurrencyFragment target;

  @UiThread
  public SettintCurrencyFragment_ViewBinding(SettintCurrencyFragment target, View source) {
    this.target = target;

    target.rgCurrency = Utils.findRequiredViewAsType(source, R.id.rg_currency, "field 'rgCurrency'", RadioGroup.class);
    target.rbA = Utils.findRequiredViewAsType(source, R.id.rb_a, "field 'rbA'", RadioButton.class);
    target.rbB = Utils.findRequiredViewAsType(source, R.id.rb_b, "field 'rbB'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws IllegalStateException because target was cleared by the first.
    SettintCurrencyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgCurrency = null;
    target.rbA = null;
    target.rbB = null;
  }
}
