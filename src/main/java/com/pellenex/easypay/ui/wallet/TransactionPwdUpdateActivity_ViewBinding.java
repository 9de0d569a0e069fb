/*
 * Binds TransactionPwdUpdateActivity's fields to views in its layout and sends clicks on eight
 * views to its onViewClicked. Three views (tv_hint, tv_next, rl_transaction_pwd) are both fields
 * and click sources, so each is looked up once and then cast. Five others are looked up only to
 * attach listeners. Every view with a listener is kept in a field so unbind can detach it, and
 * unbind also nulls all thirteen activity fields it set.
 */
package com.pellenex.easypay.ui.wallet;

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
import com.pellenex.easypay.widget.NormalTitleBar;

public class TransactionPwdUpdateActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here makes a second unbind throw.
   */
  private TransactionPwdUpdateActivity target;

  /**
   * Kept only so unbind can remove the listeners; tv_back, ll_pwd, fl_pass1, tv_title and tv_pass1
   * have no matching field in the activity.
   */
  private View tvHintView;
  private View tvNextView;
  private View rlTransactionPwdView;
  private View tvBackView;
  private View llPwdView;
  private View flPass1View;
  private View tvTitleView;
  private View tvPass1View;

  @UiThread
  public TransactionPwdUpdateActivity_ViewBinding(TransactionPwdUpdateActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionPwdUpdateActivity_ViewBinding(final TransactionPwdUpdateActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from source, with the quoted description
    // naming the field, so the layout must contain every id bound here.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etNewpwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewpwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_hint, "field 'tv_hint' and method 'onViewClicked'");
    target.tv_hint = Utils.castView(view, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    tvHintView = view;
    // Debounced, so a rapid second tap on the same control does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onViewClicked'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_transaction_pwd, "field 'rl_transaction_pwd' and method 'onViewClicked'");
    target.rl_transaction_pwd = Utils.castView(view, R.id.rl_transaction_pwd, "field 'rl_transaction_pwd'", RelativeLayout.class);
    rlTransactionPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are plain typed lookups.
    target.et_t_pwd = Utils.findRequiredViewAsType(source, R.id.et_t_pwd, "field 'et_t_pwd'", EditText.class);
    target.rl_centent = Utils.findRequiredViewAsType(source, R.id.rl_centent, "field 'rl_centent'", RelativeLayout.class);
    target.ll_bar_centent = Utils.findRequiredViewAsType(source, R.id.ll_bar_centent, "field 'll_bar_centent'", LinearLayout.class);
    target.ll_bar_right = Utils.findRequiredViewAsType(source, R.id.ll_bar_right, "field 'll_bar_right'", LinearLayout.class);
    target.ll_bar_centent2 = Utils.findRequiredViewAsType(source, R.id.ll_bar_centent2, "field 'll_bar_centent2'", LinearLayout.class);
    target.ll_bar_right_2 = Utils.findRequiredViewAsType(source, R.id.ll_bar_right_2, "field 'll_bar_right_2'", LinearLayout.class);
    // The activity switches on the clicked view's id to decide what each of these taps does.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pwd, "method 'onViewClicked'");
    llPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_pass1, "method 'onViewClicked'");
    flPass1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "method 'onViewClicked'");
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pass1, "method 'onViewClicked'");
    tvPass1View = view;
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
    TransactionPwdUpdateActivity target = this.target;
    // Guards against a second call, since the listener fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tv_error = null;
    target.etPwd = null;
    target.etNewpwd = null;
    target.tv_hint = null;
    target.tv_next = null;
    target.rl_transaction_pwd = null;
    target.et_t_pwd = null;
    target.rl_centent = null;
    target.ll_bar_centent = null;
    target.ll_bar_right = null;
    target.ll_bar_centent2 = null;
    target.ll_bar_right_2 = null;

    // Listeners are removed before the references are dropped, so no click reaches the activity
    // after its fields are cleared.
    tvHintView.setOnClickListener(null);
    tvHintView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    rlTransactionPwdView.setOnClickListener(null);
    rlTransactionPwdView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    llPwdView.setOnClickListener(null);
    llPwdView = null;
    flPass1View.setOnClickListener(null);
    flPass1View = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    tvPass1View.setOnClickListener(null);
    tvPass1View = null;
  }
}
