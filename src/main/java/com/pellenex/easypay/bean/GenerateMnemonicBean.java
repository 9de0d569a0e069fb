/*
 * Carries a wallet creation or import reply. It extends BaseBean directly, so unlike the DataBean
 * replies it does not pass an instanceof DataBean check.
 */
package com.pellenex.easypay.bean;

/**
 * Reply of generateMnemonic and importAccount: the wallet id, master address and mnemonic.
 */
public class GenerateMnemonicBean extends BaseBean {

    /**
     * Null until set, so a failed reply with only code and message leaves it empty.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        //钱包ID
        private String wid;
        //主地址
        private String masterAddr;
        //助记词，空格分隔
        private String mnemonic;

        public String getWid() {
            return wid;
        }

        public void setWid(String wid) {
            this.wid = wid;
        }

        public String getMasterAddr() {
            return masterAddr;
        }

        public void setMasterAddr(String masterAddr) {
            this.masterAddr = masterAddr;
        }

        /**
         * Kept as one space-separated string, with no splitting or counting of words here.
         */
        public String getMnemonic() {
            return mnemonic;
        }

        public void setMnemonic(String mnemonic) {
            this.mnemonic = mnemonic;
        }
    }
}
