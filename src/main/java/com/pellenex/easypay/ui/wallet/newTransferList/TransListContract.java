package com.pellenex.easypay.ui.wallet.newTransferList;

import com.pellenex.easypay.bean.translist.TransactionBean;

import java.util.List;

/**
 * Transfer list screen. Besides the transactions, the view also receives checkSetPwd with a code
 * and a message.
 */
public class TransListContract {
    public interface View {
        void showLoading();

        void hideLoading();

        void setTransactions(List<TransactionBean> list);

        void errorCode(String message);

        void checkSetPwd(int code, String message);
    }

    public interface Presenter {
        void getTransactions(String type);
    }
}
