/*
 * Connects AddCurrencyActivity's title bar, both RecyclerViews and the back button's click handler
 * to views found in the layout, failing if any required view is missing. unbind clears those
 * references and the click listener again.
 */
package com.pellenex.easypay.ui.wallet.addCurrency;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;
import com.pellenex.easypay.widget.NormalTitleBar;

public class AddCurrencyActivity_ViewBinding implements Unbinder {
    private AddCurrencyActivity target;

    private View llBackView;

    @UiThread
    public AddCurrencyActivity_ViewBinding(AddCurrencyActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddCurrencyActivity_ViewBinding(final AddCurrencyActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
        target.rvMore = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'rvMore'", RecyclerView.class);
        target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        llBackView = view;
        // ButterKnife's debouncing listener drops a second click arriving in quick succession, so
        // a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddCurrencyActivity target = this.target;
        // A second unbind throws, since the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.rvMore = null;
        target.rvHome = null;

        // Detaches the click listener so the button no longer refers back to the activity.
        llBackView.setOnClickListener(null);
        llBackView = null;
    }
}
