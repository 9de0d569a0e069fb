package com.pellenex.easypay.ui.login.chainUn.contract;

/**
 * Contract shared by the register and password-reset screens. View.success receives whatever result
 * object the request produced, so the view must check its type.
 */
public class UnRegReturnContract {

    public interface View {
        void showLoading();

        void hideLoading();

        public void success(Object obj);

        public void fail(String str);

        public void hint(String str);

    }

    public interface Presenter {
        void sendSms(String phone, String type);

        void sendMail(String mailBox, String type);

        void verificationSms(String phone, String type, String smsCode);

        void verificationMail(String mailBox, String type, String mailCode);

        void isRegister(String phone, String mailBox, String type);

        void register(String phone, String mailBox, String pwd, String type, String valiId);

        void forgetPassword(String valiId, String phone, String mailBox, String type, String pwd);

        void sendCode(String phone,String email);

    }
}
