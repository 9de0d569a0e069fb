/*
 * Connects UnArrowView's three annotated text-view fields to views found by id under a source
 * view, and unbind clears them again. One binding serves one target: the first unbind drops the
 * stored reference, so a second call throws.
 */
package com.pellenex.easypay.ui.login.chainUn.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;

public class UnArrowView_ViewBinding implements Unbinder {
    private UnArrowView target;

    @UiThread
    public UnArrowView_ViewBinding(UnArrowView target) {
        this(target, target);
    }

    @UiThread
    public UnArrowView_ViewBinding(UnArrowView target, View source) {
        this.target = target;

        // Each lookup raises an error naming the quoted field if the id is absent or the view
        // found is not a TextView.
        target.tv_a1 = Utils.findRequiredViewAsType(source, R.id.tv_a1, "field 'tv_a1'", TextView.class);
        target.tv_a2 = Utils.findRequiredViewAsType(source, R.id.tv_a2, "field 'tv_a2'", TextView.class);
        target.tv_a3 = Utils.findRequiredViewAsType(source, R.id.tv_a3, "field 'tv_a3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UnArrowView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_a1 = null;
        target.tv_a2 = null;
        target.tv_a3 = null;
    }
}
