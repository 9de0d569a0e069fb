/*
 * Shows two setting items. Each opens UserBaseActivity with an int under "USER_FRAG_TYPE": 31 for
 * sv_help_scan and 32 for sv_help_zz. Of its HelpCenterContract.View callbacks, showLoading and
 * hideLoading drive the base progress dialog, while success and fail ignore what the presenter
 * returns.
 */
package com.pellenex.easypay.ui.setting.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseFragment;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.ui.setting.UserBaseActivity;
import com.pellenex.easypay.ui.setting.contract.HelpCenterContract;
import com.pellenex.easypay.ui.setting.persenter.HelpCenterPresenter;
import com.pellenex.easypay.widget.SettingItemView;

public class HelpCenterFragment extends BaseFragment implements HelpCenterContract.View {
    @BindView(R.id.sv_help_scan)
    SettingItemView sv_help_scan;
    @BindView(R.id.sv_help_zz)
    SettingItemView sv_help_zz;

    @Override
    protected BasePresenter createPresenter() {
        return createHelpCenterPresenter();
    }

    /**
     * createPresenter delegates here, so overriding this method changes which HelpCenterPresenter
     * the base fragment gets.
     */
    protected HelpCenterPresenter createHelpCenterPresenter() {
        return new HelpCenterPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_help_center;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {


    }

    @OnClick({R.id.sv_help_scan, R.id.sv_help_zz})
    public void onViewClicked(View view) {
        // A new Bundle is built for each click, so the two type values never mix.
        Bundle bundle=new Bundle();
        switch (view.getId()) {
            case R.id.sv_help_scan:
                bundle.putInt("USER_FRAG_TYPE",31);
                startActivity(UserBaseActivity.class,bundle);
                break;
            case R.id.sv_help_zz:
                bundle.putInt("USER_FRAG_TYPE",32);
                startActivity(UserBaseActivity.class,bundle);
                break;
        }
    }

    @Override
    public void showLoading() {
        startProgressDialog("");
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    /**
     * Left empty: a result from the presenter changes nothing on this screen.
     */
    @Override
    public void success(Object data) {

    }

    @Override
    public void fail(String msg) {

    }
}
