/*
 * Models one page of coins in a chain category. Each row gives an id, name, icon, added flag,
 * contract address, abi and removal flag. The class only carries values and decides nothing about
 * paging.
 */
package com.pellenex.easypay.bean;

import java.util.List;

/**
 * Reply of getTokensByCategory: one page of the coins of a chain category; an empty page ends
 * the paging.
 */
public class CurrencyChainBean extends DataBean {

    /**
     * A null list and an empty list are different states here, and the class does not turn one
     * into the other.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Nested row type. Within this class it shadows the package DataBean named in the extends
     * clause.
     */
    public static class DataBean {
        //币种ID
        private int id;
        //币种名称
        private String type_name;
        //图标地址
        private String img;
        //是否已添加
        private boolean if_has;
        //合约地址
        private String contract_address;
        //合约 abi
        private String abifile;
        //1 不可移除，0 可移除
        private int constrains;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        /**
         * Defaults to false, so a row whose reply lacks the key reads as not added.
         */
        public boolean isIf_has() {
            return if_has;
        }

        public void setIf_has(boolean if_has) {
            this.if_has = if_has;
        }

        public String getContract_address() {
            return contract_address;
        }

        public void setContract_address(String contract_address) {
            this.contract_address = contract_address;
        }

        /**
         * Kept as raw text with no check that it is valid abi.
         */
        public String getAbifile() {
            return abifile;
        }

        public void setAbifile(String abifile) {
            this.abifile = abifile;
        }

        /**
         * The same 1/0 removal flag that CurrAllBean's UnconstantBean calls constant. Mapping
         * between the two beans must pair getConstrains with setConstant.
         */
        public int getConstrains() {
            return constrains;
        }

        public void setConstrains(int constrains) {
            this.constrains = constrains;
        }
    }
}
