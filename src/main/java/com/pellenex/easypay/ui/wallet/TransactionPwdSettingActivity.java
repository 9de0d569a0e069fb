/*
 * Lets the user set a payment password. tv_next is enabled only when both fields hold text; on
 * click, validate() checks format and match, the first field is hashed with MD5Tool.encrypt, and
 * SettingFragment.ON_PAGE picks how it is sent. With ON_PAGE equal to 1, the hash goes to
 * SettingModel.setPayPwd2 under a progress dialog. Otherwise setPayPwd sends a signed JSON body
 * through LoginModel and checks the reply's signature against the stored master address. After
 * success it waits 1600 ms, then returns result 1 (type 7) or opens MainActivity.
 */
package com.pellenex.easypay.ui.wallet;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.App;
import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseActivity;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.exception.ErrorCode;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.interback.TextWatcherListener;
import com.pellenex.easypay.model.LoginModel;
import com.pellenex.easypay.model.SettingModel;
import com.pellenex.easypay.ui.main.MainActivity;
import com.pellenex.easypay.ui.main.fragment.SettingFragment;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.MD5Tool;
import com.pellenex.easypay.util.SpUtil;
import com.pellenex.easypay.util.Validator;
import com.pellenex.easypay.widget.NormalTitleBar;

import java.io.UnsupportedEncodingException;
import java.security.SignatureException;
import java.util.HashMap;
import java.util.Map;

import org.bitcoinj.core.NetworkParameters;
import org.bitcoinj.crypto.DeterministicKey;

