/*
 * Binds SendOutActivity's views from a root view into the activity's fields, and routes clicks on
 * iv_scan, tv_btn, ll_back and image_right to the activity's one onViewClicked(View) handler.
 * Every lookup is required and fails when an id is missing or has the wrong type, so the
 * constructor needs the layout already inflated. The four clickable views are also kept in this
 * object's own fields, so that unbind() can remove their listeners after it nulls the activity's
 * view fields.
 */
package com.pellenex.easypay.ui.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;
import com.pellenex.easypay.widget.NormalTitleBar;

public class SendOutActivity_ViewBinding implements Unbinder {
  private SendOutActivity target;

  /**
   * The clickable views are held here because ll_back and image_right have no field on the
   * activity, and unbind() still needs to reach them.
   */
  private View ivScanView;

  private View tvBtnView;

  private View llBackView;

  private View imageRightView;

  @UiThread
  public SendOutActivity_ViewBinding(SendOutActivity target) {
    // Without an explicit root, the window's decor view is searched, so the whole activity
    // hierarchy is in scope.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendOutActivity_ViewBinding(final SendOutActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    // The lookup and the cast are split so the same View can be stored in ivScan and also given a
    // listener. The description string names both uses for the failure message.
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onViewClicked'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    ivScanView = view;
    // The debouncing listener drops a rapid second tap, so one press reaches onViewClicked once.
    // The handler tells the four views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layout'", RelativeLayout.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_miner_r = Utils.findRequiredViewAsType(source, R.id.tv_miner_r, "field 'tv_miner_r'", TextView.class);
    target.tv_miner_v = Utils.findRequiredViewAsType(source, R.id.tv_miner_v, "field 'tv_miner_v'", TextView.class);
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
    target.sb_bar = Utils.findRequiredViewAsType(source, R.id.sb_bar, "field 'sb_bar'", SeekBar.class);
    target.et_aumont = Utils.findRequiredViewAsType(source, R.id.et_aumont, "field 'et_aumont'", EditText.class);
    target.tv_num_right = Utils.findRequiredViewAsType(source, R.id.tv_num_right, "field 'tv_num_right'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tv_btn' and method 'onViewClicked'");
    target.tv_btn = Utils.castView(view, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_eth = Utils.findRequiredViewAsType(source, R.id.tv_eth, "field 'tv_eth'", TextView.class);
    target.et_notes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'et_notes'", EditText.class);
    // ll_back gets only a listener and no field on the activity.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_right, "method 'onViewClicked'");
    imageRightView = view;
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
    SendOutActivity target = this.target;
    // Only the first unbind() works, because target is cleared there; a second call throws instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etAddress = null;
    target.ivScan = null;
    target.layout = null;
    target.tv_start = null;
    target.tv_end = null;
    target.tv_num = null;
    target.tv_miner_r = null;
    target.tv_miner_v = null;
    target.rlBar = null;
    target.sb_bar = null;
    target.et_aumont = null;
    target.tv_num_right = null;
    target.tv_btn = null;
    target.tv_eth = null;
    target.et_notes = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity.
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    imageRightView.setOnClickListener(null);
    imageRightView = null;
  }
}
