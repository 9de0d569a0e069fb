/*
 * Shows a settings screen with a language row and a currency row. initView fills the currency
 * row's right-hand text from a fixed string resource. onViewClicked tells the rows apart by view
 * id: language opens UserBaseActivity and currency only shows a toast. There is no presenter, and
 * the contract callbacks success and fail are empty, so no server result changes this screen.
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
import com.pellenex.easypay.util.TCAgentUtil;
import com.pellenex.easypay.widget.SettingItemView;

public class UserSettingFragment extends BaseFragment implements HelpCenterContract.View {

    public UserSettingFragment() {
    }

    @BindView(R.id.sv_currency)
    SettingItemView sv_currency;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_setting;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        // Records the page start with the analytics helper, using the page name string.
        TCAgentUtil.onPageStart(getActivity(),"安全设置");
    }

    @Override
    protected void initView() {
        // The displayed currency comes from a fixed string resource, not from any stored
        // preference.
        sv_currency.setRightText(getString(R.string.str_USA));
    }

    @OnClick({R.id.sv_language, R.id.sv_currency})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.sv_language:
                // UserBaseActivity receives USER_FRAG_TYPE = 1 in its bundle, and this row is the
                // only path here that starts an activity.
                bundle.putInt("USER_FRAG_TYPE",1);
                startActivity(UserBaseActivity.class,bundle);
                TCAgentUtil.onEvent(getActivity(),"语言切换");
                break;
            case R.id.sv_currency:
                // The currency cannot be changed from here, and tapping the row only shows a toast
                // message.
                toast(getString(R.string.str_usa_h));
                break;
            default:
                break;
        }
    }

    @Override
    public void success(Object obj) {

    }

    @Override
    public void fail(String msg) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        startProgressDialog("");
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }
}
