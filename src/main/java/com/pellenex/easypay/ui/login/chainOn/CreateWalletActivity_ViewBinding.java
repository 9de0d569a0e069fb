/*
 * Binds CreateWalletActivity's four view fields by id and sends clicks on tv_btn and ll_back to
 * onViewClicked through debouncing listeners. The two clickable views are kept so that unbind can
 * remove their listeners after setting the activity's fields to null. A second unbind throws
 * IllegalStateException.
 */
package com.pellenex.easypay.ui.login.chainOn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;
import com.pellenex.easypay.widget.NormalTitleBar;

public class CreateWalletActivity_ViewBinding implements Unbinder {
    private CreateWalletActivity target;

    private View viewTvBtn;
    private View viewLlBack;

    @UiThread
    public CreateWalletActivity_ViewBinding(CreateWalletActivity target) {
        // Uses the window's decor view as the lookup root, so the content layout must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateWalletActivity_ViewBinding(final CreateWalletActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
        target.tv_word = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tv_word'", TextView.class);
        // tv_btn is looked up once. It serves both as the tvBtn field, after castView checks its
        // type, and as a click source.
        view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
        target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
        viewTvBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // A missing id or a view that is not a CheckBox makes this lookup fail with the quoted
        // field description.
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        viewLlBack = view;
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
        CreateWalletActivity target = this.target;
        // Clearing target first makes any later unbind call throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.tv_word = null;
        target.tvBtn = null;
        target.checkBox = null;

        // Detaching the listeners drops their references to the activity.
        viewTvBtn.setOnClickListener(null);
        viewTvBtn = null;
        viewLlBack.setOnClickListener(null);
        viewLlBack = null;
    }
}
