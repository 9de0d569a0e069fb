/*
 * Fills GesturePwdSettingActivity's view fields from its layout and sends clicks on ll_back and
 * tv_skip to its onViewClicked. The constructor looks up every view by id through Utils, which
 * fails when a required view is missing or has another type. unbind undoes each assignment and
 * listener.
 */
package com.pellenex.easypay.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;
import com.pellenex.easypay.R;
import com.pellenex.easypay.widget.NormalTitleBar;

public class GesturePwdSettingActivity_ViewBinding implements Unbinder {
  private GesturePwdSettingActivity target;

  private View viewLlBack;

  private View viewTvSkip;

  @UiThread
  public GesturePwdSettingActivity_ViewBinding(GesturePwdSettingActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set; onCreate binds
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GesturePwdSettingActivity_ViewBinding(final GesturePwdSettingActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    target.txtTip = Utils.findRequiredViewAsType(source, R.id.txt_tip, "field 'txtTip'", TextView.class);
    target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view, "field 'mPatternLockView'", PatternLockView.class);
    target.tv_prɒmpt = Utils.findRequiredViewAsType(source, R.id.tv_prɒmpt, "field 'tv_pr\u0252mpt'", TextView.class);
    target.tv_backs = Utils.findRequiredViewAsType(source, R.id.tv_backs, "field 'tv_backs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onViewClicked'");
    viewTvSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GesturePwdSettingActivity target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.txtTip = null;
    target.mPatternLockView = null;
    target.tv_prɒmpt = null;
    target.tv_backs = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewTvSkip.setOnClickListener(null);
    viewTvSkip = null;
  }
}
