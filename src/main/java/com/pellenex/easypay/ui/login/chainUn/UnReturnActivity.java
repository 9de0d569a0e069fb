/*
 * Walks a password reset through steps 0 to 2 by setting `step` and calling initTop, which
 * highlights the step indicators, shows one of ll_one, content or rl_three, and sets up the next
 * button. At step 0, tapping next validates the account and opens a WebViewCodeDialog. The
 * MySlideValidate event that follows triggers isRegister, and state 1 triggers sendSms or
 * sendMail. A non-empty send reply moves to step 1, where a code entered in UnCodeView is verified
 * for a valiId, and step 2 submits forgetPassword with that valiId and the new password. Presenter
 * results come back through success, either as a typed bean or as the string "forgetPassword".
 */
package com.pellenex.easypay.ui.login.chainUn;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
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
 * Three-step password reset. Step 0 takes the phone or mail, step 1 takes the code sent to it, and
 * step 2 sets the new password. `step` holds the current step and `type` holds "phone" or "mail".
 */
public class UnReturnActivity extends BaseActivity implements UnRegReturnContract.View {
      @BindView(R.id.title_bar) NormalTitleBar titleBar;
      @BindView(R.id.uiv_phone) UnImgView uiv_phone;
      @BindView(R.id.uiv_code) UnImgView uiv_code;
      @BindView(R.id.uiv_pwd) UnImgView uiv_pwd;
      @BindView(R.id.uav_1) UnArrowView uav_1;
      @BindView(R.id.uav_2) UnArrowView uav_2;
      @BindView(R.id.ll_one) LinearLayout ll_one;
      @BindView(R.id.content) RelativeLayout content;
      @BindView(R.id.rl_three) RelativeLayout rl_three;
      /**
       * Shows the account hint text set in initIntent, not the account itself.
       */
      @BindView(R.id.tv_account) TextView tv_account;
      @BindView(R.id.et_mail) EditText et_mail;//输入手机 邮箱
      @BindView(R.id.uncodeview) UnCodeView unCodeView;//图形验证 倒计时
      @BindView(R.id.et_pwd) EditText et_pwd;
      @BindView(R.id.tv_error) TextView tv_error;
      @BindView(R.id.et_new_pwd) EditText et_new_pwd;
      @BindView(R.id.tv_error2) TextView tv_error2;
      @BindView(R.id.tv_next) TextView tv_next;

      /**
       * Replaced in initIntent by the UN_REGISTER_RETURN extra; each send, verify, check and
       * submit call picks its phone or mail form by testing this for exactly "phone" or "mail".
       */
      private String type = "phone"; // 邮箱--mail  手机--phone
      /**
       * Holds 0, 1 or 2. It is changed only in toOne, toTwe, toThere and the back handling, and
       * initTop, setBtnTextDrawable, onViewClicked and onReceive all branch on it.
       */
      private int step = 0;
      /**
       * Empty until a verification result stores the server's id; the step 2 forgetPassword call
       * sends it back.
       */
      private String valiId = "";

      /**
       * Delegates to the protected newPresenter. Every later cast of presenter to
       * UnRegReturnPresenter relies on that method returning one.
       */
      @Override
      protected BasePresenter createPresenter() {
            return newPresenter();
      }

      protected UnRegReturnPresenter newPresenter() {
            return new UnRegReturnPresenter(this);
      }

      @Override
      protected void initListener() {

      }

