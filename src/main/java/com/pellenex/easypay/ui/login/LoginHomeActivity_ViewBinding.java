/*
 * Connects the ll_down and ll_up views of LoginHomeActivity to its onViewClicked method and
 * removes those listeners when unbound.
 */
package com.pellenex.easypay.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;

public class LoginHomeActivity_ViewBinding implements Unbinder {
  private LoginHomeActivity target;

  private View llDownView;
  private View llUpView;

  @UiThread
  public LoginHomeActivity_ViewBinding(LoginHomeActivity target) {
    // Looks the views up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginHomeActivity_ViewBinding(final LoginHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout lacks the id, and the description names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ll_down, "method 'onViewClicked'");
    llDownView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_up, "method 'onViewClicked'");
    llUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Only one unbind is allowed; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners and the references lets the views and the activity be released.
    llDownView.setOnClickListener(null);
    llDownView = null;
    llUpView.setOnClickListener(null);
    llUpView = null;
  }
}
