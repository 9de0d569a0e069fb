package com.pellenex.easypay.bean;

/**
 * Reply of sendFrom / sendEth: the record id and the transaction hash of the transfer.
 */
public class SendHashBean extends DataBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        //交易记录ID
        private String id;
        //交易hash
        private String hash;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHash() {
            return hash;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }
    }
}
