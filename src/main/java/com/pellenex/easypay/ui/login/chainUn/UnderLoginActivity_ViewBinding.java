/*
 * Connects UnderLoginActivity to its layout. The constructor finds the three inputs and the phone
 * container by id and stores them in the activity. It sends taps on sign-in, switch, sign-up and
 * forget-password to the activity's single onViewClicked. unbind reverses this once, nulling the
 * six fields and removing the four listeners; calling it again throws.
 */
package com.pellenex.easypay.ui.login.chainUn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;

public class UnderLoginActivity_ViewBinding implements Unbinder {
  private UnderLoginActivity target;

  /**
   * All four clickable views are kept because sign-up and forget-password have no field in the
   * activity, and unbind needs each one to remove its listener.
   */
  private View viewTvSignIn;

  private View viewTvSwitch;

  private View viewTvSingUp;

  private View viewTvForgetPwd;

  /**
   * Uses the window decor view as the search root, so the content layout must be set before
   * binding.
   */
  @UiThread
  public UnderLoginActivity_ViewBinding(UnderLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnderLoginActivity_ViewBinding(final UnderLoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view class throws, with the quoted field name in the message.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.et_mail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'et_mail'", EditText.class);
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sign_in, "field 'tv_sign_in' and method 'onViewClicked'");
    target.tv_sign_in = Utils.castView(view, R.id.tv_sign_in, "field 'tv_sign_in'", TextView.class);
    viewTvSignIn = view;
    // Each listener is debounced, so a burst of rapid taps produces fewer calls. All four pass the
    // tapped view, which onViewClicked switches on by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tv_switch' and method 'onViewClicked'");
    target.tv_switch = Utils.castView(view, R.id.tv_switch, "field 'tv_switch'", TextView.class);
    viewTvSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sing_up, "method 'onViewClicked'");
    viewTvSingUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClicked'");
    viewTvForgetPwd = view;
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
    UnderLoginActivity target = this.target;
    // Guards against a second unbind after the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_pwd = null;
    target.et_mail = null;
    target.ll_phone = null;
    target.tv_sign_in = null;
    target.tv_switch = null;

    // Detaching the listeners releases their captured reference to the activity.
    viewTvSignIn.setOnClickListener(null);
    viewTvSignIn = null;
    viewTvSwitch.setOnClickListener(null);
    viewTvSwitch = null;
    viewTvSingUp.setOnClickListener(null);
    viewTvSingUp = null;
    viewTvForgetPwd.setOnClickListener(null);
    viewTvForgetPwd = null;
  }
}
