/*
 * Binds SettingLangFragment's two checkboxes to its fields and routes taps on the two row views to
 * onViewClicked. The checkboxes get no click listener here; the fragment attaches check listeners
 * to them in initView. unbind clears the fields and the row listeners.
 */
package com.pellenex.easypay.ui.setting.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;

public class SettingLangFragment_ViewBinding implements Unbinder {
  private SettingLangFragment target;

  private View rlChView;

  private View rlEnView;

  @UiThread
  public SettingLangFragment_ViewBinding(final SettingLangFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both looks up and casts the view. It throws if the id is missing or
    // the view is not a CheckBox.
    target.checkBoxC = Utils.findRequiredViewAsType(source, R.id.checkbox_chinese, "field 'checkBoxC'", CheckBox.class);
    target.checkBoxE = Utils.findRequiredViewAsType(source, R.id.checkbox_english, "field 'checkBoxE'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_ch, "method 'onViewClicked'");
    rlChView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_en, "method 'onViewClicked'");
    rlEnView = view;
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
    // Nulling target before the cleanup makes a repeated unbind fail with IllegalStateException
    // rather than act on released views.
    SettingLangFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBoxC = null;
    target.checkBoxE = null;

    rlChView.setOnClickListener(null);
    rlChView = null;
    rlEnView.setOnClickListener(null);
    rlEnView = null;
  }
}
