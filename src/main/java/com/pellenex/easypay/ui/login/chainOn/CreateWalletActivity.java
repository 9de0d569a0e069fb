/*
 * Shows the user's stored mnemonic and lets them go on to the word check only after ticking a
 * confirmation box. initView reads the mnemonic from SpUtil under USER_MNEMONIC and passes it
 * through success, the same callback the CreateWordContract view uses. The checkbox listener and
 * the click handler both require a non-empty mnemonic before enabling the button or starting
 * CheckWalletActivity with the words under DATA_MNEMONIC.
 */
package com.pellenex.easypay.ui.login.chainOn;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseActivity;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.ui.login.chainOn.contract.CreateWordContract;
import com.pellenex.easypay.ui.login.chainOn.presenter.CreateWordPresenter;
import com.pellenex.easypay.util.SpUtil;
import com.pellenex.easypay.util.TCAgentUtil;
import com.pellenex.easypay.widget.NormalTitleBar;
import com.pellenex.easypay.widget.dialog.PromptLogoDialog;

public class CreateWalletActivity extends BaseActivity implements CreateWordContract.View {

    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.tv_word)
    TextView tv_word;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.checkbox)
    CheckBox checkBox;


    private String mnemonic;


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Kept separate from createPresenter so a subclass can supply another presenter.
     */
    protected CreateWordPresenter newPresenter() {
        return new CreateWordPresenter();
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(R.string.btn_create_wallet));
        // The stored value defaults to an empty string, which success ignores. In that case
        // mnemonic stays null and the checkbox cannot stay ticked.
        success((String) SpUtil.getInstance().get("USER_MNEMONIC", ""));
        tvBtn.setEnabled(false);
        checkBox.setChecked(false);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // If the box is ticked while mnemonic is empty, the else branch unticks it. That
                // re-enters this listener with isChecked false, which only repeats the disable.
                if (isChecked && !TextUtils.isEmpty(mnemonic)) {
                    tvBtn.setEnabled(true);
                    tvBtn.setBackground(getResources().getDrawable(R.drawable.selector_btn_yellow));
                    TCAgentUtil.onEvent(CreateWalletActivity.this, "勾选");
                } else {
                    checkBox.setChecked(false);
                    tvBtn.setEnabled(false);
                    tvBtn.setBackground(getResources().getDrawable(R.drawable.selector_btn_gray));
                }
            }
        });

        // The security prompt opens on every initView; both of its button handlers are empty.
        showDialog();
    }

    private void showDialog() {
        PromptLogoDialog promptLogoDialog = new PromptLogoDialog(this);
        promptLogoDialog.show();
        promptLogoDialog.setImage(R.mipmap.ic_security_prompt);
        promptLogoDialog.setData(getString(R.string.str_create_1), getString(R.string.str_create_2), false);
        promptLogoDialog.setOnClickListener(new PromptLogoDialog.OnClickListener() {
            @Override
            public void onOkClick() {

            }

            @Override
            public void onClearClick() {

            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_word;
    }

    @OnClick({R.id.ll_back, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_btn:// 创建钱包
                // DATA_MNEMONIC must match the key CheckWalletActivity.initCustom reads.
                if (!TextUtils.isEmpty(mnemonic)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("DATA_MNEMONIC", mnemonic);
                    startActivity(CheckWalletActivity.class, bundle);
                    TCAgentUtil.onEvent(this, "创建钱包-下一步");
                }
                break;
        }
    }


    @Override
    public void success(Object data) {
        // The cast means data must be a String or null. Null or empty input leaves the current
        // mnemonic and text unchanged.
        if (!TextUtils.isEmpty((String) data)) {
            mnemonic = (String) data;
            tv_word.setText(mnemonic);
        }
    }

    @Override
    public void fail(String err) {
        // Empty or null error messages are dropped without a toast.
        if (!TextUtils.isEmpty(err)) {
            toast(err);
        }
    }
}
