/*
 * Models the coin-management reply. data wraps three lists: fixed coins with only a name and icon,
 * coins with an id, removal flag, added flag and abi, and chain categories with an id and name.
 * None of the lists is filled unless its setter is called, so each may be null.
 */
package com.pellenex.easypay.bean;

import java.util.List;

/**
 * Reply of getExistTokens: the fixed coins, the coins the wallet shows, and the chain categories
 * that more coins can be added from.
 */
public class CurrAllBean extends DataBean {

    /**
     * Stays null until set, and then all three lists sit behind it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Inner DataBean, distinct from the package DataBean the outer class extends, which shadows it
     * inside this body.
     */
    public static class DataBean {
        //固定币种
        private List<ConstantBean> constant;
        //已添加币种
        private List<UnconstantBean> unconstant;
        //公链分类
        private List<TokenCategoriesBean> token_categories;

        public List<ConstantBean> getConstant() {
            return constant;
        }

        public void setConstant(List<ConstantBean> constant) {
            this.constant = constant;
        }

        public List<UnconstantBean> getUnconstant() {
            return unconstant;
        }

        public void setUnconstant(List<UnconstantBean> unconstant) {
            this.unconstant = unconstant;
        }

        public List<TokenCategoriesBean> getToken_categories() {
            return token_categories;
        }

        public void setToken_categories(List<TokenCategoriesBean> token_categories) {
            this.token_categories = token_categories;
        }

        /**
         * Fixed coin: only name and icon, so it has no id or flags that could be toggled.
         */
        public static class ConstantBean {
            //币种名称
            private String type_name;
            //图标地址
            private String img;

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
        }

        /**
         * Unlike ConstantBean, each row carries an id, a removal flag and an added flag.
         */
        public static class UnconstantBean {
            //币种ID
            private int id;
            //币种名称
            private String type_name;
            //1 不可移除，0 可移除
            private int constant;
            //是否已添加
            private boolean if_has;
            //图标地址
            private String img;
            //合约 abi
            private String abifile;

            /**
             * int id, 0 when never set.
             */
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

            /**
             * Returns the stored int unchanged, so any number other than 1 or 0 passes through
             * without complaint.
             */
            public int getConstant() {
                return constant;
            }

            public void setConstant(int constant) {
                this.constant = constant;
            }

            /**
             * The boolean property is if_has, so its getter follows the bean rule of is plus the
             * property name. A fresh bean reports false.
             */
            public boolean isIf_has() {
                return if_has;
            }

            public void setIf_has(boolean if_has) {
                this.if_has = if_has;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            /**
             * abi text kept exactly as received, with no parsing here.
             */
            public String getAbifile() {
                return abifile;
            }

            public void setAbifile(String abifile) {
                this.abifile = abifile;
            }
        }

        /**
         * Chain category: only an id and a display name.
         */
        public static class TokenCategoriesBean {
            //分类ID
            private int id;
            //分类名称
            private String name;

            /**
             * 0 when never set, which cannot be told apart here from a real id of 0.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
