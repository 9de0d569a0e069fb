package com.pellenex.easypay.ui.contacts.contract;

import com.pellenex.easypay.bean.ContactBDao;

import java.util.List;

/**
 * Pairs the contact detail screen's callbacks with the presenter's delete and load requests.
 */
public class ContactDetailContract {

    public interface View {

        void checkSetPwd(int checkSetPwd, String wid);

        void showLoading();

        void hideLoading();

        void errorCode(String msg);

        void loadData(List<ContactBDao> list);

        void deleteSuccess(Long id);
    }

    public interface Presenter {

        void deleteContacts(Long id, int type);

        void getContacts(int type);
    }
}
