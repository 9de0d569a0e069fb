/*
 * Connects LoginActivity's annotated fields to the views in its layout and routes clicks on four
 * views to onViewClicked through ButterKnife's DebouncingOnClickListener. The constructor looks up
 * each id under the source view and fails if a required view is missing or has the wrong type. It
 * keeps references to the clickable views so that unbind can detach their listeners. unbind also
 * nulls the activity's bound fields and may run only once.
 */
package com.pellenex.easypay.ui.login.chainOn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View rlImportView;
  private View btnCreateView;
  private View tvServerView;
  private View llBoxView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // rl_import is both a field and a click target, so one lookup fills the field and receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_import, "field 'rlImport' and method 'onViewClicked'");
    target.rlImport = Utils.castView(view, R.id.rl_import, "field 'rlImport'", RelativeLayout.class);
    rlImportView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.etWord = Utils.findRequiredViewAsType(source, R.id.et_word, "field 'etWord'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_create, "field 'btn_create' and method 'onViewClicked'");
    target.btn_create = Utils.castView(view, R.id.btn_create, "field 'btn_create'", TextView.class);
    btnCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tv_server and ll_box have no fields; only the view is kept, so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.tv_server, "method 'onViewClicked'");
    tvServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_box, "method 'onViewClicked'");
    llBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared first, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlImport = null;
    target.checkBox = null;
    target.etWord = null;
    target.btn_create = null;

    rlImportView.setOnClickListener(null);
    rlImportView = null;
    btnCreateView.setOnClickListener(null);
    btnCreateView = null;
    tvServerView.setOnClickListener(null);
    tvServerView = null;
    llBoxView.setOnClickListener(null);
    llBoxView = null;
  }
}
