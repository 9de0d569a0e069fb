/*
 * Connects MarketFragment's annotated fields and header clicks to its inflated layout. The
 * constructor looks up each required view in source, stores it in the fragment, and routes clicks
 * on the four header layouts to onViewClicked. unbind later undoes all of this. It must be built
 * after the layout exists and unbound only once.
 */
package com.pellenex.easypay.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;
import com.pellenex.easypay.widget.NormalTitleBar;

public class MarketFragment_ViewBinding implements Unbinder {
  private MarketFragment target;

  /**
   * Kept only so that unbind can detach the click listeners set here.
   */
  private View llTitleNameView;
  private View llTitleVolumeView;
  private View llTitlePriceView;
  private View llTitleRiseFallView;

  @UiThread
  public MarketFragment_ViewBinding(final MarketFragment fragment, View source) {
    this.target = fragment;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type, so the layout and these fields must stay in step.
    fragment.btitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'btitleBar'", NormalTitleBar.class);
    fragment.listMark = Utils.findRequiredViewAsType(source, R.id.list_mark, "field 'listMark'", ListView.class);
    fragment.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
    fragment.tv_title_volume = Utils.findRequiredViewAsType(source, R.id.tv_title_volume, "field 'tv_title_volume'", TextView.class);
    fragment.tv_title_price = Utils.findRequiredViewAsType(source, R.id.tv_title_price, "field 'tv_title_price'", TextView.class);
    fragment.tv_title_rise_fall = Utils.findRequiredViewAsType(source, R.id.tv_title_rise_fall, "field 'tv_title_rise_fall'", TextView.class);
    fragment.tv_mar = Utils.findRequiredView(source, R.id.tv_mar, "field 'tv_mar'");
    view = Utils.findRequiredView(source, R.id.ll_title_name, "method 'onViewClicked'");
    llTitleNameView = view;
    // Each header layout gets its own debouncing listener that forwards the clicked view;
    // onViewClicked then decides by its id, so all four share one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_title_volume, "method 'onViewClicked'");
    llTitleVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_title_price, "method 'onViewClicked'");
    llTitlePriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_title_rise_fall, "method 'onViewClicked'");
    llTitleRiseFallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketFragment target = this.target;
    // A second unbind throws instead of doing nothing; target is cleared first, so the binding no
    // longer holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btitleBar = null;
    target.listMark = null;
    target.tv_title_name = null;
    target.tv_title_volume = null;
    target.tv_title_price = null;
    target.tv_title_rise_fall = null;
    target.tv_mar = null;

    // Removing the listeners drops their references to the fragment, which each anonymous listener
    // captures.
    llTitleNameView.setOnClickListener(null);
    llTitleNameView = null;
    llTitleVolumeView.setOnClickListener(null);
    llTitleVolumeView = null;
    llTitlePriceView.setOnClickListener(null);
    llTitlePriceView = null;
    llTitleRiseFallView.setOnClickListener(null);
    llTitleRiseFallView = null;
  }
}
