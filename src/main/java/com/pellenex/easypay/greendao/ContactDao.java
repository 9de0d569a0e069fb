/*
 * Static helpers over the greenDAO table of contacts. Each call fetches the generated
 * ContactBDaoDao from the App's DAO session instead of holding it, and no method keeps state
 * between calls.
 */
package com.pellenex.easypay.greendao;

import com.greendao.gen.ContactBDaoDao;
import com.pellenex.easypay.App;
import com.pellenex.easypay.bean.ContactBDao;
import com.pellenex.easypay.util.L;

import java.util.List;

public class ContactDao {

    public static void insert(ContactBDao contactBDao){
        App.getDaoInstant().getContactBDaoDao().insert(contactBDao);
    }

    public static void insert(List<ContactBDao> contactBDaoList){
        // insertInTx writes the whole list in one transaction.
        App.getDaoInstant().getContactBDaoDao().insertInTx(contactBDaoList);
    }

    public static void deleteById(long id){
        App.getDaoInstant().getContactBDaoDao().deleteByKey(id);
    }

    /**
     * Matches rows on the Id column, takes the first hit and deletes it by its key. An id with no
     * row makes get(0) throw IndexOutOfBoundsException.
     */
    public static void deleteByAddress(Long id){
        deleteById(App.getDaoInstant().getContactBDaoDao().queryBuilder().where(ContactBDaoDao.Properties.Id.eq(id)).list().get(0).getId());
    }
    public static void deleteAll(){
        App.getDaoInstant().getContactBDaoDao().deleteAll();
    }

    public static void update(ContactBDao contactBDao){
        App.getDaoInstant().getContactBDaoDao().update(contactBDao);
    }

    public static List<ContactBDao> queryAll(){
        return App.getDaoInstant().getContactBDaoDao().loadAll();
    }

    /**
     * Returns false both when no row has this id and when the query throws. It logs only on a hit.
     */
    public static boolean existsById(Long id){
        boolean flag = false;
        try {
            List<ContactBDao> list = App.getDaoInstant().getContactBDaoDao().queryBuilder().where(ContactBDaoDao.Properties.Id.eq(id)).list();
            if(list.size()>0){
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(flag){
            L.i("ContactBDao","flag = " + flag);
        }
        return flag;
    }

}
