/*
 * Connects AddDappActivity to its layout: the constructor finds each required view by id, casts it
 * to the field's type and stores it on the activity, then gives ll_back a debounced click listener
 * that calls onViewClicked. unbind reverses this one time only, clearing the activity's view
 * fields and the listener, and a second call throws IllegalStateException.
 */
package com.pellenex.easypay.ui.consultormark;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;
import com.pellenex.easypay.widget.NormalTitleBar;

public class AddDappActivity_ViewBinding implements Unbinder {
  private AddDappActivity target;

  private View llBackView;

  @UiThread
  public AddDappActivity_ViewBinding(AddDappActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDappActivity_ViewBinding(final AddDappActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has a different type; the quoted string names the
    // field in that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    target.rvGame = Utils.findRequiredViewAsType(source, R.id.rv_game, "field 'rvGame'", RecyclerView.class);
    target.rvExchange = Utils.findRequiredViewAsType(source, R.id.rv_exchange, "field 'rvExchange'", RecyclerView.class);
    target.rvTool = Utils.findRequiredViewAsType(source, R.id.rv_tool, "field 'rvTool'", RecyclerView.class);
    target.rvSocial = Utils.findRequiredViewAsType(source, R.id.rv_social, "field 'rvSocial'", RecyclerView.class);
    // The view is kept in llBackView so that unbind can remove the listener set below.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    // The debouncing listener filters out rapid repeat clicks before passing a click to doClick.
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
    AddDappActivity target = this.target;
    // A null target means unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvGame = null;
    target.rvExchange = null;
    target.rvTool = null;
    target.rvSocial = null;

    // Clearing the listener drops the reference that the back view holds, through the anonymous
    // listener, to the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
