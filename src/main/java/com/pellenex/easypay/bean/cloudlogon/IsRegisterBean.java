package com.pellenex.easypay.bean.cloudlogon;

import com.pellenex.easypay.bean.BaseBean;

/**
 * Reply of login/isRegister: state 1 means the mobile or email is already registered, 0 not.
 */
public class IsRegisterBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        //1 已注册，0 未注册
        private int state;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
