/*
 * Runs a code check before a cloud backup step. On load it starts the countdown in UnCodeView,
 * picks phone or mail from the stored user info, and has the presenter send a code over that
 * channel. When the user finishes typing, UnCodeView calls codeEntered and the presenter verifies
 * the code over the same channel. A successful verification returns valiId to the calling activity
 * with result code 1 and finishes it. type and phoneMail are shared by the send, resend and verify
 * paths.
 */
package com.pellenex.easypay.ui.setting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseFragment;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.bean.cloudlogon.SendSmsBean;
import com.pellenex.easypay.bean.cloudlogon.VerificationSmsBean;
import com.pellenex.easypay.ui.login.chainUn.widget.UnCodeView;
import com.pellenex.easypay.ui.setting.contract.CloudBackPwdContract;
import com.pellenex.easypay.ui.setting.persenter.CloudBackPwdPresenter;
import com.pellenex.easypay.util.L;

public class CloudBackPwdFragment extends BaseFragment implements CloudBackPwdContract.View {
    @BindView(R.id.uncodeview)
    UnCodeView unCodeView;

    /**
     * Holds "phone" or "mail" after initData; if neither is stored it stays "", and then
     * sendSmsMail and codeEntered make no presenter call.
     */
    private String type = "";
    private String phoneMail = "13800000000";

    @Override
    protected BasePresenter createPresenter() {
        return createCloudBackPwdPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clound_pwd;
    }

    protected CloudBackPwdPresenter createCloudBackPwdPresenter() {
        return new CloudBackPwdPresenter();
    }

    @Override
    protected void initData() {
        // The countdown starts before the code is requested and is stopped in onDestroy.
        unCodeView.startTimer();

        String phone = spUtil.getUserInfo("USER_MOBILE");
        String email = spUtil.getUserInfo("USER_EMAIL");
        // A stored phone number wins over an email when both exist.
        if (!TextUtils.isEmpty(phone)) {
            type = "phone";
        } else if (!TextUtils.isEmpty(email)) {
            type = "mail";
        }
        // Any type other than "mail", including "", selects the phone value, so with neither
        // stored phoneMail becomes the empty phone string.
        phoneMail = type.equals("mail") ? email : phone;
        unCodeView.setPhoneorMail(phoneMail);
        sendSmsMail();
    }

    @Override
    protected void initView() {

        // Resending goes through the same sendSmsMail path. codeEntered clears the input before
        // the verify request, so a failed code leaves an empty field ready for retyping.
        unCodeView.setBackEnd(new UnCodeView.backEnd() {

            @Override
            public void sendCode() {
                sendSmsMail();
            }

            @Override
            public void codeEntered(String pwd) {
                unCodeView.setClear();
                L.i(className, "pwd_code = " + pwd);
                if (type.equals("phone") && presenter != null) {
                    ((CloudBackPwdPresenter) presenter).verificationSms(phoneMail, "3", pwd);
                } else if (type.equals("mail") && presenter != null) {
                    ((CloudBackPwdPresenter) presenter).verificationMail(phoneMail, "3", pwd);
                }
            }
        });
    }

    private void sendSmsMail() {
        // The presenter is checked for null before it is cast to CloudBackPwdPresenter and called.
        if (type.equals("phone") && presenter != null) {
            ((CloudBackPwdPresenter) presenter).sendSms(phoneMail, "3");
        } else if (type.equals("mail") && presenter != null) {
            ((CloudBackPwdPresenter) presenter).sendMail(phoneMail, "3");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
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
    public void success(Object object) {
        // A SendSmsBean is only logged. A VerificationSmsBean ends the screen with its valiId. Any
        // other object is ignored.
        if (object instanceof SendSmsBean) {
            L.d(className, "发送验证码");
        } else if (object instanceof VerificationSmsBean) {
            final VerificationSmsBean bean = (VerificationSmsBean) object;
            L.i(className, "bean = " + bean.getData().getMsg() + "   " + bean.getData().getValiId());
            Intent intent = new Intent();
            intent.putExtra("valiId", bean.getData().getValiId());
            // The caller receives result code 1 and reads the id from the "valiId" extra.
            getActivity().setResult(1, intent);
            getActivity().finish();
        }
    }

    @Override
    public void fail(String msg) {
        toast(msg);
    }

    /**
     * Not an override; it returns false so the key is never consumed, and a delete key clears the
     * whole code rather than one character.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            unCodeView.setClear();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown started in initData.
        unCodeView.cancelTimer();
    }
}
