/*
 * Adds a contact through WordModel in two ways. addContacts builds a snake_case JSON body with the
 * user's wid, signs that string with the app key, and reports success only when the response's
 * signature verifies against the stored master address. cloudAddContacts sends camelCase fields
 * with no wid or signature and reports success directly. In both, the nickname is hex-encoded
 * before sending, and the model is created lazily by initModel, which each entry point calls
 * first.
 */
package com.pellenex.easypay.ui.contacts.presenter;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.App;
import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.base.impl.IModel;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.model.WordModel;
import com.pellenex.easypay.ui.contacts.AddContactsActivity;
import com.pellenex.easypay.ui.contacts.contract.AddContactsContract;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.SpUtil;
import com.pellenex.easypay.util.TransStringTool;

import java.io.UnsupportedEncodingException;
import java.security.SignatureException;
import java.util.HashMap;
import java.util.Map;

/**
 * des : 添加联系人Present
 */
public class AddContactsPresenter extends BasePresenter<AddContactsActivity> implements AddContactsContract.Presenter {
    private static String TAG = "loginP";

    /**
     * Created on first use and shared by both add calls.
     */
    WordModel wordModel;

    @Override
    public void addContacts(String nickName, String linkAddress, int importWay, String remark,String type) {
        initModel();
        try {
            // If hex encoding throws, the outer catch only prints it: no request is sent and the
            // view gets no callback.
            String nickName_hex = TransStringTool.str2HexStr(nickName);

            // The stored wallet id, or an empty string when none is saved.
            String wid = (String) SpUtil.getInstance().get("USER_WID", "");
            Map<String, Object> jsonMap = new HashMap<>();
            jsonMap.put("wid", wid);
            jsonMap.put("nick_name", nickName_hex);
            jsonMap.put("link_address", linkAddress);
            jsonMap.put("import_way", importWay);
            jsonMap.put("remark", remark);
            jsonMap.put("type",type);

            // Serialised from a HashMap, so key order follows the map's iteration.
            String jsonParams = JSON.toJSONString(jsonMap);
            L.i(TAG, "jsonMap = " + jsonParams);


            // The signature covers this exact JSON string, so jsonParams must not change after
            // signing.
            wordModel.addContacts(jsonParams, SpUtil.getInstance().signDataMsg(App.getInstance()
                    .getmKey(), jsonParams), new InfoBack() {
                @Override
                public void success(Object data, String sign) {
                    L.i(TAG, "addContacts ->" + data.toString());
                    boolean isOk=false;
                    try {
                        // Checks the raw response text against the returned signature, using the
                        // address stored under masterAddr and the app's network parameters.
                        isOk = SpUtil.getInstance().verifySignedMessage((String)SpUtil
                                        .getInstance().get("masterAddr", "")
                                ,data.toString(),sign,App.getInstance().getNetworkParams());
                        // When verification fails or throws, the view gets fail below.
                        if(isOk){
                            getIView().success("");
                        }
                    } catch (SignatureException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // isOk is still false here both when verification returned false and when it
                    // threw.
                    if (!isOk) {
                        getIView().fail(getIView().getString(R.string.str_code_500));
                    }
                }

                @Override
                public void errorCode(int code, String msg) {
                    // Only the message reaches the view; the numeric code is dropped.
                    getIView().fail(msg);
                }

                @Override
                public void fail(String msg) {
                    getIView().fail(msg);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void cloudAddContacts(String nickName, String linkAddress,
                                 String category,String symbol) {
        initModel();
        try {
            // Unlike addContacts, the body carries no wid and no signature, and the broad catch
            // takes any exception thrown while building or sending it.
            String nickName_hex = TransStringTool.str2HexStr(nickName);

            Map<String, Object> jsonMap = new HashMap<>();
            jsonMap.put("nickName", nickName_hex);
            jsonMap.put("linkAddress", linkAddress);
            jsonMap.put("category",category);
            jsonMap.put("symbol",symbol);
            String jsonParams = JSON.toJSONString(jsonMap);
            L.i(TAG, "jsonMap = " + jsonParams);
            wordModel.addContacts2(jsonParams, new InfoBack() {
                @Override
                public void success(Object data, String sign) {
                    L.i(TAG, "cloudAddContacts ->" + data.toString());
                    // Success is reported without any signature check on the response.
                    getIView().success("");

                }

                @Override
                public void errorCode(int code, String msg) {
                    getIView().fail(msg);
                }

                @Override
                public void fail(String msg) {
                    getIView().fail(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initModel() {
        if (null == wordModel) {
            wordModel = new WordModel();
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
