/*
 * Response wrapper extending DataBean whose data field carries a single ContactBDao record, null
 * until setData is called.
 */
package com.pellenex.easypay.bean;

public class ContactDetailBean extends DataBean {

    private ContactBDao data;

    public ContactBDao getData() {
        return data;
    }

    public void setData(ContactBDao data) {
        this.data = data;
    }
}
