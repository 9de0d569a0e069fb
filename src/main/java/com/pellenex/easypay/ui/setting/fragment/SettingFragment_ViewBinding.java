/*
 * Connects SettingFragment to its inflated layout. The constructor looks up the three clickable
 * views, stores the card in the fragment's field and routes each click to onViewClicked. unbind
 * reverses all of this. The binding keeps its own references to the views so it can detach their
 * listeners without going through the fragment.
 */
package com.pellenex.easypay.ui.setting.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;
import com.pellenex.easypay.widget.CardlabelView;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View cvMultilingualView;

  private View btnEnglishView;

  private View btnChineseView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the field and method that needed it in that error.
    view = Utils.findRequiredView(source, R.id.cv_multilingual, "field 'cvMultilingual' and method 'onViewClicked'");
    target.cvMultilingual = Utils.castView(view, R.id.cv_multilingual, "field 'cvMultilingual'", CardlabelView.class);
    cvMultilingualView = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching the fragment's single
    // handler, which then branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_english, "method 'onViewClicked'");
    btnEnglishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chinese, "method 'onViewClicked'");
    btnChineseView = view;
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
    // Clearing target first makes a second unbind throw IllegalStateException instead of touching
    // views that were already released. Removing the listeners stops the views from calling into
    // the fragment.
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvMultilingual = null;

    cvMultilingualView.setOnClickListener(null);
    cvMultilingualView = null;
    btnEnglishView.setOnClickListener(null);
    btnEnglishView = null;
    btnChineseView.setOnClickListener(null);
    btnChineseView = null;
  }
}
