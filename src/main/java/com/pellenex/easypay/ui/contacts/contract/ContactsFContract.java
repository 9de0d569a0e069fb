package com.pellenex.easypay.ui.contacts.contract;

import com.pellenex.easypay.bean.ContactBDao;

import java.util.List;

/**
 * Pairs the contact list's callbacks with the presenter's load request. Type 1 loads the cloud
 * contacts, type 2 the local ones.
 */
public class ContactsFContract {

    public interface View {

        void showLoading();

        void hideLoading();

        void errorCode(String s);

        void errorQuery(String s);

        void loadData(List<ContactBDao> data);
    }

    public interface Presenter {

        void getContacts(int type);
    }
}
