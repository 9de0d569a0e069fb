/*
 * Login screen where the user either imports a wallet by typing its mnemonic words or creates a
 * new one, handing both actions to LoginPresenter and reacting to its callbacks. The import button
 * (rlImport) is enabled and yellow only while the agreement checkbox is ticked and the trimmed
 * word field is non-empty; the checkbox listener and the text watcher both re-check this rule. A
 * create tap disables the create button until the presenter reports failure or moves on to wallet
 * creation. onResume clears the field and unticks the box, so each return to the screen starts
 * with import disabled.
 */
package com.pellenex.easypay.ui.login.chainOn;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseActivity;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.ui.login.chainOn.contract.LoginContract;
import com.pellenex.easypay.ui.login.chainOn.presenter.LoginPresenter;
import com.pellenex.easypay.ui.main.MainActivity;
import com.pellenex.easypay.ui.setting.UserBaseActivity;
import com.pellenex.easypay.util.TCAgentUtil;
import com.pellenex.easypay.widget.StatusBarCompat;

public class LoginActivity extends BaseActivity implements LoginContract.View {
    @BindView(R.id.rl_import)
    RelativeLayout rlImport;
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    @BindView(R.id.et_word)
    EditText etWord;
    @BindView(R.id.btn_create)
    TextView btn_create;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newLoginPresenter; onViewClicked casts presenter to LoginPresenter, so any
        // override of that factory must still return one.
        return newLoginPresenter();
    }


    protected LoginPresenter newLoginPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initListener() {
        if (btn_create != null) {
            // Create is disabled after each tap, so setup turns it back on.
            btn_create.setEnabled(true);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void initView() {
        StatusBarCompat.showFullScreen(this);
        if (rlImport != null) {
            // Import starts disabled and only the listeners below enable it.
            rlImport.setEnabled(false);
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both conditions must hold: e.g. a ticked box with "   " in the field trims to
                // empty, so import stays disabled and gray.
                if (isChecked && !TextUtils.isEmpty(etWord.getText().toString().trim())) {
                    rlImport.setEnabled(true);
                    rlImport.setBackground(getResources().getDrawable(R.drawable.selector_btn_yellow));
                } else {
                    rlImport.setEnabled(false);
                    rlImport.setBackground(getResources().getDrawable(R.drawable.selector_btn_gray));
                }
            }
        });
        etWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the checkbox listener, run after every edit so that either input
                // can change the button state.
                if (!TextUtils.isEmpty(etWord.getText().toString().trim()) && checkBox.isChecked()) {
                    rlImport.setEnabled(true);
                    rlImport.setBackground(getResources().getDrawable(R.drawable.selector_btn_yellow));
                } else {
                    rlImport.setEnabled(false);
                    rlImport.setBackground(getResources().getDrawable(R.drawable.selector_btn_gray));
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @OnClick({R.id.btn_create, R.id.rl_import, R.id.tv_server, R.id.ll_box})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_import:
                TCAgentUtil.onEvent(LoginActivity.this, "导入钱包");
                ((LoginPresenter) presenter).importWord(etWord.getText().toString().toLowerCase());
                // Import stores IS_HOME_TOP as false, while create stores true.
                spUtil.put("IS_HOME_TOP", false);
                break;
            case R.id.btn_create:
                if (presenter != null) {
                    TCAgentUtil.onEvent(LoginActivity.this, "创建钱包");
                    ((LoginPresenter) presenter).generateMnemonic();
                    // Stays disabled until loginFail or toPage re-enables it, so another tap
                    // cannot start a second request while one is pending.
                    btn_create.setEnabled(false);
                    spUtil.put("IS_HOME_TOP", true);
                }
                break;
            case R.id.tv_server:
                TCAgentUtil.onEvent(LoginActivity.this, "服务及隐私条款");
                Bundle bundle = new Bundle();
                bundle.putInt("USER_FRAG_TYPE", 2);
                startActivity(UserBaseActivity.class, bundle);
                break;
            case R.id.ll_box:
                // setChecked fires the checked-change listener above, so tapping the row also
                // recomputes the import button.
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        // Dialog text for the import flow; showLoading2 supplies the text for the create flow.
        startProgressDialog(getString(R.string.str_import));
    }

    @Override
    public void showLoading2() {
        startProgressDialog(getString(R.string.str_loading));
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    @Override
    public void loginSuccess(String data) {
        // The data argument is not used; the presenter passes an empty string.
        startActivity(MainActivity.class);
    }

    @Override
    public void loginFail(String data) {
        // Both flows end here on failure, so create is re-enabled no matter which one failed.
        btn_create.setEnabled(true);
        toast(data);
    }

    @Override
    public void toPage() {
        // Called after a generated mnemonic has been saved.
        btn_create.setEnabled(true);
        startActivity(CreateWalletActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Clearing the text and unticking the box run the listeners above, leaving import
            // disabled and gray.
            if (null != etWord && null != checkBox) {
                etWord.setText("");
                checkBox.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
