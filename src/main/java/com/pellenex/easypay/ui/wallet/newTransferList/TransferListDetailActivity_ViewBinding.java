/*
 * Binds the views of the TransferListDetailActivity layout to the activity's fields and sends
 * their clicks to the activity's single onViewClicked(View) handler; unbind reverses this. The
 * constructor finds each view by id under the source view and casts it to the field's declared
 * type. It also keeps a private reference to every clickable view so that unbind can later remove
 * its listener. Ten views forward clicks: four are also stored as fields, and six are click
 * targets only. Call unbind at most once; a second call throws because target is already null.
 */
package com.pellenex.easypay.ui.wallet.newTransferList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;

public class TransferListDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; unbind treats null as "already released" and
   * rejects a second call.
   */
  private TransferListDetailActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on this view; the nine view fields
   * below follow the same pattern.
   */
  private View viewTvIdV;

  private View viewTvHashV;

  private View viewTvRecipientV;

  private View viewTvSendV;

  private View viewTvBack;

  private View viewLlBack;

  private View viewIvHashR;

  private View viewIvRecipientR;

  private View viewIvSendR;

  private View viewIvIdR;

  @UiThread
  public TransferListDetailActivity_ViewBinding(TransferListDetailActivity target) {
    // Searches from the window's decor view, so every id must exist somewhere in the activity's
    // whole view tree; the activity's content view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferListDetailActivity_ViewBinding(final TransferListDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source has no view with that id or the view is not of the
    // requested class, so layout ids and field types must match; the quoted text is used in that
    // error message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    // The field tv_id_ll is bound to id tv_id_l; renaming either one means keeping this mapping in
    // step.
    target.tv_id_ll = Utils.findRequiredViewAsType(source, R.id.tv_id_l, "field 'tv_id_ll'", TextView.class);
    // For views that are both fields and click targets, the raw view is found once, cast for the
    // field and also kept in viewTvIdV for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_id_v, "field 'tv_id_v' and method 'onViewClicked'");
    target.tv_id_v = Utils.castView(view, R.id.tv_id_v, "field 'tv_id_v'", TextView.class);
    viewTvIdV = view;
    // Every listener calls the same onViewClicked, so the activity must branch on the clicked
    // view's id. ButterKnife's debouncing drops further clicks until the main thread has handled
    // the current one, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hash_v, "field 'tv_hash_v' and method 'onViewClicked'");
    target.tv_hash_v = Utils.castView(view, R.id.tv_hash_v, "field 'tv_hash_v'", TextView.class);
    viewTvHashV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recipient_v, "field 'tv_recipient_v' and method 'onViewClicked'");
    target.tv_recipient_v = Utils.castView(view, R.id.tv_recipient_v, "field 'tv_recipient_v'", TextView.class);
    viewTvRecipientV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_v, "field 'tv_send_v' and method 'onViewClicked'");
    target.tv_send_v = Utils.castView(view, R.id.tv_send_v, "field 'tv_send_v'", TextView.class);
    viewTvSendV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_miner_v = Utils.findRequiredViewAsType(source, R.id.tv_miner_v, "field 'tv_miner_v'", TextView.class);
    target.tv_confirm_num_v = Utils.findRequiredViewAsType(source, R.id.tv_confirm_num_v, "field 'tv_confirm_num_v'", TextView.class);
    target.tv_block_v = Utils.findRequiredViewAsType(source, R.id.tv_block_v, "field 'tv_block_v'", TextView.class);
    target.tv_trading_time_v = Utils.findRequiredViewAsType(source, R.id.tv_trading_time_v, "field 'tv_trading_time_v'", TextView.class);
    target.tv_remark_v = Utils.findRequiredViewAsType(source, R.id.tv_remark_v, "field 'tv_remark_v'", TextView.class);
    target.rl_id = Utils.findRequiredViewAsType(source, R.id.rl_id, "field 'rl_id'", RelativeLayout.class);
    target.rl_hash = Utils.findRequiredViewAsType(source, R.id.rl_hash, "field 'rl_hash'", RelativeLayout.class);
    target.rl_from_address = Utils.findRequiredViewAsType(source, R.id.rl_from_address, "field 'rl_from_address'", RelativeLayout.class);
    target.rl_to_address = Utils.findRequiredViewAsType(source, R.id.rl_to_address, "field 'rl_to_address'", RelativeLayout.class);
    target.rl_miner = Utils.findRequiredViewAsType(source, R.id.rl_miner, "field 'rl_miner'", RelativeLayout.class);
    target.rl_confirm = Utils.findRequiredViewAsType(source, R.id.rl_confirm, "field 'rl_confirm'", RelativeLayout.class);
    target.rl_block = Utils.findRequiredViewAsType(source, R.id.rl_block, "field 'rl_block'", RelativeLayout.class);
    target.rl_time = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
    target.rl_remark = Utils.findRequiredViewAsType(source, R.id.rl_remark, "field 'rl_remark'", RelativeLayout.class);
    target.tv_hash_l = Utils.findRequiredViewAsType(source, R.id.tv_hash_l, "field 'tv_hash_l'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    // These six views are looked up only to attach the click handler; no activity field receives
    // them.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    viewTvBack = view;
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
    view = Utils.findRequiredView(source, R.id.iv_hash_r, "method 'onViewClicked'");
    viewIvHashR = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_recipient_r, "method 'onViewClicked'");
    viewIvRecipientR = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send_r, "method 'onViewClicked'");
    viewIvSendR = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_r, "method 'onViewClicked'");
    viewIvIdR = view;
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
    TransferListDetailActivity target = this.target;
    // The target is copied into a local before this.target is nulled, so the fields can still be
    // cleared through the local after the double-unbind guard has been armed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the layout's views.
    target.tv_title = null;
    target.iv_img = null;
    target.tv_num = null;
    target.tv_money = null;
    target.tv_id_ll = null;
    target.tv_id_v = null;
    target.tv_hash_v = null;
    target.tv_recipient_v = null;
    target.tv_send_v = null;
    target.tv_miner_v = null;
    target.tv_confirm_num_v = null;
    target.tv_block_v = null;
    target.tv_trading_time_v = null;
    target.tv_remark_v = null;
    target.rl_id = null;
    target.rl_hash = null;
    target.rl_from_address = null;
    target.rl_to_address = null;
    target.rl_miner = null;
    target.rl_confirm = null;
    target.rl_block = null;
    target.rl_time = null;
    target.rl_remark = null;
    target.tv_hash_l = null;
    target.tv_start = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the activity as target; a view that outlives the binding would otherwise keep the
    // activity reachable.
    viewTvIdV.setOnClickListener(null);
    viewTvIdV = null;
    viewTvHashV.setOnClickListener(null);
    viewTvHashV = null;
    viewTvRecipientV.setOnClickListener(null);
    viewTvRecipientV = null;
    viewTvSendV.setOnClickListener(null);
    viewTvSendV = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewIvHashR.setOnClickListener(null);
    viewIvHashR = null;
    viewIvRecipientR.setOnClickListener(null);
    viewIvRecipientR = null;
    viewIvSendR.setOnClickListener(null);
    viewIvSendR = null;
    viewIvIdR.setOnClickListener(null);
    viewIvIdR = null;
  }
}
