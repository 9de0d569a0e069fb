/*
 * Binds MarkLineFragment's two price labels and its line chart from the fragment's root view into
 * its fields, and nulls them in unbind. A missing id or a wrong view type makes the required
 * lookups throw.
 */
package com.pellenex.easypay.ui.consultormark.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.pellenex.easypay.R;

public class MarkLineFragment_ViewBinding implements Unbinder {
  private MarkLineFragment target;

  /**
   * source is expected to be the fragment's inflated root view; unlike the activity binding, there
   * is no decor-view constructor.
   */
  @UiThread
  public MarkLineFragment_ViewBinding(MarkLineFragment target, View source) {
    this.target = target;

    target.tv_min_price = Utils.findRequiredViewAsType(source, R.id.tv_min_price, "field 'tv_min_price'", TextView.class);
    target.tv_high_price = Utils.findRequiredViewAsType(source, R.id.tv_high_price, "field 'tv_high_price'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkLineFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_min_price = null;
    target.tv_high_price = null;
    target.lineChart = null;
  }
}
