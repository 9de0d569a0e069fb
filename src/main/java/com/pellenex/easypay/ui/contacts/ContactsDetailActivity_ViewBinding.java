/*
 * Connects the activity's view fields and click handling to its layout. The constructor looks up
 * five views by id and stores them in the activity's fields. It then attaches a
 * DebouncingOnClickListener to four more views, forwarding each click to onViewClicked so a rapid
 * burst of taps is handled once. Those four views are kept so unbind can detach their listeners,
 * and unbind clears every binding.
 */
package com.pellenex.easypay.ui.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;
import com.pellenex.easypay.widget.NormalTitleBar;

public class ContactsDetailActivity_ViewBinding implements Unbinder {
    private ContactsDetailActivity target;

    private View llListView;
    private View tvRightView;
    private View llBackView;
    private View ivAddressView;

    @UiThread
    public ContactsDetailActivity_ViewBinding(ContactsDetailActivity target) {
        // Without an explicit root, views are searched from the window's decor view, so the layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactsDetailActivity_ViewBinding(final ContactsDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws with the given field description if the id is absent or
        // has another type. The et_address id is bound to tv_address as a TextView.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", NormalTitleBar.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'tv_address'", TextView.class);
        target.et_currency = Utils.findRequiredViewAsType(source, R.id.et_currency, "field 'et_currency'", TextView.class);
        target.tv_contact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tv_contact'", TextView.class);
        // The description names the handler in the error thrown when this id is missing.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        llBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_list, "method 'onViewClicked'");
        llListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_address, "method 'onViewClicked'");
        ivAddressView = view;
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
        ContactsDetailActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.et_name = null;
        target.tv_address = null;
        target.et_currency = null;
        target.tv_contact = null;

        // Removing each listener drops the anonymous class's reference to the activity.
        llBackView.setOnClickListener(null);
        llBackView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        llListView.setOnClickListener(null);
        llListView = null;
        ivAddressView.setOnClickListener(null);
        ivAddressView = null;
    }
}
