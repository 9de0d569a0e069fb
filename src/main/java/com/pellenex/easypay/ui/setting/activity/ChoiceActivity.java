/*
 * An activity that supplies only its layout; it builds no presenter, returning null, and leaves
 * its view and listener setup hooks empty.
 */
package com.pellenex.easypay.ui.setting.activity;

import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseActivity;
import com.pellenex.easypay.base.BasePresenter;

public class ChoiceActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice;
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

}
