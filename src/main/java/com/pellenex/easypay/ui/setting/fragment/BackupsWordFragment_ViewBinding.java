/*
 * Connects BackupsWordFragment to its layout by placing the et_word TextView in etWord. unbind
 * nulls that field and the target, and throws IllegalStateException if it is called again.
 */
package com.pellenex.easypay.ui.setting.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;

public class BackupsWordFragment_ViewBinding implements Unbinder {
  private BackupsWordFragment target;

  @UiThread
  public BackupsWordFragment_ViewBinding(BackupsWordFragment target, View source) {
    this.target = target;

    target.etWord = Utils.findRequiredViewAsType(source, R.id.et_word, "field 'etWord'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackupsWordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etWord = null;
  }
}
