/*
 * Connects UnImgView's label and value text-view fields to views found by id under a source view,
 * and unbind nulls both. Only the first unbind succeeds; the target reference is cleared at once,
 * so a repeat throws IllegalStateException.
 */
package com.pellenex.easypay.ui.login.chainUn.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;

public class UnImgView_ViewBinding implements Unbinder {
    private UnImgView target;

    @UiThread
    public UnImgView_ViewBinding(UnImgView target) {
        this(target, target);
    }

    @UiThread
    public UnImgView_ViewBinding(UnImgView target, View source) {
        this.target = target;

        target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
        target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the field to a local before clearing it lets one method both detect a repeat
        // call and still null the old target's views.
        UnImgView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_text = null;
        target.tv_value = null;
    }
}
