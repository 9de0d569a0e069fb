/*
 * Connects CurrencyFragment to its layout by placing the recyclerView widget in mRv. unbind nulls
 * that field and the target, and throws IllegalStateException if it runs twice.
 */
package com.pellenex.easypay.ui.setting.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;

public class CurrencyFragment_ViewBinding implements Unbinder {
  private CurrencyFragment target;

  @UiThread
  public CurrencyFragment_ViewBinding(CurrencyFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrencyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
