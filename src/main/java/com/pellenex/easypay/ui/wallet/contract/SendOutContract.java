/*
 * Pairs the transfer screen's View callbacks with the Presenter requests that drive them. These
 * cover sending, fee and gas estimates, contacts and the pay-password check; results and errors
 * return through the View methods.
 */
package com.pellenex.easypay.ui.wallet.contract;

import com.pellenex.easypay.bean.SendFromBean;

/**
 * 转账
 */

public class SendOutContract {
    public interface View {
        void showLoading(int code);

        void hideLoading();

        void setEstimateFee(String fee);

        void sendOk(String id, String address, String amount, String type, String hash);

        void isContacts(boolean is);

        void setGas(int gas);

        void checkOk();

        void error(int code);

        void showError(String message);

        void setGasPrice(double gasPrice);

        void errorCode(String message);
    }

    public interface Presenter {
        void sendFrom(SendFromBean bean);

        void getEstimateFee(String from, String to,String amount,String type);

        void getContacts();

        void getEstimateGas(SendFromBean bean);

        void checkPayPwd(String pwd);

        void getGasPrice();
    }
}
