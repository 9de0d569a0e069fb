/*
 * Loads the contact list for ContactsFragment from one of two sources chosen by type. Type 1 uses
 * an unsigned getContacts2 call and hands the view a non-empty list or an empty-message error.
 * Type 2 sends a signed body holding the user's wid, verifies the response signature against the
 * stored master address, and only then parses and loads the list. Both sources parse the response
 * text as a ContactQueryBean. Any other type does nothing.
 */
package com.pellenex.easypay.ui.contacts.presenter;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.App;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.base.impl.IModel;
import com.pellenex.easypay.bean.ContactQueryBean;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.model.WordModel;
import com.pellenex.easypay.ui.contacts.ContactsFragment;
import com.pellenex.easypay.ui.contacts.contract.ContactsFContract;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.SpUtil;

import java.io.UnsupportedEncodingException;
import java.security.SignatureException;
import java.util.HashMap;
import java.util.Map;

/**
 * des : 联系人Fragment Presenter
 */
public class ContactsFPresenter extends BasePresenter<ContactsFragment> implements ContactsFContract.Presenter {


    private WordModel model;

    @Override
    public void getContacts(final int type) {
        // Created on the first call and reused by later ones.
        if(null==model){
            model = new WordModel();
        }
        if(type ==1){
            //获取联系人
            model.getContacts2(new InfoBack() {
                @Override
                public void success(Object data, String sign) {
                    ContactQueryBean bean = JSON.parseObject(data.toString(), ContactQueryBean.class);
                    // A missing bean, a null list or an empty list all go to errorQuery with an
                    // empty message, not to loadData.
                    if(bean!=null && bean.getData()!=null && bean.getData().size()>0){
                        getIView().loadData(bean.getData());
                    }else{
                        getIView().errorQuery("");
                    }
                }

                @Override
                public void errorCode(int code, String msg) {
                    // Error callbacks report nothing when getIView() returns null.
                    if(getIView()!=null){
                        getIView().errorQuery(msg);
                    }
                }

                @Override
                public void fail(String msg) {
                    if(getIView()!=null){
                        getIView().errorQuery(msg);
                    }

                }
            });
        }else if(type ==2){
            try {
                // The stored wallet id, or an empty string when none is saved; it is the only
                // field in the signed body.
                String wid = (String) SpUtil.getInstance().get("USER_WID",  "");
                Map<String, Object> jsonMap = new HashMap<>();
                jsonMap.put("wid", wid);
                String jsonParams = JSON.toJSONString(jsonMap);
                model.getContacts(jsonParams,
                        SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(),jsonParams), new InfoBack() {
                            @Override
                            public void success(Object data, String sign) {
                                L.i(tag, "getContacts->" + data.toString());

                                //返回成功
                                try {
                                    // Verifies the raw response text against the returned
                                    // signature before anything is parsed.
                                    boolean isOk = SpUtil.getInstance().verifySignedMessage((String)SpUtil.getInstance()
                                                    .get("masterAddr", "")
                                            ,data.toString(),sign,
                                            App.getInstance().getNetworkParams());
                                    if(isOk){
                                        ContactQueryBean bean = JSON.parseObject(data.toString(), ContactQueryBean.class);
                                        // Unlike type 1, the list is passed to loadData without an
                                        // emptiness check.
                                        getIView().loadData(bean.getData());
                                    }else{
                                        // A false verification becomes an empty-message error,
                                        // while an exception from verification is only printed and
                                        // reaches no view method.
                                        getIView().errorQuery("");
                                    }
                                } catch (SignatureException e) {
                                    e.printStackTrace();
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void errorCode(int code, String msg) {
                                if(getIView()!=null){
                                    getIView().errorQuery(msg);
                                }
                            }

                            @Override
                            public void fail(String msg) {
                                if(getIView()!=null){
                                    getIView().errorQuery(msg);
                                }
                            }
                        });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public HashMap<String, IModel> getModelMap() {
        return null;
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... models) {
        return null;
    }


}
