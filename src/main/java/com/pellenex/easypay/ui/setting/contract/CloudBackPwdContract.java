/*
 * Declares the two sides of a verification-code step: the presenter sends a code to a phone number
 * or mail address and later verifies the code the user entered, and the view shows loading,
 * success or failure.
 */
package com.pellenex.easypay.ui.setting.contract;

public class CloudBackPwdContract {

    public interface Presenter {
        //发送Sms 验证码
        void sendSms(String phone,String businessType);
        //邮箱验证码
        void sendMail(String mail,String businessType);

        void verificationSms(String phone,String businessType,String smsCode);
        void verificationMail(String mail,String businessType,String smsCode);
    }

    public interface View {
        void showLoading();

        void hideLoading();

        void success(Object object);

        void fail(String msg);
    }
}
