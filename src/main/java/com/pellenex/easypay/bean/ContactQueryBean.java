/*
 * Response wrapper extending DataBean whose data field holds a list of ContactBDao records; it
 * stays null until setData is called, and getData returns that same list instance.
 */
package com.pellenex.easypay.bean;

import java.util.List;

public class ContactQueryBean extends DataBean {

    private List<ContactBDao> data;

    public List<ContactBDao> getData() {
        return data;
    }

    public void setData(List<ContactBDao> data) {
        this.data = data;
    }
}
