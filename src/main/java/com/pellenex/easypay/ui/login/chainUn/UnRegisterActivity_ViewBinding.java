/*
 * Looks up each view of an UnRegisterActivity layout by id, casts it to the declared type and
 * stores it in the activity's fields. The next button and the back layout also get click listeners
 * that forward to target.onViewClicked. unbind reverses all of this: it nulls the activity's view
 * fields and removes both listeners, and calling it a second time throws. The one-argument
 * constructor searches the window's decor view, so the content view must already be set when it
 * runs.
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

public class UnRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind nulls it and uses that null to reject a second call.
   */
  private UnRegisterActivity target;

  /**
   * Kept only so unbind can detach the click listener from the next button.
   */
  private View tvNextView;

  /**
   * ll_back has no field on the activity, so this reference is the only way unbind can reach it.
   */
  private View llBackView;

  @UiThread
  public UnRegisterActivity_ViewBinding(UnRegisterActivity target) {
    // The decor view is the root of the whole window, so every id set by setContentView is found
    // from here.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnRegisterActivity_ViewBinding(final UnRegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that exception's message.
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
    // One lookup serves both the field and the click binding, so the view is found once and then
    // cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onViewClicked'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    tvNextView = view;
    // A DebouncingOnClickListener drops a click that arrives before the previous debounced click
    // has been released, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a click method is bound to ll_back, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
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
    UnRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind fails the null check above.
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

    // Removing the listeners drops the anonymous listeners, which hold a reference to target.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
