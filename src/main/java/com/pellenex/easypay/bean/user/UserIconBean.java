package com.pellenex.easypay.bean.user;

import com.pellenex.easypay.bean.BaseBean;

/**
 * Reply of user/updateusericon: data is the address of the new avatar.
 */
public class UserIconBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
