/*
 * Pairs a request for transactions of one type with View callbacks for loading, the resulting list
 * and error messages.
 */
package com.pellenex.easypay.ui.wallet.contract;

import com.pellenex.easypay.bean.translist.TransactionBean;

import java.util.List;

/**
 * 钱包详情tab转账记录
 */

public class TransferrecordContract {
    public interface View {
        void showLoading();

        void hideLoading();

        void setTransactions(List<TransactionBean> list);

        void errorCode(String message);
    }

    public interface Presenter {
        void getTransactions(String type);
    }
}
