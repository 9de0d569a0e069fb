/*
 * Hosts a ContactsFragment in the fragments container. It reads the contact-source value from the
 * launching intent, passes it to the fragment as an argument, hides its own title bar and adds the
 * fragment. The ll_back control finishes the activity.
 */
package com.pellenex.easypay.ui.contacts;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseActivity;
import com.pellenex.easypay.base.BaseFragment;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.widget.NormalTitleBar;

public class ContactsMainActivity extends BaseActivity{

    @BindView(R.id.fragments)
    LinearLayout fragments;

    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    private BaseFragment fragment;

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;

        }
    }

    @Override
    protected void initView() {
        // getExtras can return null when the intent has no extras; getInt then throws, the
        // exception is caught, and source stays 0.
        Bundle bundle = getIntent().getExtras();
        int source = 0;
        try{
            source = bundle.getInt("TO_CONTACT_SOURCE");
        }catch (Exception e){
            e.printStackTrace();
        }
        // A missing key and missing extras both leave 0, so 101 is the default. For example, an
        // intent with no extras ends up passing 101 to the fragment.
        if (source == 0)
            source = 101;
        L.e(className,"source = " + source);
        Bundle arg = new Bundle();
        arg.putInt("TO_CONTACT_SOURCE",source);
        fragment = new ContactsFragment();
        fragment.setArguments(arg);
        titleBar.setStatusBarSpacerVisibility(false);
        // Both the activity's own title bar and its status-bar spacer are hidden, so only the
        // fragment's content shows.
        titleBar.setVisibility(View.GONE);
        //加载fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is added without a back-stack entry, so the back key leaves the activity
        // instead of removing the fragment.
        transaction.add(R.id.fragments, fragment);
        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_base;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
