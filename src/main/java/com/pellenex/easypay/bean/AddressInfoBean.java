/*
 * Models one coin-list reply. data is a list of per-coin rows, and each row may carry a list of
 * lock entries. The classes only hold values through getters and setters and decide nothing, so
 * what gets filled depends wholly on the keys present in the reply.
 */
package com.pellenex.easypay.bean;

import java.util.List;

/**
 * Reply of getAddressandBalance: each coin of the wallet with its address, balance, unit price in
 * USD and locked amounts. The elements are also stored as JSON by SpUtil.putAddressType.
 */
public class AddressInfoBean extends DataBean {

    /**
     * Inside this class DataBean names the nested row type below, not the package DataBean that
     * the class extends. The list stays null until setData is called.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One coin row. Its property names keep the underscores of the reply keys, such as
     * contract_address, so renaming a getter or setter changes the key a JSON binder looks for.
     */
    public static class DataBean {
        //地址
        private String address;
        //币种名称
        private String type;
        //余额
        private double amount;
        //单价（美元）
        private double USD;
        //0 正常，1 维护中
        private int maintain;
        //图标地址
        private String img;
        //合约 abi
        private String abifile;
        //合约地址
        private String contract_address;
        //锁仓
        private List<LockBean> lock;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Held as a double, so a decimal such as 0.1 is stored only approximately.
         */
        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getUSD() {
            return USD;
        }

        public void setUSD(double USD) {
            this.USD = USD;
        }

        /**
         * The int is returned as stored. A value other than the 0 or 1 noted on the field is not
         * rejected here.
         */
        public int getMaintain() {
            return maintain;
        }

        public void setMaintain(int maintain) {
            this.maintain = maintain;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getAbifile() {
            return abifile;
        }

        public void setAbifile(String abifile) {
            this.abifile = abifile;
        }

        public String getContract_address() {
            return contract_address;
        }

        public void setContract_address(String contract_address) {
            this.contract_address = contract_address;
        }

        /**
         * Stays null when never set, while the primitive amount and USD default to 0.0. A missing
         * lock list therefore reads as null, but a missing amount reads as zero.
         */
        public List<LockBean> getLock() {
            return lock;
        }

        public void setLock(List<LockBean> lock) {
            this.lock = lock;
        }

        /**
         * One lock entry of a coin: an id and the total locked, with nothing computed from them.
         */
        public static class LockBean {
            //锁仓ID
            private String lock_id;
            //锁仓总量
            private double lock_total;

            public String getLock_id() {
                return lock_id;
            }

            public void setLock_id(String lock_id) {
                this.lock_id = lock_id;
            }

            /**
             * Defaults to 0.0 when never set, which looks the same as a real zero lock.
             */
            public double getLock_total() {
                return lock_total;
            }

            public void setLock_total(double lock_total) {
                this.lock_total = lock_total;
            }
        }
    }
}
