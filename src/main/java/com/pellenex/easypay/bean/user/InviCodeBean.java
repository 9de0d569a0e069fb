/*
 * Holds the parsed invitation reply in a nested DataBean whose six fields are all strings, counts
 * and the written flag included, so any numeric or yes/no meaning must be parsed by the caller.
 */
package com.pellenex.easypay.bean.user;

import com.pellenex.easypay.bean.BaseBean;

/**
 * Reply of active/invitationCode: the account's invitation code and its counts, appended to the invitation page address.
 */
public class InviCodeBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each accessor pair stores and returns its string unchanged; no field is converted or
     * validated here, so a missing value reads as null.
     */
    public static class DataBean {
        //邀请码
        private String invitCode;
        //次数
        private String times;
        //人数
        private String num;
        //奖励
        private String vals;
        //数值
        private String value;
        //是否已填写邀请码
        private String isWrite;

        public String getInvitCode() {
            return invitCode;
        }

        public void setInvitCode(String invitCode) {
            this.invitCode = invitCode;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getVals() {
            return vals;
        }

        public void setVals(String vals) {
            this.vals = vals;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * A string, not a boolean: the text the reply carried comes back as is, or null when
         * absent, so compare it as text.
         */
        public String getIsWrite() {
            return isWrite;
        }

        public void setIsWrite(String isWrite) {
            this.isWrite = isWrite;
        }
    }
}
