/*
 * Fills WalletPwdSetFragment's two SwitchCompat fields from the layout and clears them on unbind.
 * No listeners are set here, because the fragment attaches its own in initClicked.
 */
package com.pellenex.easypay.ui.setting.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;

public class WalletPwdSetFragment_ViewBinding implements Unbinder {
  private WalletPwdSetFragment target;

  @UiThread
  public WalletPwdSetFragment_ViewBinding(WalletPwdSetFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted description if the view is missing or is not a
    // SwitchCompat.
    target.sc_gesture1 = Utils.findRequiredViewAsType(source, R.id.sc_gesture1, "field 'sc_gesture1'", SwitchCompat.class);
    target.sc_face1 = Utils.findRequiredViewAsType(source, R.id.sc_face1, "field 'sc_face1'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletPwdSetFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sc_gesture1 = null;
    target.sc_face1 = null;
  }
}
