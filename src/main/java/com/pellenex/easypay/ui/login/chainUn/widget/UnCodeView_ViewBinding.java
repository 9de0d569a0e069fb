/*
 * Connects UnCodeView's four annotated fields, including the VerificationCodeView, to views found
 * by id under a source view, and unbind sets them back to null. The single-argument constructor
 * uses the target itself as the search root. A second unbind throws, since the first clears the
 * stored target before nulling the fields.
 */
package com.pellenex.easypay.ui.login.chainUn.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;
import com.pellenex.easypay.ui.login.chainUn.widget.customview.VerificationCodeView;

public class UnCodeView_ViewBinding implements Unbinder {
    private UnCodeView target;

    @UiThread
    public UnCodeView_ViewBinding(UnCodeView target) {
        this(target, target);
    }

    @UiThread
    public UnCodeView_ViewBinding(UnCodeView target, View source) {
        this.target = target;

        target.tv_twe_code = Utils.findRequiredViewAsType(source, R.id.tv_twe_code, "field 'tv_twe_code'", TextView.class);
        target.tv_twe_phone = Utils.findRequiredViewAsType(source, R.id.tv_twe_phone, "field 'tv_twe_phone'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
        // UnCodeView's constructor registers its input listener on this field right after binding,
        // so the lookup must yield a VerificationCodeView or construction stops with an error.
        target.icv = Utils.findRequiredViewAsType(source, R.id.icv, "field 'icv'", VerificationCodeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UnCodeView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_twe_code = null;
        target.tv_twe_phone = null;
        target.content = null;
        target.icv = null;
    }
}
