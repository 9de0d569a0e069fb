/*
 * Wires MainActivity's views to its fields and its click handler. The constructor looks up each
 * required view under a root view and assigns it to a field of the activity. For four of those
 * views it also attaches a debounced listener that forwards to onViewClicked. unbind reverses this
 * by nulling the fields and detaching the listeners, and it works only once per binding because
 * clearing target is the guard.
 */
package com.pellenex.easypay.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;
import com.pellenex.easypay.widget.commontab.CommonTabLayout;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, which also marks the binding as cleared.
     */
    private MainActivity target;

    /**
     * The four clickable views are kept here only so that unbind can remove their listeners after
     * the activity's own fields are nulled.
     */
    private View rlLocalClick;
    private View rlCloudClick;
    private View tvCloudLoginClick;
    private View tvLocalLoginClick;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // With no root given, lookups start from the window's decor view, so the activity's
        // content must already be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has another type, and the
        // quoted text names the field in that error.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
        // The view is fetched once untyped, then cast for the field and reused as the listener
        // target, so one lookup serves both the field and the click binding.
        view = Utils.findRequiredView(source, R.id.rl_local, "field 'rl_local' and method 'onViewClicked'");
        target.rl_local = Utils.castView(view, R.id.rl_local, "field 'rl_local'", RelativeLayout.class);
        rlLocalClick = view;
        // DebouncingOnClickListener collapses rapid repeated clicks before they reach doClick. All
        // four clickable views route to the same onViewClicked, which receives the clicked view to
        // tell them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_cloud, "field 'rl_cloud' and method 'onViewClicked'");
        target.rl_cloud = Utils.castView(view, R.id.rl_cloud, "field 'rl_cloud'", RelativeLayout.class);
        rlCloudClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cloud_login, "field 'tv_cloud_login' and method 'onViewClicked'");
        target.tv_cloud_login = Utils.castView(view, R.id.tv_cloud_login, "field 'tv_cloud_login'", TextView.class);
        tvCloudLoginClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_local_login, "field 'tv_local_login' and method 'onViewClicked'");
        target.tv_local_login = Utils.castView(view, R.id.tv_local_login, "field 'tv_local_login'", TextView.class);
        tvLocalLoginClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvLocalAmount = Utils.findRequiredViewAsType(source, R.id.tv_local_amount, "field 'tvLocalAmount'", TextView.class);
        target.tvCloudAmount = Utils.findRequiredViewAsType(source, R.id.tv_cloud_amount, "field 'tvCloudAmount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind finds target already null and fails here, before any view is touched
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.drawer = null;
        target.rl_local = null;
        target.rl_cloud = null;
        target.tv_cloud_login = null;
        target.tv_local_login = null;
        target.tvLocalAmount = null;
        target.tvCloudAmount = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // hold callbacks into the activity.
        rlLocalClick.setOnClickListener(null);
        rlLocalClick = null;
        rlCloudClick.setOnClickListener(null);
        rlCloudClick = null;
        tvCloudLoginClick.setOnClickListener(null);
        tvCloudLoginClick = null;
        tvLocalLoginClick.setOnClickListener(null);
        tvLocalLoginClick = null;
    }
}
