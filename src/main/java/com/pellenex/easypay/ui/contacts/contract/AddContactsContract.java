package com.pellenex.easypay.ui.contacts.contract;

/**
 * Pairs the add-contact screen's callbacks with the presenter's save request.
 */
public class AddContactsContract {

    public interface View {

        void showLoading();

        void hideLoading();

        void success(Object o);

        void fail(String msg);
    }

    public interface Presenter {

        void addContacts(String nickName, String linkAddress, int importWay, String remark, String type);
    }
}
