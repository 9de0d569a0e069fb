/*
 * Binds ContactsMainActivity's fragments container and title bar, routes taps on ll_back to
 * onViewClicked, and undoes all of this in unbind. The one-argument constructor uses the
 * activity's decor view as the root, so it must run after the content view is set.
 */
package com.pellenex.easypay.ui.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;
import com.pellenex.easypay.widget.NormalTitleBar;

public class ContactsMainActivity_ViewBinding implements Unbinder {
  private ContactsMainActivity target;

  private View llBackView;

  @UiThread
  public ContactsMainActivity_ViewBinding(ContactsMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactsMainActivity_ViewBinding(final ContactsMainActivity target, View source) {
    this.target = target;

    View view;
    target.fragments = Utils.findRequiredViewAsType(source, R.id.fragments, "field 'fragments'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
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
    ContactsMainActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragments = null;
    target.titleBar = null;

    // Removing the listener drops the reference to the activity that the anonymous listener
    // captured.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
