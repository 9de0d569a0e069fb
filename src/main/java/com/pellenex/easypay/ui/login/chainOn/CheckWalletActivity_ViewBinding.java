/*
 * Binds CheckWalletActivity's annotated view fields to views looked up by id, and routes clicks on
 * tv_btn, ll_back and tv_right to onViewClicked. The constructor fills the fields and attaches the
 * listeners, keeping each clickable view so unbind can detach it later. unbind clears everything
 * and may run only once.
 */
package com.pellenex.easypay.ui.login.chainOn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;
import com.pellenex.easypay.ui.login.chainOn.widget.DragGridLayout;
import com.pellenex.easypay.widget.NormalTitleBar;

public class CheckWalletActivity_ViewBinding implements Unbinder {
    private CheckWalletActivity target;

    private View viewTvBtn;
    private View viewLlBack;
    private View viewTvRight;

    @UiThread
    public CheckWalletActivity_ViewBinding(CheckWalletActivity target) {
        // With no source view given, lookups run against the window's decor view, so the layout
        // must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckWalletActivity_ViewBinding(final CheckWalletActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted field description if the id is missing or
        // the view has another type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
        target.dragShow = Utils.findRequiredViewAsType(source, R.id.dgl_main_show, "field 'dragShow'", DragGridLayout.class);
        target.dragHide = Utils.findRequiredViewAsType(source, R.id.dgl_main_bottom, "field 'dragHide'", DragGridLayout.class);
        // tv_btn is looked up once. It serves both as the tv_btn field, after castView checks its
        // type, and as a click source.
        view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tv_btn' and method 'onViewClicked'");
        target.tv_btn = Utils.castView(view, R.id.tv_btn, "field 'tv_btn'", TextView.class);
        viewTvBtn = view;
        // Each debouncing listener forwards to onViewClicked, which tells the three views apart by
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.et_word = Utils.findRequiredViewAsType(source, R.id.et_word, "field 'et_word'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        viewLlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
        viewTvRight = view;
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
        CheckWalletActivity target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.dragShow = null;
        target.dragHide = null;
        target.tv_btn = null;
        target.et_word = null;

        // Listeners are removed from the kept views so they no longer reference the activity.
        viewTvBtn.setOnClickListener(null);
        viewTvBtn = null;
        viewLlBack.setOnClickListener(null);
        viewLlBack = null;
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
    }
}
