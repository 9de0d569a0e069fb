/*
 * Pairs the requests for changing, resetting and checking the pay password with View callbacks for
 * loading, success and error messages.
 */
package com.pellenex.easypay.ui.wallet.contract;

public class TransactionPwdUpdateContract {

    public interface View {
        void showLoading();

        void updateOk();

        void hideLoading();

        void checkOk();

        void errorCode(String message);
    }

    public interface Presenter {
        void updatePayPwd(String oldPassword, String newPassword);

        void forgetPwd(String type, String valiId, String payPwd);

        void checkPayPwd(String pwd);
    }
}
