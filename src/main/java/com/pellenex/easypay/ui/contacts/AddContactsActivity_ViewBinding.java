/*
 * Connects AddContactsActivity's annotated fields to views in its layout and routes clicks on the
 * five clickable views to onViewClicked through debouncing listeners. Each clickable view is also
 * kept in a field here so unbind can detach its listener. unbind may run only once, and afterwards
 * the activity's view fields are null.
 */
package com.pellenex.easypay.ui.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;
import com.pellenex.easypay.widget.NormalTitleBar;

public class AddContactsActivity_ViewBinding implements Unbinder {
    private AddContactsActivity target;

    private View tvBtnView;
    private View ivScanView;
    private View rlCurrView;
    private View ivBzView;
    private View llBackView;

    @UiThread
    public AddContactsActivity_ViewBinding(AddContactsActivity target) {
        // Uses the window's decor view as the search root, and each required lookup throws if its
        // id is missing from the layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddContactsActivity_ViewBinding(final AddContactsActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
        target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
        target.et_currency_value = Utils.findRequiredViewAsType(source, R.id.et_currency_value, "field 'et_currency_value'", EditText.class);
        target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark_value, "field 'et_remark'", EditText.class);
        // The save button, the scan icon and both currency controls each get a field and a click
        // listener; this pattern repeats for each of them.
        view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tv_btn' and method 'onViewClicked'");
        target.tv_btn = Utils.castView(view, R.id.tv_btn, "field 'tv_btn'", TextView.class);
        tvBtnView = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so a fast double
        // tap on save reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_scan, "field 'iv_scan' and method 'onViewClicked'");
        target.iv_scan = Utils.castView(view, R.id.iv_scan, "field 'iv_scan'", ImageView.class);
        ivScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_curr, "field 'rl_curr' and method 'onViewClicked'");
        target.rl_curr = Utils.castView(view, R.id.rl_curr, "field 'rl_curr'", RelativeLayout.class);
        rlCurrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_bz, "field 'iv_bz' and method 'onViewClicked'");
        target.iv_bz = Utils.castView(view, R.id.iv_bz, "field 'iv_bz'", ImageView.class);
        ivBzView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ll_back has no field in the activity and is looked up only to attach the click, so this
        // reference is the only one that unbind can clear.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        llBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });


    }

    @CallSuper
    @Override
    public void unbind() {
        AddContactsActivity target = this.target;
        // A second call finds target already null and throws, instead of touching views that were
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the activity's bound fields are null, so activity code must not use them
        // after unbind.
        target.titleBar = null;
        target.et_address = null;
        target.et_currency_value = null;
        target.et_remark = null;
        target.tv_btn = null;
        target.iv_scan = null;
        target.rl_curr = null;
        target.iv_bz = null;

        // Each listener is removed before its reference is dropped, so the views stop calling back
        // into the activity.
        tvBtnView.setOnClickListener(null);
        tvBtnView = null;
        ivScanView.setOnClickListener(null);
        ivScanView = null;
        rlCurrView.setOnClickListener(null);
        rlCurrView = null;
        ivBzView.setOnClickListener(null);
        ivBzView = null;
        llBackView.setOnClickListener(null);
        llBackView = null;
    }
}