      /**
       * The order matters: initIntent sets type and the labels first, the code callback needs
       * type, and toOne then draws step 0.
       */
      @SuppressLint("NewApi")
      @Override
      protected void initView() {
            initIntent();

            unCodeView.setBackEnd(new UnCodeView.backEnd() {
                  // Called by UnCodeView with the complete code. It verifies the code with the
                  // same "2" argument that sendSmsMail uses for sending.
                  @Override
                  public void codeEntered(String pwd_code) {
                        // Cleared before the request goes out, so a rejected code leaves empty
                        // boxes ready for another try.
                        unCodeView.setClear();
                        L.e(className, "pwd_code = " + pwd_code);
                        if (type.equals("phone")) {
                              if (presenter != null)
                              ((UnRegReturnPresenter) presenter).verificationSms(et_mail.getText().toString().trim(), "2", pwd_code);
                        } else if (type.equals("mail")) {
                              if (presenter != null)
                              ((UnRegReturnPresenter) presenter).verificationMail(et_mail.getText().toString().trim(), "2", pwd_code);
                        }
                  }

                  // UnCodeView's resend path calls sendSmsMail directly and skips the dialog and
                  // the isRegister check used at step 0.
                  @Override
                  public void sendCode() {
                        sendSmsMail();
                  }
            });

            toOne();

            initPwdListener();
      }

      //密码
      private void initPwdListener() {
            // tv_error shows while the trimmed password fails Validator.isPwds. The button itself
            // only needs both fields non-empty, so validity is checked again when next is tapped.
            TextWatcherListener.addTextWatcher(et_pwd, new TextWatcherListener.backChanged() {
                  @Override
                  public void afterTextChanged(Editable s) {
                        if (Validator.isPwds(et_pwd.getText().toString().trim())) tv_error.setVisibility(View.GONE);
                        else tv_error.setVisibility(View.VISIBLE);
                        setBtnTextDrawable();
                  }
            });

            // tv_error2 is recomputed only when et_new_pwd changes. Editing et_pwd afterwards
            // leaves the mismatch label as it was until the confirmation field is edited again.
            TextWatcherListener.addTextWatcher(et_new_pwd, new TextWatcherListener.backChanged() {
                  @Override
                  public void afterTextChanged(Editable s) {
                        if (TextUtils.equals(et_pwd.getText().toString().trim(), et_new_pwd.getText().toString().trim())) tv_error2.setVisibility(View.GONE);
                        else tv_error2.setVisibility(View.VISIBLE);
                        setBtnTextDrawable();
                  }
            });
      }

      /**
       * Runs once, from toOne in initView. The button starts disabled, and the watcher re-enables
       * it as the account text changes.
       */
      private void oneDate() {
            tv_next.setEnabled(false);

            // Uses this class's own addTextWatcher and backChanged, not TextWatcherListener.
            addTextWatcher(et_mail, new backChanged() {
                  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                  @Override
                  public void afterTextChanged(Editable s) {
                        setBtnTextDrawable();
                  }
            });
      }

      /**
       * Has no effect at step 1, where the button is hidden. Text is trimmed before the emptiness
       * test, so an account of "   " keeps the button disabled and gray, while "a" enables it in
       * yellow.
       */
      @SuppressLint("NewApi")
      private void setBtnTextDrawable() {
            if (step == 0) {
                  if (!TextUtils.isEmpty(et_mail.getText().toString().trim())) {
                        tv_next.setEnabled(true);
                        tv_next.setBackground(getResources().getDrawable(R.drawable.selector_contact_yellow1));
                  } else {
                        tv_next.setEnabled(false);
                        tv_next.setBackground(getResources().getDrawable(R.drawable.selector_btn_gray));
                  }
            } else if (step == 2) {
                  if (!TextUtils.isEmpty(et_pwd.getText().toString().trim()) && !TextUtils.isEmpty(et_new_pwd.getText().toString().trim())) {
                        tv_next.setEnabled(true);
                        tv_next.setBackground(getResources().getDrawable(R.drawable.selector_contact_yellow1));
                  } else {
                        tv_next.setEnabled(false);
                        tv_next.setBackground(getResources().getDrawable(R.drawable.selector_btn_gray));
                  }
            }
      }