public class TransactionPwdSettingActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewpwd;
    @BindView(R.id.tv_no_pwd)
    TextView tv_no_pwd;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.tv_error)
    TextView tv_error;
    /**
     * Read from the USER_FRAG_TYPE extra. Only the value 7 changes behavior: success then returns
     * result 1 and finishes instead of starting MainActivity.
     */
    private int type;

    /**
     * Created lazily in setPayPwd2. model, by contrast, is created in initView and used only by
     * setPayPwd.
     */
    SettingModel settingModel;
    private LoginModel model;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(R.string.str_setting_pwd));
        model = new LoginModel();
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("USER_FRAG_TYPE");
        // ON_PAGE is a static value read here: tv_no_pwd is hidden when it is 1 and shown
        // otherwise. The same value later picks the send path.
        if(SettingFragment.ON_PAGE == 1){
            tv_no_pwd.setVisibility(View.GONE);
        }else {
            tv_no_pwd.setVisibility(View.VISIBLE);
        }
        initTextWatcher();
    }
    //动态监听输入框
    private void initTextWatcher() {
        // Starts disabled because the watchers fire only on later edits. setBtnTextDrawable
        // re-checks both fields after every change.
        tv_next.setEnabled(false);
        TextWatcherListener.addTextWatcher(etPwd, new TextWatcherListener.backChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                setBtnTextDrawable();
            }
        });
        TextWatcherListener.addTextWatcher(etNewpwd, new TextWatcherListener.backChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                setBtnTextDrawable();
            }
        });
    }

    @SuppressLint("NewApi")
    private void setBtnTextDrawable() {
        String pwd = etPwd.getText().toString().trim();
        String newPwd = etNewpwd.getText().toString().trim();
        // The text is trimmed here, so whitespace-only input keeps the button gray and disabled.
        // validate() later compares the untrimmed text.
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(newPwd)) {
            tv_next.setEnabled(false);
            tv_next.setBackground(getResources().getDrawable(R.drawable.selector_btn_gray));
        } else {
            tv_next.setEnabled(true);
            tv_next.setBackground(getResources().getDrawable(R.drawable.selector_contact_yellow1));
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_pwd_num;
    }

    @OnClick({R.id.tv_back,R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                // finish() only marks the activity to close, so putFacePwd(false) still runs after
                // it.
                spUtil.putFacePwd(false);
                break;
            case R.id.tv_next:
                try {
                    if (validate()) {
                        String str = etPwd.getText().toString();
                        //MD5转换
                        str = MD5Tool.encrypt(str);
                        if (SettingFragment.ON_PAGE == 1) {
                            setPayPwd2(str);
                        } else {
                            setPayPwd(str);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    private boolean validate() {
        // Checks in order and stops at the first failure, each with its own toast: the first
        // field's format, then a non-empty second field, then exact equality. A trailing space in
        // only one field fails the third check.
        if (!Validator.isPassword(etPwd.getText().toString())) {
            toast(getString(R.string.str_error_1));
            return false;
        } else if (TextUtils.isEmpty(etNewpwd.getText().toString())) {
            toast(getString(R.string.str_error_2));
            return false;
        } else if (!etPwd.getText().toString().equals(etNewpwd.getText().toString())) {
            toast(getString(R.string.str_error_3));
            return false;
        }

        return true;
    }

    public void setPayPwd2(String str) {
        if (settingModel == null) {
            settingModel = new SettingModel();
        }
        // Every callback calls stopProgressDialog, so the dialog closes on fail, success and error
        // code alike.
        startProgressDialog("");
        settingModel.setPayPwd2(str, new InfoBack() {
            @Override
            public void fail(String message) {
                stopProgressDialog();
            }

            @Override
            public void success(Object str, String sign) {
                stopProgressDialog();
                L.i(className, "str -> " + str.toString());
                toast(getString(R.string.set_success));
                // Navigation waits 1600 ms after the success toast. Type 7 sets result 1 and
                // finishes; any other type starts MainActivity.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (type == 7) {
                            setResult(1);
                            finish();
                        } else {
                            startActivity(MainActivity.class);
                        }
                    }
                }, 1600);

            }

            @Override
            public void errorCode(int code, String message) {
                stopProgressDialog();
                tv_error.setText(ErrorCode.getMessage(code) + "");
            }
        });
    }

    private void setPayPwd(String str) {
        try {
            // The wallet id and master address come from SpUtil; the key and network parameters
            // come from App. mAddr and networkParams are captured for checking the reply.
            String wId = (String) SpUtil.getInstance().get("USER_WID", "");
            DeterministicKey mKey = App.getInstance().getmKey();
            String mAddr = (String) SpUtil.getInstance().get("masterAddr", "");
            NetworkParameters networkParams = App.getInstance().getNetworkParams();
            // The MD5 hash goes through signDataMsg with mKey, and the JSON of wid and
            // pay_password is built from that result. The JSON string itself is then passed
            // through signDataMsg again as dataSign, so the request carries both the body and its
            // signature.
            String signedPwd = SpUtil.getInstance().signDataMsg(mKey, str);
            Map<String, String> map = new HashMap<>();
            map.put("wid", wId);
            map.put("pay_password", signedPwd);
            String data = JSON.toJSONString(map);
            String dataSign = SpUtil.getInstance().signDataMsg(mKey, data);

            model.setPayPwd(data, dataSign, new InfoBack() {
                @Override
                public void fail(String message) {

                }

                @Override
                public void success(Object str, String sign) {
                    L.i("TAG", "str -> " + str.toString());
                    try {
                        // The reply counts as success only if verifySignedMessage accepts sign
                        // over the reply text for mAddr on networkParams. Otherwise the
                        // str_code_500 toast appears and nothing navigates. Exceptions from the
                        // check are only logged.
                        boolean check = SpUtil.getInstance().verifySignedMessage(mAddr, str.toString(), sign, networkParams);
                        if (check) {
                            toast(getString(R.string.set_success));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (type == 7) {
                                        setResult(1);
                                        finish();
                                    } else {
                                        startActivity(MainActivity.class);
                                    }
                                }
                            }, 1600);
                        } else {
                            toast(getString(R.string.str_code_500));
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (SignatureException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void errorCode(int code, String message) {
                    tv_error.setText(ErrorCode.getMessage(code) + "");
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Leaving the foreground for any reason finishes this activity, so any typed password is
        // discarded.
        super.onPause();
        finish();
    }
}
