/*
 * Deletes a contact through WordModel, with a request body that depends on type. Type 1 sends the
 * id alone and treats any success response as done. Type 2 sends the contact id with the user's
 * wid and calls deleteSuccess only if the response signature verifies. Both bodies are signed with
 * the app key, and the loading indicator shown before sending is hidden first in every callback.
 */
package com.pellenex.easypay.ui.contacts.presenter;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.App;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.base.impl.IModel;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.model.WordModel;
import com.pellenex.easypay.ui.contacts.ContactsDetailActivity;
import com.pellenex.easypay.ui.contacts.contract.ContactDetailContract;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.SpUtil;

import java.io.UnsupportedEncodingException;
import java.security.SignatureException;
import java.util.HashMap;
import java.util.Map;

/**
 * des : 联系人详情Present
 */
public class ContactDetailPresenter extends BasePresenter<ContactsDetailActivity> implements ContactDetailContract.Presenter {


    private WordModel model;
    @Override
    public void deleteContacts(final Long id, final int type) {
        if(null==model){
            model = new WordModel();
        }
        try {
            getIView().showLoading();
            String jsonParams = null;
            // For any type other than 1 or 2, jsonParams stays null and is passed on as such.
            if(type == 1){
                Map<String, Object> jsonMap = new HashMap<>();
                jsonMap.put("id", id);
                jsonParams = JSON.toJSONString(jsonMap);
            }else if(type == 2){
                String wid = (String) SpUtil.getInstance().get("USER_WID",  "");
                Map<String, Object> jsonMap = new HashMap<>();
                jsonMap.put("contact_id", id);
                jsonMap.put("wid",wid);
                jsonParams = JSON.toJSONString(jsonMap);

            }

            L.i(this.tag, "jsonMap = " + jsonParams);
            // The type is handed to the model along with the signed body.
            model.deleteContacts(jsonParams,
                    SpUtil.getInstance().signDataMsg(
                            App.getInstance().getmKey(),
                            jsonParams), type, new InfoBack() {
                @Override
                public void success(Object data, String sign) {
                    L.i(tag, "deleteContacts ->" + data.toString());
                    getIView().hideLoading();
                    // Type 1 responses are accepted without checking the signature.
                    if(type ==1){
                        getIView().deleteSuccess(id);

                    }else {
                        //返回成功
                        try {
                            boolean isOk = SpUtil.getInstance().verifySignedMessage((String) SpUtil
                                            .getInstance().get("masterAddr", "")
                                    , data.toString(), sign,
                                    App.getInstance().getNetworkParams());
                            L.d(tag, "isOk -> " + isOk);
                            // When verification is false or throws, neither deleteSuccess nor an
                            // error reaches the view; only the loading indicator has been hidden.
                            if (isOk) {
                                getIView().deleteSuccess(id);
                            }
                        } catch (SignatureException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void errorCode(int code, String msg) {
                    getIView().hideLoading();
                    // A null message hides the loading indicator and shows no error.
                    if(null!=msg){
                        getIView().errorCode(msg);
                    }
                }

                @Override
                public void fail(String msg) {
                    getIView().hideLoading();
                    if(null!=msg){
                        getIView().errorCode(msg);
                    }

                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getContacts(int type) {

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
