/*
 * Displays the static fragment_qrcode layout as a HelpCenterContract.View backed by a new
 * HelpCenterPresenter. Its loading hooks open and close the progress dialog. Its init and result
 * callbacks are empty, so nothing beyond the layout is shown.
 */
package com.pellenex.easypay.ui.setting.help;

import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseFragment;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.ui.setting.contract.HelpCenterContract;
import com.pellenex.easypay.ui.setting.persenter.HelpCenterPresenter;

public class QRcodeFragment extends BaseFragment implements HelpCenterContract.View {

    @Override
    protected BasePresenter createPresenter() {
        return createHelpCenterPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qrcode;
    }

    protected HelpCenterPresenter createHelpCenterPresenter() {
        return new HelpCenterPresenter();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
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
     * Data delivered by the presenter is ignored here.
     */
    @Override
    public void success(Object data) {

    }

    @Override
    public void fail(String error) {
    }
}
