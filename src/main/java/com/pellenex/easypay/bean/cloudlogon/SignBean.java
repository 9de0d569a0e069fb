/*
 * Holds the parsed sign-in reply: the outer bean carries a nested DataBean whose two string fields
 * are set and read through plain accessors, with no checks or conversion.
 */
package com.pellenex.easypay.bean.cloudlogon;

import com.pellenex.easypay.bean.BaseBean;

/**
 * Reply of login/sign: the cloud account's id and token.
 */
public class SignBean extends BaseBean {

    /**
     * Stays null until set, so callers check getData() before reading the account fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        //账户ID
        private String aid;
        //登录凭证
        private String token;

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
