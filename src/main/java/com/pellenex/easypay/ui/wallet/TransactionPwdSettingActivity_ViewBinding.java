/*
 * Connects a TransactionPwdSettingActivity to its layout. The constructor looks up each required
 * view by id, stores it in the activity's fields, and puts click listeners on tv_next and tv_back
 * that forward to the activity's onViewClicked. Those two views are also kept here so unbind can
 * detach their listeners. unbind then nulls every field it set, and it may run only once.
 */
package com.pellenex.easypay.ui.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;
import com.pellenex.easypay.widget.NormalTitleBar;

public class TransactionPwdSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which treats a null here as a second call and
   * throws.
   */
  private TransactionPwdSettingActivity target;

  /**
   * Kept so unbind can remove the listeners; tv_back is bound only for clicks and has no matching
   * field in the activity.
   */
  private View tvNextView;
  private View tvBackView;

  @UiThread
  public TransactionPwdSettingActivity_ViewBinding(TransactionPwdSettingActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionPwdSettingActivity_ViewBinding(final TransactionPwdSettingActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etNewpwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewpwd'", EditText.class);
    // tv_next is both a field and a click source, so it is looked up once, cast for the field, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onViewClicked'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    tvNextView = view;
    // The debouncing listener ignores a repeat tap that comes in right after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_no_pwd = Utils.findRequiredViewAsType(source, R.id.tv_no_pwd, "field 'tv_no_pwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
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
    TransactionPwdSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tv_error = null;
    target.etPwd = null;
    target.etNewpwd = null;
    target.tv_next = null;
    target.tv_no_pwd = null;

    // Listeners are cleared before the references are dropped, so these views stop calling back
    // into the released activity.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
