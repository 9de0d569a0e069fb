package com.pellenex.easypay.ui.wallet.newTransferList;

import com.pellenex.easypay.bean.translist.TransactionBean;

import java.util.List;

/**
 * Transfer list screen. Besides the transactions, the view also receives checkSetPwd with a type
 * and an address.
 */
public class TransListContract {
    public interface View {
        void showLoading();

        void hideLoading();

        void setTransactions(List<TransactionBean> list);

        void errorCode(String message);

        void checkSetPwd(int type, String address);
    }

    public interface Presenter {
        void getTransactions(String address);
    }
}
