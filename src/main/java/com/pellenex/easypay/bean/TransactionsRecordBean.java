package com.pellenex.easypay.bean;

import com.pellenex.easypay.bean.translist.TransactionBean;

import java.util.List;

/**
 * Reply of getTransactions: the transfers of one address and coin.
 */
public class TransactionsRecordBean extends DataBean {

    private List<TransactionBean> data;

    public List<TransactionBean> getData() {
        return data;
    }

    public void setData(List<TransactionBean> data) {
        this.data = data;
    }
}
