/*
 * Defines what the login view must show (loading states, results, navigation) and the presenter's
 * two actions: importing words and generating a mnemonic.
 */
package com.pellenex.easypay.ui.login.chainOn.contract;

public class LoginContract {
    public interface View {
        void showLoading();
  void showLoading2();
        void hideLoading();
        void loginSuccess(String data);
        void loginFail(String data);
        void toPage();
    }

    public interface Presenter {
        void importWord(String word);
        void generateMnemonic();
    }
}
