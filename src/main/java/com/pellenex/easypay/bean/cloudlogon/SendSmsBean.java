package com.pellenex.easypay.bean.cloudlogon;

import com.pellenex.easypay.bean.BaseBean;

/**
 * Reply of common/sendSms and common/sendMail: a message when the code was sent.
 */
public class SendSmsBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        //提示信息
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
