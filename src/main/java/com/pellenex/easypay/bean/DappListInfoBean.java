package com.pellenex.easypay.bean;

/**
 * Dapp entries of the discovery grid; an icon of "-1" marks the add cell.
 */
public class DappListInfoBean {

    public static class DataBean {
        //应用ID
        private int id;
        //图标地址
        private String dappIcon;
        //应用名称
        private String dappName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDappIcon() {
            return dappIcon;
        }

        public void setDappIcon(String dappIcon) {
            this.dappIcon = dappIcon;
        }

        public String getDappName() {
            return dappName;
        }

        public void setDappName(String dappName) {
            this.dappName = dappName;
        }
    }
}
