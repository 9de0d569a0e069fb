/*
 * Declares the login screen's view callbacks and the single sign request its presenter must
 * handle.
 */
package com.pellenex.easypay.ui.login.chainUn.contract;

public class UnLoginContract {

    public interface View {
        void showLoading();

        void hideLoading();

        void loginSuccess(String msg);

        void loginFail(String str);

        void toPage();

    }

    public interface Presenter {

        void sign(String phone,String mailBox,String type,String pwd);

    }
}
