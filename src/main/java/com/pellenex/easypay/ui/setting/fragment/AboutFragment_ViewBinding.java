/*
 * Connects AboutFragment to its inflated layout: it looks up the version TextView and the update
 * button, and routes button taps through a debouncing listener to onViewClicked. unbind releases
 * these references and the listener.
 */
package com.pellenex.easypay.ui.setting.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  private View updateVersionView;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    // Kept in a field so that unbind can detach the click listener later.
    updateVersionView = Utils.findRequiredView(source, R.id.tv_update_version, "method 'onViewClicked'");
    updateVersionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_version = null;

    updateVersionView.setOnClickListener(null);
    updateVersionView = null;
  }
}
