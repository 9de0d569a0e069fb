/*
 * Runs a three-step sign-up flow for a phone number or e-mail address, chosen by the
 * UN_REGISTER_RETURN intent extra: step 0 takes the account, step 1 the received code and step 2
 * the password. The step field drives initTop, which swaps the visible panel and progress markers,
 * and the Next button and back key move the step forward or back. Requests go through
 * UnRegReturnPresenter, and their results come back to success as beans. A slide-check EventBus
 * event starts an is-registered query, an unregistered result sends a code, a verified code stores
 * valiId and opens step 2, and a successful registration opens the home page. EventBus is
 * registered in onCreate and released in onDestroy, where the code view's timer is also cancelled.
 */
package com.pellenex.easypay.ui.login.chainUn;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseActivity;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.bean.cloudlogon.IsRegisterBean;
import com.pellenex.easypay.bean.cloudlogon.RegisterBean;
import com.pellenex.easypay.bean.cloudlogon.SendSmsBean;
import com.pellenex.easypay.bean.cloudlogon.VerificationSmsBean;
import com.pellenex.easypay.constant.LoginConstant;
import com.pellenex.easypay.constant.MessageEvent;
import com.pellenex.easypay.interback.TextWatcherListener;
import com.pellenex.easypay.ui.login.chainUn.contract.UnRegReturnContract;
import com.pellenex.easypay.ui.login.chainUn.presenter.UnRegReturnPresenter;
import com.pellenex.easypay.ui.login.chainUn.widget.UnArrowView;
import com.pellenex.easypay.ui.login.chainUn.widget.UnCodeView;
import com.pellenex.easypay.ui.login.chainUn.widget.UnImgView;
import com.pellenex.easypay.util.ConfigUtils;
import com.pellenex.easypay.util.DialogShowUtil;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.Validator;
import com.pellenex.easypay.widget.NormalTitleBar;
import com.pellenex.easypay.widget.dialog.PromptDialog;
import com.pellenex.easypay.widget.dialog.WebViewCodeDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 去注册界面
 */
