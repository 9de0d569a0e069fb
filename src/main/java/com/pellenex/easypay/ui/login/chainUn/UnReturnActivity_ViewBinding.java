/*
 * Connects UnReturnActivity to its layout. The constructor looks up each view by id from a root
 * view and stores it in the activity's fields. It also routes clicks on tv_next and ll_back to the
 * activity's onViewClicked. The fields and listeners stay set until unbind clears them again, and
 * unbind may run only once per binding because a second call throws.
 */
package com.pellenex.easypay.ui.login.chainUn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;
import com.pellenex.easypay.ui.login.chainUn.widget.UnArrowView;
import com.pellenex.easypay.ui.login.chainUn.widget.UnCodeView;
import com.pellenex.easypay.ui.login.chainUn.widget.UnImgView;
import com.pellenex.easypay.widget.NormalTitleBar;

public class UnReturnActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks a binding that has already been
   * cleared.
   */
  private UnReturnActivity target;

  /**
   * Kept so unbind can remove the click listener; tv_next is also stored in the activity's own
   * field.
   */
  private View viewTvNext;

  /**
   * ll_back has no field in the activity, so this reference is the only handle unbind has to its
   * listener.
   */
  private View viewLlBack;

  /**
   * Binds against the activity's window decor view, so the content view must already be set or the
   * required lookups below fail.
   */
  @UiThread
  public UnReturnActivity_ViewBinding(UnReturnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnReturnActivity_ViewBinding(final UnReturnActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is absent from the layout or
    // the view is not of the given class. A layout change that drops or retypes one of these views
    // therefore breaks binding as soon as this constructor runs.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    target.uiv_phone = Utils.findRequiredViewAsType(source, R.id.uiv_phone, "field 'uiv_phone'", UnImgView.class);
    target.uiv_code = Utils.findRequiredViewAsType(source, R.id.uiv_code, "field 'uiv_code'", UnImgView.class);
    target.uiv_pwd = Utils.findRequiredViewAsType(source, R.id.uiv_pwd, "field 'uiv_pwd'", UnImgView.class);
    target.uav_1 = Utils.findRequiredViewAsType(source, R.id.uav_1, "field 'uav_1'", UnArrowView.class);
    target.uav_2 = Utils.findRequiredViewAsType(source, R.id.uav_2, "field 'uav_2'", UnArrowView.class);
    target.ll_one = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'll_one'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
    target.rl_three = Utils.findRequiredViewAsType(source, R.id.rl_three, "field 'rl_three'", RelativeLayout.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    target.et_mail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'et_mail'", EditText.class);
    target.unCodeView = Utils.findRequiredViewAsType(source, R.id.uncodeview, "field 'unCodeView'", UnCodeView.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.et_new_pwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'et_new_pwd'", EditText.class);
    target.tv_error2 = Utils.findRequiredViewAsType(source, R.id.tv_error2, "field 'tv_error2'", TextView.class);
    // tv_next needs both a field and a listener, so it is found once as a plain View, cast for the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onViewClicked'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    viewTvNext = view;
    // The debouncing listener filters rapid repeat clicks. Both buttons forward to the same
    // onViewClicked, with the clicked view as argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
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
    UnReturnActivity target = this.target;
    // A second unbind throws, since the target was already dropped by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.uiv_phone = null;
    target.uiv_code = null;
    target.uiv_pwd = null;
    target.uav_1 = null;
    target.uav_2 = null;
    target.ll_one = null;
    target.content = null;
    target.rl_three = null;
    target.tv_account = null;
    target.et_mail = null;
    target.unCodeView = null;
    target.et_pwd = null;
    target.tv_error = null;
    target.et_new_pwd = null;
    target.tv_error2 = null;
    target.tv_next = null;

    // Removing the listeners drops the anonymous classes' captured reference to the activity, so
    // these views no longer keep it reachable.
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
  }
}
