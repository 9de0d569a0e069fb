/*
 * Runs a sign-in screen that accepts either a phone number or an email address, each with a
 * password, and swaps between the two with a switch. Every change in the three inputs re-checks
 * whether the sign-in button is enabled for the current isPhone mode, and the phone input regroups
 * its digits with spaces as the user types. A sign-in tap hands the active identifier and password
 * to the UnLoginPresenter, which answers through the contract's loading, success and failure
 * callbacks. Sign-up and password recovery open other screens, with the current mode passed in a
 * bundle.
 */
package com.pellenex.easypay.ui.login.chainUn;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseActivity;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.constant.LoginConstant;
import com.pellenex.easypay.ui.login.chainUn.contract.UnLoginContract;
import com.pellenex.easypay.ui.login.chainUn.presenter.UnLoginPresenter;

public class UnderLoginActivity extends BaseActivity implements UnLoginContract.View {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_mail)
    EditText et_mail;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    @BindView(R.id.tv_sign_in)
    TextView tv_sign_in;
    @BindView(R.id.tv_switch)
    TextView tv_switch;

    /**
     * True for phone-plus-password mode, false for mail-plus-password. updateSignInButton,
     * showPhoneOrMail, the sign-in handler and getBundle all read it, so it must change before any
     * of them runs.
     */
    private boolean isPhone = true;

    /**
     * Delegates to a protected factory so a subclass can supply its own UnLoginPresenter; the
     * sign-in handler casts the presenter to that type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createLoginPresenter();
    }

    /**
     * Every input listener ends in updateSignInButton, which calls View.setBackground and so
     * carries the API 16 requirement up to here.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void initListener() {
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Formats the phone number as "xxx xxxx xxxx" and keeps the cursor in place
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() == 0)
                    return;
                // Rebuilds the text from s. Spaces at original positions 3 and 8 are kept and any
                // other space is dropped. Whenever the result reaches length 4 or 9, a space is
                // inserted before the last character unless that character is already a space.
                // Example: typing 4 after 123 gives s = 1234, start 3, before 0, and the loop
                // yields 123 4.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(s.charAt(i));
                        if ((sb.length() == 4 || sb.length() == 9)) {
                            if(sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }
                    }
                }
                // This check also ends the recursion. setText below fires this watcher again, and
                // on 123 4 the loop reproduces the same string, so nothing more is set.
                if (!sb.toString().equals(s.toString())) {
                    // The cursor starts one past the edit, at most at the end of the text (a
                    // typed space at the end is dropped). If a formatting space now sits at
                    // start, an insert skips over it and a delete steps back before it. A plain
                    // one-character delete leaves the cursor at start.
                    int index = Math.min(start + 1, sb.length());
                    // Continuing the example: index starts at min(4, 5) = 4. sb has a space at
                    // start 3 and before is 0, so index becomes 5, which puts the cursor after the
                    // 4.
                    if (start < sb.length() && sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }

                    // setText resets the cursor, so setSelection must come after it to restore the
                    // computed position.
                    et_phone.setText(sb.toString());
                    et_phone.setSelection(index);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the reformatting pass, so the button tracks
                // the final text.
                updateSignInButton();
            }
        });

        // Password and mail edits only refresh the sign-in button; neither input is reformatted.
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSignInButton();
            }
        });

        et_mail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSignInButton();
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void updateSignInButton() {
        // Enables sign-in only when both the active identifier and the password are non-empty
        // after trimming. The inactive input is ignored, so text left in the hidden field does not
        // count, and a password of only spaces keeps the button disabled.
        if (isPhone) {
            String phone = et_phone.getText().toString().trim();
            String pwd = et_pwd.getText().toString().trim();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
                tv_sign_in.setEnabled(false);
                tv_sign_in.setBackground(getResources().getDrawable(R.drawable.selector_btn_gray));
            } else {
                tv_sign_in.setEnabled(true);
                tv_sign_in.setBackground(getResources().getDrawable(R.drawable.selector_contact_yellow1));
            }
        } else {
            String mail = et_mail.getText().toString().trim();
            String pwd = et_pwd.getText().toString().trim();
            if (TextUtils.isEmpty(mail) || TextUtils.isEmpty(pwd)) {
                tv_sign_in.setEnabled(false);
                tv_sign_in.setBackground(getResources().getDrawable(R.drawable.selector_btn_gray));
            } else {
                tv_sign_in.setEnabled(true);
                tv_sign_in.setBackground(getResources().getDrawable(R.drawable.selector_contact_yellow1));
            }
        }
    }

    @Override
    protected void initView() {
        // Starts disabled and in phone mode, matching the isPhone default; the mail input is
        // hidden but keeps its layout space.
        tv_sign_in.setEnabled(false);
        isPhone = true;
        et_mail.setVisibility(View.INVISIBLE);
        tv_switch.setText(getResources().getString(R.string.switch_mail));
    }

    /**
     * Applies the isPhone flag to the views. INVISIBLE keeps the hidden input's layout space.
     */
    private void showPhoneOrMail() {
        if (isPhone) {
            et_mail.setVisibility(View.INVISIBLE);
            ll_phone.setVisibility(View.VISIBLE);
            tv_switch.setText(getResources().getString(R.string.switch_mail));
        } else {
            et_mail.setVisibility(View.VISIBLE);
            ll_phone.setVisibility(View.INVISIBLE);
            tv_switch.setText(getResources().getString(R.string.switch_phone));
        }
        // Clearing the password on every switch means the button is disabled once
        // updateSignInButton runs after this.
        et_pwd.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_under;
    }

    /**
     * 登录成功
     */
    @Override
    public void loginSuccess(String msg) {
        // finish follows the navigation so that going back does not return to the sign-in screen.
        LoginConstant.toHomePage(UnderLoginActivity.this, "云端钱包");
        finish();
    }

    @Override
    public void toPage() {

    }

    @Override
    public void showLoading() {
        startProgressDialog("");
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    @Override
    public void loginFail(String detailMsg) {
        toast(detailMsg);
    }

    protected UnLoginPresenter createLoginPresenter() {
        return new UnLoginPresenter();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnClick({R.id.tv_sign_in, R.id.tv_switch, R.id.tv_sing_up, R.id.tv_forget_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sign_in:
                // A disabled button receives no clicks, so this case normally runs only when both
                // fields are filled.
                if (presenter != null) {
                    // The phone path sends an empty mail with flag 1; the mail path sends an empty
                    // phone with flag 0.
                    if (isPhone) {
                        String phone = et_phone.getText().toString().trim();
                        // Strips the display spaces so the presenter receives digits only; for
                        // example, 123 4567 8901 becomes 12345678901.
                        phone = phone.replaceAll(" ", "");
                        String pwd = et_pwd.getText().toString().trim();
                        ((UnLoginPresenter) presenter).sign(phone, "", "1", pwd);
                    } else {
                        String mail = et_mail.getText().toString().trim();
                        String pwd = et_pwd.getText().toString().trim();
                        ((UnLoginPresenter) presenter).sign("", mail, "0", pwd);
                    }
                }
                // Written on every sign-in tap, whether or not a presenter exists or the login
                // later succeeds.
                spUtil.put("IS_HOME_TOP", false);
                break;

            case R.id.tv_switch:
                // Flips the mode first so that showPhoneOrMail and updateSignInButton both see the
                // new value.
                if (isPhone) {
                    isPhone = false;
                } else {
                    isPhone = true;
                }
                showPhoneOrMail();
                updateSignInButton();
                break;
            case R.id.tv_sing_up:
                // Both this screen and password recovery receive the current mode through
                // getBundle.
                startActivity(UnRegisterActivity.class, getBundle());
                break;

            case R.id.tv_forget_pwd:
                startActivity(UnReturnActivity.class, getBundle());
                break;

            default:
                break;
        }
    }

    /**
     * Builds a fresh bundle on each call and stores the mode under UN_REGISTER_RETURN as either
     * phone or mail.
     */
    private Bundle getBundle() {
        Bundle bundle = new Bundle();
        if (isPhone) {
            bundle.putString("UN_REGISTER_RETURN", "phone");
        } else {
            bundle.putString("UN_REGISTER_RETURN", "mail");
        }
        return bundle;
    }
}