public class UnRegisterActivity extends BaseActivity implements UnRegReturnContract.View {


    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.ll_one)
    LinearLayout ll_one;
    @BindView(R.id.content)
    RelativeLayout content;
    @BindView(R.id.uiv_phone)
    UnImgView uiv_phone;
    @BindView(R.id.uiv_code)
    UnImgView uiv_code;
    @BindView(R.id.uiv_pwd)
    UnImgView uiv_pwd;
    @BindView(R.id.uav_1)
    UnArrowView uav_1;
    @BindView(R.id.uav_2)
    UnArrowView uav_2;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.et_mail)
    EditText et_mail;
    @BindView(R.id.uncodeview)
    UnCodeView unCodeView;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.rl_three)
    RelativeLayout rl_three;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_new_pwd)
    EditText et_new_pwd;
    @BindView(R.id.tv_error)
    TextView tv_error; //错误提示
    @BindView(R.id.tv_error2)
    TextView tv_error2; //再次输入密码错误提示

    /**
     * Overwritten from the intent in initIntent. Every branch compares it with "phone" or "mail",
     * so any other value skips account validation and every presenter call.
     */
    private String type = "phone"; //默认手机
    /**
     * 0 is account entry, 1 is code entry and 2 is password entry. initTop and setBtnTextDrawable
     * branch on it.
     */
    private int step = 0; //阶段
    /**
     * Token from a successful code check, sent with the register request at step 2. It stays empty
     * until the step 1 check succeeds.
     */
    private String valiId = ""; //验证码返回的

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to the factory below so the base class's presenter is an UnRegReturnPresenter,
        // which the casts throughout this activity depend on.
        return createUnRegPresenter();
    }

    protected UnRegReturnPresenter createUnRegPresenter() {
        return new UnRegReturnPresenter(this);
    }

    @Override
    protected void initView() {
    }


    @Override
    @SuppressLint("NewApi")
    protected void initListener() {
        // Runs before toOne so type, the labels and the account input type are set before step 0
        // is drawn.
        initIntent();
        //验证码输入回调
        unCodeView.setBackEnd(new UnCodeView.backEnd() {
            @Override
            public void codeEntered(String pwd_code) {
                // Clears the entered digits before verifying, so a failed check leaves an empty
                // field for a new attempt. The "1" flag matches the one used when the code was
                // sent.
                unCodeView.setClear();
                L.e(className, "pwd_code = " + pwd_code);
                if (type.equals("phone") && presenter != null) {
                    ((UnRegReturnPresenter) presenter).verificationSms(et_mail.getText().toString().trim(), "1", pwd_code);
                } else if (type.equals("mail") && presenter != null) {
                    ((UnRegReturnPresenter) presenter).verificationMail(et_mail.getText().toString().trim(), "1", pwd_code);
                }
            }

            @Override
            public void sendCode() {
                // Resend request from the code view, using the same send path as the first send
                // after the is-registered check.
                sendSmsMail();
            }
        });
        toOne();
        initPwdListener();
    }

    /**
     * The format error follows only the first field. The mismatch error updates only when the
     * confirmation field changes, so editing the first field afterwards leaves tv_error2 unchanged
     * until the second field is edited.
     */
    private void initPwdListener() {
        //第三部密码输入监听
        TextWatcherListener.addTextWatcher(et_pwd, new TextWatcherListener.backChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                if (Validator.isPwds(et_pwd.getText().toString().trim())) {
                    tv_error.setVisibility(View.GONE);
                } else {
                    tv_error.setVisibility(View.VISIBLE);
                }
                setBtnTextDrawable();
            }
        });
        //再次输入新密码监听
        TextWatcherListener.addTextWatcher(et_new_pwd, new TextWatcherListener.backChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.equals(et_pwd.getText().toString().trim(), et_new_pwd.getText().toString().trim())) {
                    tv_error2.setVisibility(View.GONE);
                } else {
                    tv_error2.setVisibility(View.VISIBLE);
                }
                setBtnTextDrawable();
            }
        });
    }

    /**
     * Called only from toOne, which initListener calls once, so a single watcher is attached to
     * the account field.
     */
    private void oneDate() {
        //第一步初始化
        tv_next.setEnabled(false);
        addTextWatcher(et_mail, new backChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                setBtnTextDrawable();
            }
        });
    }

    /**
     * Enables Next and switches its background from gray to yellow only when the current step's
     * required fields are non-empty. Step 1 is left alone because its button is hidden and the
     * code view drives that step.
     */
    @SuppressLint("NewApi")
    private void setBtnTextDrawable() {
        if (step == 0) {
            //第一步
            if (!TextUtils.isEmpty(et_mail.getText().toString().trim())) {
                tv_next.setEnabled(true);
                tv_next.setBackground(getResources().getDrawable(R.drawable.selector_contact_yellow1));
            } else {
                tv_next.setEnabled(false);
                tv_next.setBackground(getResources().getDrawable(R.drawable.selector_btn_gray));
            }
        } else if (step == 2) {
            //第三步
            if (!TextUtils.isEmpty(et_pwd.getText().toString().trim()) && !TextUtils.isEmpty(et_new_pwd.getText().toString().trim())) {
                tv_next.setEnabled(true);
                tv_next.setBackground(getResources().getDrawable(R.drawable.selector_contact_yellow1));
            } else {
                tv_next.setEnabled(false);
                tv_next.setBackground(getResources().getDrawable(R.drawable.selector_btn_gray));
            }
        }
    }

    private void initIntent() {
        type = getIntent().getStringExtra("UN_REGISTER_RETURN");
        String title = getString(R.string.register);
        String account = getString(R.string.hint_input_phone);
        String tv_account_str = getString(R.string.input_mail);
        String code = getString(R.string.input_code);
        String code_pwd = getString(R.string.reg_set_pwd);
        // Phone mode limits the account field to number input, and mail mode uses plain text
        // input.
        if (type.equals("phone")) {
            tv_account_str = getString(R.string.input_phone);
            account = getString(R.string.hint_input_phone);
            et_mail.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (type.equals("mail")) {
            tv_account_str = getString(R.string.input_mail);
            account = getString(R.string.hint_input_mail);
            et_mail.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        titleBar.setTitleText(title);
        tv_account.setText(account);
        uiv_phone.setIconText("1");
        uiv_phone.setValueText(tv_account_str);
        uiv_code.setIconText("2");
        uiv_code.setValueText(code);
        uiv_pwd.setIconText("3");
        uiv_pwd.setValueText(code_pwd);

    }

    /**
     * Re-applies the whole layout for the current step, so it serves both forward and back moves.
     * Only step 0 refreshes the button state here; step 2 relies on toThere doing it.
     */
    private void initTop() {
        //初始化界面
        if (step == 0) {
            setUiv_(uiv_phone, true);
            setUiv_(uiv_code, false);
            setUiv_(uiv_pwd, false);

            setUav_(0);
            ll_one.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
            rl_three.setVisibility(View.GONE);
            tv_next.setText(getString(R.string.str_next));
            tv_next.setVisibility(View.VISIBLE);
            setBtnTextDrawable();
        } else if (step == 1) {
            setUiv_(uiv_phone, true);
            setUiv_(uiv_code, true);
            setUiv_(uiv_pwd, false);
            setUav_(1);
            ll_one.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            rl_three.setVisibility(View.GONE);
            tv_next.setVisibility(View.GONE);
        } else if (step == 2) {
            setUiv_(uiv_phone, true);
            setUiv_(uiv_code, true);
            setUiv_(uiv_pwd, true);
            setUav_(2);
            ll_one.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            rl_three.setVisibility(View.VISIBLE);
            tv_next.setText(getString(R.string.str_complete));
            tv_next.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 设置UiImgView的状态颜色以及背景
     */
    private void setUiv_(UnImgView uiv_, boolean isHas) {
        if (isHas) {
            uiv_.setIconBackground(R.drawable.ic_circle_yellow);
            uiv_.setValueColor(R.color.yellow);
        } else {
            uiv_.setIconBackground(R.drawable.ic_circle_gray);
            uiv_.setValueColor(R.color.text_gray);
        }
    }

    /**
     * 设置单个箭头背景
     */
    private void setUav_(int step) {
        // The parameter shadows the step field. Arrows up to the given step get the second
        // drawable, so step 1 marks only the first arrow and step 2 marks both.
        if (step == 0) {
            uav_1.setBackground(R.drawable.ic_arrow1);
            uav_2.setBackground(R.drawable.ic_arrow1);
        } else if (step == 1) {
            uav_1.setBackground(R.drawable.ic_arrow2);
            uav_2.setBackground(R.drawable.ic_arrow1);
        } else if (step == 2) {
            uav_1.setBackground(R.drawable.ic_arrow2);
            uav_2.setBackground(R.drawable.ic_arrow2);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_un_register;
    }

    @OnClick({R.id.ll_back, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Back at step 0 closes the screen. At a later step it goes back one page without
                // clearing inputs or stopping the code timer.
                if (step == 0) {
                    finish();
                } else {
                    step--;
                    initTop();
                }
                break;
            case R.id.tv_next:
                //点击下一步
                String str_acc = et_mail.getText().toString().trim();
                // Step 0 only checks the account format and opens the slide-check dialog. The
                // is-registered lookup starts in onReceive once that check reports success.
                if (step == 0) { //点击进行校验
                    //校验成功,点击下一步显示验证码弹窗
                    if (type.equals("phone")) {
                        if (!Validator.isMobileNO(str_acc)) {
                            toast(getString(R.string.error_phone_1));
                            return;
                        }
                    } else if (type.equals("mail")) {
                        if (!Validator.isEmail(str_acc)) {
                            toast(getString(R.string.error_mail_1));
                            return;
                        }
                    }
                    //弹窗
                    showDialog();
                } else if (step == 2) { //这是第三步
                    //校验两次输入的值是否相同
                    String str_pwd = et_pwd.getText().toString().trim();
                    String str_new_pwd = et_new_pwd.getText().toString().trim();
                    if (!Validator.isPwds(str_pwd)) { //校验密码
                        toast(getString(R.string.error_pwd_1));
                        return;
                    }
                    if (!TextUtils.equals(str_pwd, str_new_pwd)) {
                        toast(getString(R.string.str_pwd_consistent));
                        return;
                    }
                    //进行注册
                    if (type.equals("phone")) {
                        // A phone account goes in the first slot with flag "1" and a mail account
                        // in the second with flag "0". Both carry the valiId from the code step.
                        if (presenter != null) {
                            ((UnRegReturnPresenter) presenter).register(str_acc, "", str_pwd, "1", valiId);
                        }
                    } else if (type.equals("mail")) {
                        if (presenter != null) {
                            ((UnRegReturnPresenter) presenter).register("", str_acc, str_pwd, "0", valiId);
                        }
                    }
                    // Written as soon as the request is issued, before its result reaches success
                    // or fail.
                    spUtil.put("IS_HOME_TOP", true);
                }

                break;
            default:
                break;
        }
    }

    /**
     * The dialog's outcome comes back as a MySlideValidate event on EventBus, not as a return
     * value.
     */
    private void showDialog() {
        new WebViewCodeDialog(this).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the on-screen back control. It returns false without calling super, so the
        // Activity's default onKeyDown handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (step == 0) {
                finish();
            } else {
                step--;
                initTop();
            }
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_DEL) { //删除按钮
            unCodeView.setClear();
        }
        return false;
    }

    /**
     * 去第一步
     */
    private void toOne() {
        step = 0;
        initTop();
        oneDate();
    }

    /**
     * 第二步
     */
    private void toTwe() {
        step = 1;
        initTop();
        // Starts the resend countdown that onDestroy cancels, and passes the entered account to
        // the code view.
        unCodeView.startTimer();
        unCodeView.setPhoneorMail(et_mail.getText().toString().trim());
    }

    /**
     * 第三步
     */
    private void toThere() {
        step = 2;
        initTop();
        et_pwd.requestFocus();
        ConfigUtils.openKeyboard(et_pwd, this);
        // Clearing the fields fires the password watchers, which may show tv_error for empty
        // input. That is why the error is hidden and the button recomputed afterwards.
        et_pwd.setText("");
        et_new_pwd.setText("");
        tv_error.setVisibility(View.GONE);
        setBtnTextDrawable();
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
    public void success(Object o) {
        if (o instanceof IsRegisterBean) {
            IsRegisterBean isRegisterBean = (IsRegisterBean) o;
            // State 1 means the account is already registered, and the user is offered a move to
            // the login screen. State 0 continues by sending a code, and any other state does
            // nothing.
            if (isRegisterBean.getData().getState() == 1) {
                DialogShowUtil.showMessageDialog(this, getString(R.string.already_registered), getString(R.string.go_login),
                        getString(R.string.str_cancel), new PromptDialog.OnClickListener() {
                            @Override
                            public void onClick() {

                            }

                            @Override
                            public void onOkClick() {
                                startActivity(UnderLoginActivity.class);
                                finish(); //跳转到登录
                            }
                        });
            } else if (isRegisterBean.getData().getState() == 0) { //没有被注册过,进行验证码发送
                sendSmsMail();
            }
        } else if (o instanceof SendSmsBean) { //发送验证码
            SendSmsBean sendCodeBean = (SendSmsBean) o;
            // Only a non-empty message advances to step 1. Otherwise the user stays on step 0.
            if (!TextUtils.isEmpty(sendCodeBean.getData().getMsg())) { //发送成功
                toTwe();
            }

        } else if (o instanceof VerificationSmsBean) { //验证码校验成功
            VerificationSmsBean verificationSmsBean = (VerificationSmsBean) o;
            //回调返回的验证码校验码
            L.e(className, "bean = " + verificationSmsBean.getData().getMsg() + "   " + verificationSmsBean.getData().getValiId());
            // Kept for the register call at step 2.
            valiId = verificationSmsBean.getData().getValiId();
            //接下来可以进行下一步设置密码
            toThere();
        } else if (o instanceof RegisterBean) { //注册成功  直接返回数据
            RegisterBean registerBean = (RegisterBean) o;
            L.e(className, "bean = " + registerBean.getData().getMsg());
            // Opens the home page and finishes, so the back key does not return to the sign-up
            // flow.
            LoginConstant.toHomePage(this, "\u4e91\u7aef\u94b1\u5305");
            finish(); //关闭界面跳转首页
        }
    }

    /**
     * Reads the account text at call time and uses flag "1" for both channels.
     */
    private void sendSmsMail() {
        if (type.equals("phone") && presenter != null) {
            ((UnRegReturnPresenter) presenter).sendSms(et_mail.getText().toString().trim(), "1");
        } else if (type.equals("mail") && presenter != null) {
            ((UnRegReturnPresenter) presenter).sendMail(et_mail.getText().toString().trim(), "1");
        }
    }

    @Override
    public void fail(String str) {
        //显示message
        toast(str);
    }

    @Override
    public void hint(String str) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters so EventBus keeps no reference to the destroyed activity, and stops the code
        // timer started in toTwe.
        super.onDestroy();
        // 反注册事件
        EventBus.getDefault().unregister(this);
        unCodeView.cancelTimer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageEvent.MySlideValidate mySlideValidate) {
        if (mySlideValidate != null) {
            // Acts only on a successful check while still on step 0. The is-registered query uses
            // flag "1" for phone and "0" for mail, matching the register call.
            if (mySlideValidate.getRefresh()) { //验证码验证成功
                //判断当前选择
                String str_acc = et_mail.getText().toString().trim();
                if (step == 0) { //点击进行校验
                    if (type.equals("phone")) {
                        if (presenter != null) {
                            ((UnRegReturnPresenter) presenter).isRegister(str_acc, "", "1");
                        }
                    } else if (type.equals("mail")) {
                        if (presenter != null) {
                            ((UnRegReturnPresenter) presenter).isRegister("", str_acc, "0");
                        }
                    }
                }
            }
        }
    }


    /**
     * Adapts the framework TextWatcher to the single-callback backChanged interface. A null
     * EditText is ignored.
     */
    private void addTextWatcher(EditText et, final backChanged listener) {

        if (et != null) {
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    listener.afterTextChanged(s);
                }
            });

        }


    }

    private interface backChanged {
        void afterTextChanged(Editable s);
    }


}
