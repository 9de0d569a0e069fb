/*
 * Connects ContactsFragment's view fields and its click handler to the views inside a given root
 * view, and later detaches them. The constructor looks up each id in source, casts the view to the
 * field's declared type and stores it on the fragment. Eight of the views also get a debouncing
 * click listener that forwards to the fragment's single onViewClicked method, which must tell them
 * apart by view id. Those eight views are also kept here so that unbind can remove their
 * listeners. The constructor must run on the UI thread before the fragment reads its fields, and
 * unbind may be called only once.
 */
package com.pellenex.easypay.ui.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;
import com.pellenex.easypay.ui.contacts.indexLib.IndexBar.widget.IndexBar;
import com.pellenex.easypay.widget.NormalTitleBar;

public class ContactsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the bindings. unbind sets it to null, and that is how a second
   * unbind call is detected.
   */
  private ContactsFragment target;

  /**
   * Kept only so that unbind can clear the listener set in the constructor; the same holds for the
   * seven View fields below.
   */
  private View tvBtn1View;

  private View tvBtn2View;

  private View rbLocalView;

  private View rbCloudView;

  private View btnView;

  private View imageRightView;

  private View llBackView;

  private View imageRight2View;

  @UiThread
  public ContactsFragment_ViewBinding(final ContactsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing from source or the
    // view has another type. A layout change therefore shows up here at bind time, not later as a
    // null field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", LinearLayout.class);
    target.flAddress = Utils.findRequiredViewAsType(source, R.id.fl_address, "field 'flAddress'", FrameLayout.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", LinearLayout.class);
    // A view that is both a field and a click target is found once, cast for the field, kept for
    // unbind and then given a listener. The description string names both uses, so a failed lookup
    // says which binding needed it.
    view = Utils.findRequiredView(source, R.id.tv_btn1, "field 'tv_btn1' and method 'onViewClicked'");
    target.tv_btn1 = Utils.castView(view, R.id.tv_btn1, "field 'tv_btn1'", TextView.class);
    tvBtn1View = view;
    // Each listener passes the clicked view on, so onViewClicked receives that view and can switch
    // on its id. The debouncing base class drops a second click that arrives before the first has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn2, "field 'tv_btn2' and method 'onViewClicked'");
    target.tv_btn2 = Utils.castView(view, R.id.tv_btn2, "field 'tv_btn2'", TextView.class);
    tvBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.tv_noData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tv_noData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_local, "field 'rb_local' and method 'onViewClicked'");
    target.rb_local = Utils.castView(view, R.id.rb_local, "field 'rb_local'", RadioButton.class);
    rbLocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_cloud, "field 'rb_cloud' and method 'onViewClicked'");
    target.rb_cloud = Utils.castView(view, R.id.rb_cloud, "field 'rb_cloud'", RadioButton.class);
    rbCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four ids are click targets only: the fragment has no field for them, so the local View
    // reference is the only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_right, "method 'onViewClicked'");
    imageRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_right2, "method 'onViewClicked'");
    imageRight2View = view;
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
    ContactsFragment target = this.target;
    // Checking target and then nulling it means a repeated unbind throws instead of clearing the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields lets the old view tree be collected; any code that reads
    // these fields after unbind sees null.
    target.titleBar = null;
    target.mRv = null;
    target.mTvSideBarHint = null;
    target.mIndexBar = null;
    target.rlNoData = null;
    target.flAddress = null;
    target.ll_search = null;
    target.tvLoading = null;
    target.tv_btn1 = null;
    target.tv_btn2 = null;
    target.iv_logo = null;
    target.tv_noData = null;
    target.rb_local = null;
    target.rb_cloud = null;

    // Removing each listener breaks the link from the view back to the fragment, because every
    // anonymous listener captures target.
    tvBtn1View.setOnClickListener(null);
    tvBtn1View = null;
    tvBtn2View.setOnClickListener(null);
    tvBtn2View = null;
    rbLocalView.setOnClickListener(null);
    rbLocalView = null;
    rbCloudView.setOnClickListener(null);
    rbCloudView = null;
    btnView.setOnClickListener(null);
    btnView = null;
    imageRightView.setOnClickListener(null);
    imageRightView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    imageRight2View.setOnClickListener(null);
    imageRight2View = null;
  }
}
