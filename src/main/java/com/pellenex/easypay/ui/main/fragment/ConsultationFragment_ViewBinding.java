/*
 * Binds the fragment's seven annotated fields to views in the inflated layout by id, and clears
 * them again on unbind. The constructor looks up each id in source and casts the view to the
 * field's type, failing if it is missing or of another type. unbind nulls the target and every
 * field, and throws IllegalStateException on a second call.
 */
package com.pellenex.easypay.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;
import com.pellenex.easypay.ui.main.widget.RefreshLayout;
import com.pellenex.easypay.view.LoadMoreListView;
import com.pellenex.easypay.widget.NormalTitleBar;

public class ConsultationFragment_ViewBinding implements Unbinder {
    private ConsultationFragment target;


    @UiThread
    public ConsultationFragment_ViewBinding(ConsultationFragment target, View source) {
        this.target = target;
        // The quoted field name appears in the error raised when this id is missing from the
        // layout.
        target.btitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'btitleBar'", NormalTitleBar.class);

        target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);

        target.loadConsultation = Utils.findRequiredViewAsType(source, R.id.load_consultation, "field 'loadConsultation'", LoadMoreListView.class);

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", RefreshLayout.class);

        target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", LinearLayout.class);
        target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
        target.tv_noData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tv_noData'", TextView.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        ConsultationFragment target = this.target;
        // The target is cleared before the fields, so any later unbind fails fast instead of
        // clearing them twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btitleBar = null;
        target.ll_layout = null;
        target.loadConsultation = null;
        target.swipeRefreshLayout = null;
        target.rlNoData = null;

        target.iv_logo = null;
        target.tv_noData = null;
    }
}
