package com.pellenex.easypay.bean.cloudlogon;

import com.pellenex.easypay.bean.BaseBean;

/**
 * Reply of common/verificationSms and common/verificationMail: the id of the passed check, sent on with the next step.
 */
public class VerificationSmsBean extends BaseBean {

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
        //验证ID
        private String valiId;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getValiId() {
            return valiId;
        }

        public void setValiId(String valiId) {
            this.valiId = valiId;
        }
    }
}