      /**
       * Every label starts from a default and is replaced according to type. The title is always
       * reg_return_pwd, and the three step indicators are numbered "1", "2" and "3".
       */
      private void initIntent() {
            type = getIntent().getStringExtra("UN_REGISTER_RETURN");
            String topTitle = getString(R.string.reg_return_pwd);
            String accountHint = getString(R.string.hint_input_phone);
            String accountLabel = getString(R.string.input_mail);
            String codeLabel = getString(R.string.input_code);
            String pwdLabel = getString(R.string.reg_set_pwd);
            if (type.equals("phone")) {
                  accountLabel = getString(R.string.input_phone);
                  accountHint = getString(R.string.hint_input_phone);
                  // A number input type brings up the numeric keyboard for phone entry; mail uses
                  // plain text.
                  et_mail.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (type.equals("mail")) {
                  accountLabel = getString(R.string.input_mail);
                  accountHint = getString(R.string.hint_input_mail);
                  et_mail.setInputType(InputType.TYPE_CLASS_TEXT);
            }

            titleBar.setTitleText(topTitle);

            tv_account.setText(accountHint);

            uiv_phone.setIconText("1");
            uiv_phone.setValueText(accountLabel);

            uiv_code.setIconText("2");
            uiv_code.setValueText(codeLabel);

            uiv_pwd.setIconText("3");
            uiv_pwd.setValueText(pwdLabel);
      }

      /**
       * The indicators up to and including the current step turn yellow. For example, step 1
       * colours the phone and code indicators yellow, leaves the password indicator gray and
       * activates only the first arrow. Step 0 refreshes the button from et_mail. Step 2 leaves
       * that refresh to toThere, which first clears the password fields.
       */
      private void initTop() {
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

                  // At step 1 the next button is hidden; this step advances only through
                  // codeEntered.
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
       * A true isHas marks a step as reached with the yellow circle and yellow text; false uses
       * gray for both.
       */
      private void setUiv_(UnImgView view, boolean isHas) {
            if (isHas) {
                  view.setIconBackground(R.drawable.ic_circle_yellow);
                  view.setValueColor(R.color.yellow);
            } else {
                  view.setIconBackground(R.drawable.ic_circle_gray);
                  view.setValueColor(R.color.text_gray);
            }
      }

      /**
       * The parameter shadows the field of the same name; initTop passes the field's current
       * value. Each arrow lights once the step after it is reached.
       */
      private void setUav_(int step) {
            if (step == 0) {//无--无
                  uav_1.setBackground(R.drawable.ic_arrow1);
                  uav_2.setBackground(R.drawable.ic_arrow1);
            } else if (step == 1) {//有--无
                  uav_1.setBackground(R.drawable.ic_arrow2);
                  uav_2.setBackground(R.drawable.ic_arrow1);
            } else if (step == 2) {//有--有
                  uav_1.setBackground(R.drawable.ic_arrow2);
                  uav_2.setBackground(R.drawable.ic_arrow2);
            }
      }

      @Override
      protected int getLayoutId() {
            return R.layout.activity_un_register;
      }

      /**
       * ll_back behaves like the hardware back key: it leaves the screen at step 0 and otherwise
       * steps back one. tv_next has no branch for step 1, where it is hidden.
       */
      @OnClick({R.id.ll_back, R.id.tv_next})
      public void onViewClicked(View view) {
            switch (view.getId()) {
                  case R.id.ll_back:
                        if (step == 0) finish();
                        else {
                              step--;
                              initTop();
                        }
                        break;
                  case R.id.tv_next:
                        // Holds whichever account was typed, either a phone number or a mail
                        // address, despite the name.
                        String phone = et_mail.getText().toString().trim();

                        if (step == 0) {
                              if (type.equals("phone")) {
                                    if (!Validator.isMobileNO(phone)) {
                                          toast(getString(R.string.error_phone_1));
                                          return;
                                    }
                              } else if (type.equals("mail")) {
                                    if (!Validator.isEmail(phone)) {
                                          toast(getString(R.string.error_mail_1));
                                          return;
                                    }
                              }

                              // The dialog is given no callback. The flow continues when the
                              // MySlideValidate event reaches onReceive.
                              showDialog();
                        } else if (step == 2) {
                              String pwd = et_pwd.getText().toString().trim();
                              String new_pwd = et_new_pwd.getText().toString().trim();
                              // The password is checked here first and the match second, so a weak
                              // password reports error_pwd_1 even when the two fields differ.
                              if (!Validator.isPwds(pwd)) {
                                    toast(getString(R.string.error_pwd_1));
                                    return;
                              }

                              if (!TextUtils.equals(pwd, new_pwd)) {
                                    toast(getString(R.string.str_pwd_consistent));
                                    return;
                              }

                              if (type.equals("phone")) {
                                    // A phone account goes in the second argument with "1" and a
                                    // mail account in the third with "0", the same pairing
                                    // isRegister uses in onReceive.
                                    if (presenter != null) ((UnRegReturnPresenter) presenter).forgetPassword(valiId, phone, "", "1", pwd);
                              } else if (type.equals("mail")) {
                                    if (presenter != null)((UnRegReturnPresenter) presenter).forgetPassword(valiId, "", phone, "0", pwd);
                              }
                        }
                        break;
            }
      }

      /**
       * A new dialog is created on each call, so each tap at step 0 opens a fresh one.
       */
      private void showDialog() {
            new WebViewCodeDialog(this).show();
      }

      /**
       * Returns false for every key. At step 0 back finishes the activity; otherwise it moves back
       * one step without resending or restarting the timer. DEL clears the whole code view
       * whatever the step.
       */
      @Override
      public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                  if (step == 0) finish();
                  else {
                        step--;
                        initTop();
                  }
            } else if (keyCode == KeyEvent.KEYCODE_DEL) { // 退格键删除验证框
                unCodeView.setClear();
            }

            return false;
      }

