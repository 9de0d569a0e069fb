/*
 * Binds a WalletFragment to its layout. The constructor stores eleven typed views in the
 * fragment's fields and attaches a debouncing click listener to four more ids, each forwarding to
 * target.onViewClicked. unbind, which is allowed once, nulls those fields and detaches the four
 * listeners.
 */
package com.pellenex.easypay.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;
import com.pellenex.easypay.widget.NormalTitleBar;
import com.youth.banner.Banner;

public class WalletFragment_ViewBinding implements Unbinder {
    /**
     * This becomes null on the first unbind, which makes a later call throw.
     */
    private WalletFragment target;

    /**
     * These are kept only so unbind can detach their listeners. The fragment has no fields for
     * these four views.
     */
    private View ivAddView;
    private View llSidesView;
    private View ivSidesView;
    private View imageRightView;

    @UiThread
    public WalletFragment_ViewBinding(final WalletFragment target, View source) {
        this.target = target;

        View view;
        // Each display view is looked up and cast in one call, so the fragment's field types must
        // match these classes.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_feb = Utils.findRequiredViewAsType(source, R.id.tv_feb, "field 'tv_feb'", TextView.class);
        target.total_assets = Utils.findRequiredViewAsType(source, R.id.total_assets, "field 'total_assets'", TextView.class);
        target.tv_assets_s = Utils.findRequiredViewAsType(source, R.id.tv_assets_s, "field 'tv_assets_s'", TextView.class);
        target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        // All four clickable ids share onViewClicked, so the fragment tells them apart by the id
        // of v. The shared debounce gate passes only one click per main-loop pass across every
        // such listener.
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
        ivAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sides, "method 'onViewClicked'");
        llSidesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sides, "method 'onViewClicked'");
        ivSidesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_right, "method 'onViewClicked'");
        imageRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * A second call throws IllegalStateException, because target is nulled on the first.
     */
    @Override
    @CallSuper
    public void unbind() {
        WalletFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.appBarLayout = null;
        target.toolbarLayout = null;
        target.tv_title = null;
        target.tv_feb = null;
        target.total_assets = null;
        target.tv_assets_s = null;
        target.tv_total = null;
        target.banner = null;

        // Removing each listener breaks the reference from the view to the fragment held by the
        // anonymous listener. The private field is cleared only after that.
        ivAddView.setOnClickListener(null);
        ivAddView = null;
        llSidesView.setOnClickListener(null);
        llSidesView = null;
        ivSidesView.setOnClickListener(null);
        ivSidesView = null;
        imageRightView.setOnClickListener(null);
        imageRightView = null;
    }
}
