/*
 * Lets the user edit the account name. The name passed in as an intent extra fills an edit field,
 * and save sends a changed name to SettingFPresenter.updateUserName. On the presenter's success
 * callback, the nickname from the response goes back to the caller with result code 1001 and the
 * screen closes. Back and the clear control never contact the presenter.
 */
package com.pellenex.easypay.ui.setting.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseActivity;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.bean.user.UserInfoBean;
import com.pellenex.easypay.constant.AppConstant;
import com.pellenex.easypay.ui.main.contract.SettingFContract;
import com.pellenex.easypay.ui.main.presenter.SettingFPresenter;
import com.pellenex.easypay.widget.NormalTitleBar;

public class UserSettNameActivity extends BaseActivity implements SettingFContract.View {


    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.et_name)
    EditText et_name;
    private String userName = "";

    /**
     * Builds the presenter with this activity as its view; createPresenter returns it, and the
     * save branch later casts the base class's presenter back to SettingFPresenter.
     */
    protected SettingFPresenter newPresenter() {
        return new SettingFPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_setname;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(R.string.user_account_sname));
        titleBar.setRightTitle(getString(R.string.str_save));
        titleBar.setRightTitleColor(R.color.yellow);

    }

    @Override
    protected void initListener() {
        userName = getIntent().getStringExtra(AppConstant.MY_ACCOUNT_NAME);
        et_name.setText(userName);
        // Puts the cursor after the last character so typing continues the existing name.
        et_name.setSelection(et_name.getText().length());

    }

    @OnClick({R.id.tv_right, R.id.ll_back, R.id.ll_x})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                this.finish();
                break;
            case R.id.ll_x:
                et_name.setText("");
                break;
            case R.id.tv_right:
                // Trimming comes first, so "   " counts as empty and "  Bob " is compared and sent
                // as "Bob"; if the old name is "Bob", the screen just closes without a request or
                // a result.
                String edName = et_name.getText().toString().trim();
                if (TextUtils.isEmpty(edName)) {
                    toast("请输入name");
                    return;
                } else if (TextUtils.equals(edName, userName)) {
                    finish();
                } else {
                    // With no presenter the press does nothing and the screen stays open.
                    if (presenter != null) {
                        ((SettingFPresenter) presenter).updateUserName(edName);

                    }
                }
                break;
        }
    }

    @Override
    public void returnCheckPwd(int code, String msg) {

    }

    @Override
    public void success(UserInfoBean userInfoBean) {
        // The returned name is the nickname from the response, not the typed text.
        Intent intent = new Intent();
        intent.putExtra(AppConstant.MY_ACCOUNT_NAME, userInfoBean.getData().getNickname());
        setResult(1001, intent);
        finish();
    }

    @Override
    public void fail(String msg) {

    }


    @Override
    public void showLoading() {
        startProgressDialog(getString(R.string.str_loading));
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

}