      private void toOne() {
            // step is set before initTop because initTop reads it.
            step = 0;
            initTop();
            // Attaches the et_mail watcher that keeps the next button in line with the account
            // text.
            oneDate();
      }

      /**
       * Reached only when a send reply carries a non-empty message. It starts the countdown and
       * passes UnCodeView the trimmed account text.
       */
      private void toTwe() {
            step = 1;
            initTop();
            unCodeView.startTimer();
            unCodeView.setPhoneorMail(et_mail.getText().toString().trim());
      }

      /**
       * setText("") fires the watchers added in initPwdListener. Hiding tv_error after them keeps
       * it hidden whatever the watcher decided for the empty field. The final refresh then
       * disables the button, because both fields are empty.
       */
      private void toThere() {
            step = 2;
            initTop();
            et_pwd.requestFocus();

            ConfigUtils.openKeyboard(et_pwd, UnReturnActivity.this);
            et_pwd.setText("");
            et_new_pwd.setText("");
            tv_error.setVisibility(View.GONE);

            setBtnTextDrawable();
      }

      /**
       * Shows the progress dialog with an empty message.
       */
      @Override
      public void showLoading() {
            startProgressDialog("");
      }

      @Override
      public void hideLoading() {
            stopProgressDialog();
      }

      /**
       * Dispatches on the runtime type of the result. A VerificationSmsBean stores valiId and
       * moves to step 2. A RegisterBean opens the home page and finishes. Any other type is
       * ignored.
       */
      @Override
      public void success(Object obj) {
            if (obj instanceof IsRegisterBean) {
                  IsRegisterBean data = (IsRegisterBean) obj;
                  // State 0 shows a prompt whose OK opens UnderLoginActivity and finishes this
                  // screen, while cancel does nothing. State 1 sends the code. Any other state
                  // does nothing.
                  if (data.getData().getState() == 0) {
                        DialogShowUtil.showMessageDialog(UnReturnActivity.this,getString( R.string.account_exist),UnReturnActivity.this.getString(R.string.go_register),UnReturnActivity.this.getString(R.string.str_cancel), new PromptDialog.OnClickListener() {
                              @Override
                              public void onOkClick() {
                                    startActivity(UnderLoginActivity.class);
                                    finish();
                              }
                              @Override
                              public void onClick() {
                              }
                        });
                  } else if (data.getData().getState() == 1) {
                        sendSmsMail();
                  }
            } else if (obj instanceof SendSmsBean) {
                  SendSmsBean data = (SendSmsBean) obj;
                  // An empty message keeps the screen at step 0 and shows no notice.
                  if (!TextUtils.isEmpty(data.getData().getMsg())) {
                        toTwe();
                  }
            } else if (obj instanceof VerificationSmsBean) {
                  VerificationSmsBean data = (VerificationSmsBean) obj;
                  L.e(className, "bean = " + data.getData().getMsg() + "   " + data.getData().getValiId());
                  // Stored before toThere so that the later forgetPassword call has it.
                  valiId = data.getData().getValiId();
                  toThere();
            } else if (obj instanceof RegisterBean) {
                  RegisterBean data = (RegisterBean) obj;
                  L.e(className, "bean = " + data.getData().getMsg());
                  LoginConstant.toHomePage(this);

                  finish();
            } else if (obj instanceof String) {
                  String str = (String) obj;
                  // Only the "forgetPassword" string is handled. The toast shows at once, and
                  // finish runs 1700 ms later, so the screen stays up while the toast is shown.
                  if (str.equals("forgetPassword")) {
                        toast(getString(R.string.set_success));
                        new Handler().postDelayed(new Runnable() {
                              @Override
                              public void run() {
                                    finish();
                              }
                        }, 1700);
                  }
            }
      }

