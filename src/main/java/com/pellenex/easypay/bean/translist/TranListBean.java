/*
 * Wraps the parsed transfer query: getData() yields a DataBean whose list of TransactionBean items
 * is stored and returned as given, with no sorting or filtering.
 */
package com.pellenex.easypay.bean.translist;

import com.pellenex.easypay.bean.BaseBean;

import java.util.List;

/**
 * Reply of trans/queryTrans: the cloud account's transfers in data.transactions.
 */
public class TranListBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null when never set, so callers check it before iterating.
         */
        private List<TransactionBean> transactions;

        public List<TransactionBean> getTransactions() {
            return transactions;
        }

        public void setTransactions(List<TransactionBean> transactions) {
            this.transactions = transactions;
        }
    }
}
