/*
 * Runs a two-stage change of the six-digit transaction password. In the first stage (start 0), the
 * current password is typed into the hidden et_t_pwd and six dots mirror its length. Reaching six
 * digits sends it to checkPayPwd, and checkOk then opens the second stage (start 1), where etPwd
 * and etNewpwd take the new password and tv_next submits it. A forgot-password path, available
 * only when SettingFragment.ON_PAGE is 1, goes through UserBaseActivity with request code 16 and
 * afterwards submits via forgetPwd instead of updatePayPwd.
 */
package com.pellenex.easypay.ui.wallet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseActivity;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.interback.TextWatcherListener;
import com.pellenex.easypay.ui.main.fragment.SettingFragment;
import com.pellenex.easypay.ui.setting.UserBaseActivity;
import com.pellenex.easypay.ui.wallet.contract.TransactionPwdUpdateContract;
import com.pellenex.easypay.ui.wallet.presenter.TransactionPwdUpdatePresenter;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.MD5Tool;
import com.pellenex.easypay.util.Validator;
import com.pellenex.easypay.widget.NormalTitleBar;

public class TransactionPwdUpdateActivity extends BaseActivity implements TransactionPwdUpdateContract.View {
    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.tv_error)
    TextView tv_error;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewpwd;
    @BindView(R.id.tv_next)
    TextView tv_next;
    /**
     * Six dots indexed by digit position; index i shows whether digit i+1 has been typed.
     */
    private ImageView[] imgList;
    /**
     * Stage flag: 0 while the current password is being checked, 1 once the new-password form is
     * open; both the six-digit check and tv_next depend on it.
     */
    private int start = 0;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.rl_transaction_pwd)
    RelativeLayout rl_transaction_pwd;
    @BindView(R.id.et_t_pwd)
    EditText et_t_pwd;
    @BindView(R.id.rl_centent)
    RelativeLayout rl_centent;
    @BindView(R.id.ll_bar_centent)
    LinearLayout ll_bar_centent;
    @BindView(R.id.ll_bar_right)
    LinearLayout ll_bar_right;
    @BindView(R.id.ll_bar_centent2)
    LinearLayout ll_bar_centent2;
    @BindView(R.id.ll_bar_right_2)
    LinearLayout ll_bar_right_2;
    private int mPreviousLength;//记录原有长度
    /**
     * The current password as entered in stage one, kept so the update path can hash it as the old
     * password.
     */
    private String tranPwd = "";
    private int result = 0; //0 不修改  1修改
    /**
     * Becomes 1 only in onActivityResult after the forgot-password screen succeeds, which switches
     * tv_next to forgetPwd.
     */
    private int result_Code = 0; //校验code
    /**
     * Verification id returned by the forgot-password screen and passed to forgetPwd.
     */
    private String valiId = "";
    /**
     * When true, onPause finishes this screen; it is false while UserBaseActivity is in front, so
     * leaving for it does not close this one.
     */
    private boolean isclick = true;

    @Override
    protected BasePresenter createPresenter() {
        return createUpdatePresenter();
    }
    /**
     * Kept apart from createPresenter so a subclass can supply a different
     * TransactionPwdUpdatePresenter; the casts below rely on this type.
     */
    protected TransactionPwdUpdatePresenter createUpdatePresenter() {
        return new TransactionPwdUpdatePresenter();
    }

    @Override
    protected void initListener() {
        // The hint row is shown and the submit button hidden for the checking stage; ON_PAGE picks
        // the hint wording and also decides whether tapping the hint does anything.
        tv_hint.setVisibility(View.VISIBLE);
        tv_next.setVisibility(View.GONE);
        if (SettingFragment.ON_PAGE == 1) {
            tv_hint.setText(getString(R.string.str_forget_pwd2));
        } else {
            tv_hint.setText(getString(R.string.str_forget_the_password));
        }
        initTranPwd();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView() {
        titleBar.setTitleText(getString(R.string.str_update_pwd));
        initEditview();
        // Focuses the hidden six-digit field and sets the window's soft input mode to always
        // visible, so the keyboard shows on entry.
        showSoftInputFromWindow(et_t_pwd);
        initTranPwd();
        // Starts as "not modified" and as closing on pause.
        result = 0;
        isclick = true;
        initTextWatcher();
    }

    @SuppressLint("NewApi")
    private void initTextWatcher() {
        // Submit starts disabled and gray; the two watchers re-evaluate it after every edit of
        // either new-password field.
        tv_next.setEnabled(false);
        tv_next.setBackground(getResources().getDrawable(R.drawable.selector_btn_gray));
        TextWatcherListener.addTextWatcher(etPwd, new TextWatcherListener.backChanged() {
            @Override
            public void afterTextChanged(Editable editable) {
                setBtnTextDrawable();
            }
        });

        TextWatcherListener.addTextWatcher(etNewpwd, new TextWatcherListener.backChanged() {
            @Override
            public void afterTextChanged(Editable editable) {
                setBtnTextDrawable();
            }
        });
    }

    @SuppressLint("NewApi")
    private void setBtnTextDrawable() {
        // Trimmed text is tested, so a field holding only spaces keeps the button disabled; only
        // when both fields have non-space content does it turn enabled and yellow.
        if (TextUtils.isEmpty(etPwd.getText().toString().trim()) || TextUtils.isEmpty(etNewpwd.getText().toString().trim())) {
            tv_next.setEnabled(false);
            tv_next.setBackground(getResources().getDrawable(R.drawable.selector_btn_gray));
        } else {
            tv_next.setEnabled(true);
            tv_next.setBackground(getResources().getDrawable(R.drawable.selector_contact_yellow1));
        }
    }

    /**
     * 校验交易密码模块
     */
    private void initTranPwd() {
        // Shows the dot panel, hides the new-password form and its bar, and resets start to 0 so a
        // six-digit entry triggers a check again.
        rl_centent.setVisibility(View.GONE);
        rl_transaction_pwd.setVisibility(View.VISIBLE);
        ll_bar_centent2.setVisibility(View.GONE);
        ll_bar_right_2.setVisibility(View.GONE);
        start = 0;
    }

    private void initUpdatePwd() {
        // Reverse of initTranPwd: swaps the dot panel and the first title bar for the form and the
        // second bar, shows tv_next and hides the hint.
        tv_hint.setVisibility(View.GONE);
        tv_next.setVisibility(View.VISIBLE);
        rl_centent.setVisibility(View.VISIBLE);
        rl_transaction_pwd.setVisibility(View.GONE);
        ll_bar_centent2.setVisibility(View.VISIBLE);
        ll_bar_right_2.setVisibility(View.VISIBLE);
        ll_bar_centent.setVisibility(View.GONE);
        ll_bar_right.setVisibility(View.GONE);
        // The keyboard is closed on et_t_pwd and start is set to 1 before etPwd takes focus, so
        // later text in et_t_pwd no longer triggers a check.
        closeKeyboard(et_t_pwd);
        start = 1;
        openKeyboard(etPwd);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initEditview() {
        imgList = new ImageView[6];
        imgList[0] = rootView.findViewById(R.id.img_pass1);
        imgList[1] = rootView.findViewById(R.id.img_pass2);
        imgList[2] = rootView.findViewById(R.id.img_pass3);
        imgList[3] = rootView.findViewById(R.id.img_pass4);
        imgList[4] = rootView.findViewById(R.id.img_pass5);
        imgList[5] = rootView.findViewById(R.id.img_pass6);
        // All six dots start gray, meaning no digit has been typed.
        for (int i = 0; i < 6; i++) {
            setIvPwds(imgList[i]);
        }

        et_t_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //获取原有长度以便对比是输入还是删除
                mPreviousLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any exception while updating the dots or starting the check is caught and only
                // has its stack trace filled in, so the watcher never throws back into the
                // EditText.
                try {
                    String str = et_t_pwd.getText().toString();
                    //获取删除与输入对应的对应输入框位置
                    if (mPreviousLength > editable.length()) {
                        // Example: deleting from 4 to 3 digits grays imgList[3], the fourth dot;
                        // typing from 2 to 3 lights imgList[2], the third.
                        setIvPwds(imgList[str.length()]);
                    } else {
                        setIvPwd(imgList[str.length() - 1]);
                    }
                    L.e(className, "str length = " + str.length() + ";mPreviousLength = " + mPreviousLength + ";start = " + start);
                    // Only the first stage sends a check; once start is 1, a six-digit entry here
                    // is ignored.
                    if (str.length() == 6 && start == 0) {
                        tranPwd = et_t_pwd.getText().toString();
                        if (TextUtils.isEmpty(tranPwd)) {
                            toast(getString(R.string.str_please_input_pwd_1));
                        } else {
                            if (presenter!=null) {
                                ((TransactionPwdUpdatePresenter) presenter).checkPayPwd(tranPwd);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.fillInStackTrace();
                }

            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setIvPwd(ImageView img) {
        // Lit dot for a typed digit; setIvPwds below draws the gray, empty state.
        img.setImageDrawable(getDrawable(R.drawable.img_psw_bg));
        img.setVisibility(View.VISIBLE);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setIvPwds(ImageView img) {
        img.setImageDrawable(getDrawable(R.drawable.img_psw_bg_gray));
        img.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transaction_pwd_updata;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick({R.id.tv_back, R.id.tv_next, R.id.tv_hint, R.id.ll_pwd, R.id.tv_pass1, R.id.rl_transaction_pwd, R.id.fl_pass1, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // Returns result, which is 0 unless updateOk has already set it to 1.
                setResult(result);
                finish();
                break;
            case R.id.tv_hint:
                // USER_FRAG_TYPE 16 and request code 16 are matched again in onActivityResult.
                if (SettingFragment.ON_PAGE == 1) {
                    Bundle bundle_type = new Bundle();
                    bundle_type.putInt("USER_FRAG_TYPE", 16);
                    startActivityForResult(UserBaseActivity.class, bundle_type, 16);
                    // Cleared so onPause does not finish this screen while UserBaseActivity is
                    // shown.
                    isclick = false;
                }
                break;
            case R.id.tv_next:
                // Ignored in the checking stage; validate must pass before anything is sent.
                if (start == 1) {
                    if (validate()) {
                        // After the forgot-password screen succeeds, the new password goes to
                        // forgetPwd as typed, together with valiId. Otherwise updatePayPwd gets
                        // MD5 hashes of the stage-one password and the new one.
                        if (result_Code == 1) {
                            // userFlag is 1 when a mobile number is stored for the user and 0
                            // otherwise, and it is sent as the string "1" or "0".
                            int userFlag = 0;
                            if (!TextUtils.isEmpty(spUtil.getUserInfo("USER_MOBILE"))) {
                                userFlag = 1;
                            }
                            ((TransactionPwdUpdatePresenter) presenter).forgetPwd(userFlag + "", valiId + "", etPwd.getText().toString());
                        } else {
                            String oldPwd = MD5Tool.encrypt(tranPwd);
                            String newPwd = MD5Tool.encrypt(etPwd.getText().toString());
                            ((TransactionPwdUpdatePresenter) presenter).updatePayPwd(oldPwd, newPwd);
                        }
                    }
                }
                break;
            // Taps on the dot panel, its labels or the title reopen the keyboard on the hidden
            // field.
            case R.id.ll_pwd:
            case R.id.rl_transaction_pwd:
            case R.id.tv_pass1:
            case R.id.fl_pass1:
            case R.id.tv_title:
                openKeyboard(et_t_pwd);
                break;
        }
    }

    private boolean validate() {
        // Checks run in order: the format of etPwd, then that a confirmation is present, then that
        // the two match; the first failure shows its own toast. Example: a valid etPwd with an
        // empty etNewpwd gives str_error_2 without any comparison.
        if (Validator.isPassword(etPwd.getText().toString())) {
            if (TextUtils.isEmpty(etNewpwd.getText().toString())) {
                toast(getString(R.string.str_error_2));
                return false;
            } else if (!etPwd.getText().toString().equals(etNewpwd.getText().toString())) {
                toast(getString(R.string.str_error_3));
                return false;
            } else {
                return true;
            }
        } else {
            toast(getString(R.string.str_error_1));
            return false;
        }
    }

    //开启输入键盘
    public void openKeyboard(EditText payInputPassword) {
        // The field is made focusable before focus is requested, so showSoftInput has a focused
        // target; flag 0 asks for no special show mode.
        payInputPassword.setFocusable(true);
        payInputPassword.setFocusableInTouchMode(true);
        payInputPassword.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(payInputPassword, 0);
    }

    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    //关闭输入键盘
    public void closeKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Also hides the dot panel, so closing the keyboard this way ends the checking view.
        rl_transaction_pwd.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        startProgressDialog("");
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void errorCode(String msg) {
        // A failed check grays all six dots and clears et_t_pwd; start stays 0, so typing six
        // digits again re-runs the check.
        toast(msg);
        for (int i = 0; i < 6; i++) {
            setIvPwds(imgList[i]);
        }
        et_t_pwd.setText("");
    }

    @Override
    public void checkOk() {
        initUpdatePwd();
    }

    @Override
    public void updateOk() {
        toast(getString(R.string.set_success));
        // Closing waits 1700 ms after the toast; only then is result set to 1 and returned to the
        // caller.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                result = 1;
                setResult(result);
                finish();
            }
        }, 1700);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the screen closes it, except while isclick is false during the forgot-password
        // round trip.
        if (isclick) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 1 for request 16 enables the forgot path, and data then supplies
        // valiId; any other result leaves isclick false.
        if (requestCode == 16 && resultCode == 1) {
            result_Code = 1;
            valiId = data.getStringExtra("valiId");
            L.e(className, "requestCode = " + requestCode + ";resultCode = " + resultCode + ";valiId = " + valiId);
            initUpdatePwd();
            isclick = true;
        }
    }
}