      /**
       * Reached from an isRegister result with state 1 and from UnCodeView's resend. Both paths
       * send the trimmed account text with "2".
       */
      private void sendSmsMail() {
            if (type.equals("phone")) {
                  if (presenter != null) ((UnRegReturnPresenter) presenter).sendSms(et_mail.getText().toString().trim(), "2");
            } else if (type.equals("mail")) {
                  if (presenter != null) ((UnRegReturnPresenter) presenter).sendMail(et_mail.getText().toString().trim(), "2");
            }
      }

      /**
       * Shows the presenter's failure message as a toast and leaves step and input as they were.
       */
      @Override
      public void fail(String msg) {
            toast(msg);
      }

      /**
       * Hint messages from the presenter are ignored.
       */
      @Override
      public void hint(String msg) {
      }

      @Override
      public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // This registration is needed for onReceive to get slide-validation events, and it
            // pairs with the unregister in onDestroy.
            EventBus.getDefault().register(this);
      }

      @Override
      protected void onDestroy() {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
            // Stops the countdown that toTwe started.
            unCodeView.cancelTimer();
      }

      /**
       * Runs on the main thread. It acts only when getRefresh is true and the screen is still at
       * step 0, so an event that arrives at any later step is dropped.
       */
      @Subscribe(threadMode = ThreadMode.MAIN)
      public void onReceive(MessageEvent.MySlideValidate slideValidate) {
            if (slideValidate != null) {
                  if (slideValidate.getRefresh()) {
                        String phone = et_mail.getText().toString().trim();
                        if (step == 0) {
                              if (type.equals("phone")) {
                                    if (presenter != null)  ((UnRegReturnPresenter) presenter).isRegister(phone, "", "1");
                              } else if (type.equals("mail")) {
                                    if (presenter != null) ((UnRegReturnPresenter) presenter).isRegister("", phone, "0");
                              }
                        }
                  }
            }
      }

      /**
       * A null field is skipped. Only afterTextChanged is forwarded; the other two callbacks are
       * left empty.
       */
      private void addTextWatcher(EditText editText, final backChanged backChanged) {
            if (editText == null) return;
            editText.addTextChangedListener(new TextWatcher() {
                  @Override
                  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                  }

                  @Override
                  public void onTextChanged(CharSequence s, int start, int before, int count) {
                  }

                  @Override
                  public void afterTextChanged(Editable s) {
                        backChanged.afterTextChanged(s);
                  }
            });
      }

      /**
       * A single-method callback used only by the local addTextWatcher.
       */
      private interface backChanged {
            void afterTextChanged(Editable s);
      }
}
