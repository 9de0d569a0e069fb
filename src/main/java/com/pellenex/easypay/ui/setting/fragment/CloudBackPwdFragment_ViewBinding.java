/*
 * Connects CloudBackPwdFragment to its layout by placing the uncodeview widget in unCodeView.
 * unbind nulls that field and the target, and throws IllegalStateException on a second call.
 */
package com.pellenex.easypay.ui.setting.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;
import com.pellenex.easypay.ui.login.chainUn.widget.UnCodeView;

public class CloudBackPwdFragment_ViewBinding implements Unbinder {
  private CloudBackPwdFragment target;

  @UiThread
  public CloudBackPwdFragment_ViewBinding(CloudBackPwdFragment target, View source) {
    this.target = target;

    target.unCodeView = Utils.findRequiredViewAsType(source, R.id.uncodeview, "field 'unCodeView'", UnCodeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudBackPwdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unCodeView = null;
  }
}
