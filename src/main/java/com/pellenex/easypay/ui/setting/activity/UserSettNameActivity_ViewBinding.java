/*
 * Connects UserSettNameActivity to its layout in ButterKnife style. It finds the title bar and the
 * name field and stores them in the activity's fields, then puts debounced click listeners on the
 * save, back and clear views that all call onViewClicked. Those three views are kept in fields so
 * unbind can remove the listeners and drop every reference. unbind may run only once.
 */
package com.pellenex.easypay.ui.setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;
import com.pellenex.easypay.widget.NormalTitleBar;

public class UserSettNameActivity_ViewBinding implements Unbinder {
    private UserSettNameActivity target;

    private View tvRightView;
    private View llBackView;
    private View llXView;

    @UiThread
    public UserSettNameActivity_ViewBinding(UserSettNameActivity target) {
        // Uses the window's decor view as the root, so each lookup searches the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserSettNameActivity_ViewBinding(final UserSettNameActivity target, View source) {
        this.target = target;

        View view;
        // A missing or wrongly typed view makes this throw, and the quoted text names the field in
        // that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
        tvRightView = view;
        // The debouncing listener drops a second click that arrives in the same main-thread pass
        // as the first.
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
        view = Utils.findRequiredView(source, R.id.ll_x, "method 'onViewClicked'");
        llXView = view;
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
        UserSettNameActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.et_name = null;

        // Clearing the listeners stops the views from keeping the activity reachable through their
        // callbacks.
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        llBackView.setOnClickListener(null);
        llBackView = null;
        llXView.setOnClickListener(null);
        llXView = null;
    }
}
