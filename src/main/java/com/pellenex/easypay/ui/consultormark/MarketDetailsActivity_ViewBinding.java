/*
 * Binds the views of a MarketDetailsActivity layout into the activity's fields and sends clicks on
 * four of them to its single onViewClicked handler. The constructor looks up each id under a root
 * view; ButterKnife's required lookups throw if an id is missing or has the wrong type. The four
 * clickable views are also stored here, so unbind can detach their listeners after the activity's
 * fields are nulled. unbind may run only once, because it clears target, and a second call throws.
 */
package com.pellenex.easypay.ui.consultormark;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;
import com.pellenex.easypay.widget.NormalTitleBar;

public class MarketDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private MarketDetailsActivity target;

  /**
   * Second reference to the view also stored in target.rb5. unbind nulls that field before
   * removing listeners, so this copy is what lets the listener still be detached.
   */
  private View rb5View;

  /**
   * Clickable view that has no field on the activity, so this reference is the only handle unbind
   * has on it.
   */
  private View llBackView;

  private View llTitlePriceView;

  private View llTitleRiseFallView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * window.
   */
  @UiThread
  public MarketDetailsActivity_ViewBinding(MarketDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketDetailsActivity_ViewBinding(final MarketDetailsActivity target, View source) {
    this.target = target;

    // Reused for each view that needs a click listener, so the same reference can be both cast
    // into a field and kept for unbind.
    View view;
    target.btitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'btitleBar'", NormalTitleBar.class);
    target.radioTab = Utils.findRequiredViewAsType(source, R.id.radio_tab, "field 'radioTab'", RadioGroup.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'rb3'", RadioButton.class);
    target.rb4 = Utils.findRequiredViewAsType(source, R.id.rb4, "field 'rb4'", RadioButton.class);
    // rb5 is both a field and a click source, so it is found once as a plain View and then cast,
    // rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.rb5, "field 'rb5' and method 'onViewClicked'");
    target.rb5 = Utils.castView(view, R.id.rb5, "field 'rb5'", RadioButton.class);
    rb5View = view;
    // ButterKnife's debouncing listener drops rapid repeat taps instead of calling onViewClicked
    // for each one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field listMark is bound to the id load_consultation; the two names differ, so search by
    // the id when changing the layout.
    target.listMark = Utils.findRequiredViewAsType(source, R.id.load_consultation, "field 'listMark'", ListView.class);
    target.tv_btc = Utils.findRequiredViewAsType(source, R.id.tv_btc, "field 'tv_btc'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_rise = Utils.findRequiredViewAsType(source, R.id.tv_rise, "field 'tv_rise'", TextView.class);
    target.tv_rise_bg = Utils.findRequiredViewAsType(source, R.id.tv_rise_bg, "field 'tv_rise_bg'", TextView.class);
    target.ll_up_down = Utils.findRequiredViewAsType(source, R.id.ll_up_down, "field 'll_up_down'", LinearLayout.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_title_price = Utils.findRequiredViewAsType(source, R.id.tv_title_price, "field 'tv_title_price'", TextView.class);
    target.tv_title_rise_fall = Utils.findRequiredViewAsType(source, R.id.tv_title_rise_fall, "field 'tv_title_rise_fall'", TextView.class);
    target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", RelativeLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    // Only a click listener is attached here, because the activity has no field for ll_back.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same handler as the other clicks, so onViewClicked must tell the views apart by the View
    // argument it receives.
    view = Utils.findRequiredView(source, R.id.ll_title_price, "method 'onViewClicked'");
    llTitlePriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_title_rise_fall, "method 'onViewClicked'");
    llTitleRiseFallView = view;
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
    MarketDetailsActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on the
    // already-nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the guard above fires on every later call.
    this.target = null;

    target.btitleBar = null;
    target.radioTab = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.rb5 = null;
    target.listMark = null;
    target.tv_btc = null;
    target.tv_price = null;
    target.tv_rise = null;
    target.tv_rise_bg = null;
    target.ll_up_down = null;
    target.tv_num = null;
    target.tv_title_price = null;
    target.tv_title_rise_fall = null;
    target.rlTab = null;
    target.frameLayout = null;

    // Listeners are removed so the views no longer point back to the activity through the
    // anonymous listeners.
    rb5View.setOnClickListener(null);
    rb5View = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    llTitlePriceView.setOnClickListener(null);
    llTitlePriceView = null;
    llTitleRiseFallView.setOnClickListener(null);
    llTitleRiseFallView = null;
  }
}
