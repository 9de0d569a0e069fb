/*
 * Holds the user profile as a nested DataBean of five strings; the public setters let code build
 * an instance without a reply, so any field the builder skips stays null.
 */
package com.pellenex.easypay.bean.user;

import com.pellenex.easypay.bean.BaseBean;

/**
 * Reply of user/getuserinfo: the cloud account's name, contact, avatar and id; also built locally after a rename.
 */
public class UserInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Plain holder: every getter returns what its setter last stored, and none trims, validates or
     * defaults a value.
     */
    public static class DataBean {
        //昵称
        private String nickname;
        //手机号
        private String mobile;
        //邮箱
        private String email;
        //头像地址
        private String icon;
        //账户ID
        private String aid;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        /**
         * A string address as given, not a loaded image; null or empty values pass through
         * unchanged.
         */
        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }
    }
}
