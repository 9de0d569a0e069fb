/*
 * Loads a wallet's transaction list and checks whether a password is set, by sending requests
 * through a WordModel and passing the results to the TransferListActivity view. Both actions
 * create the model on first use, show a loading indicator on the view without a null check, and
 * hide it again in the callbacks. SpUtil decides the mode. When isCloud and isPhone are both true,
 * the list request is paged and the response is parsed directly. Otherwise the request carries the
 * stored wid, and the response is used only if its signature verifies against the stored
 * masterAddr. getIView() is checked again in every callback because the view may detach before the
 * model answers.
 */
package com.pellenex.easypay.ui.wallet.newTransferList;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.App;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.base.impl.IModel;
import com.pellenex.easypay.bean.TransactionsRecordBean;
import com.pellenex.easypay.bean.translist.TranListBean;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.model.WordModel;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.SpUtil;

import java.io.UnsupportedEncodingException;
import java.security.SignatureException;
import java.util.HashMap;
import java.util.Map;

public class TransferListPresenter extends BasePresenter<TransferListActivity> implements TransListContract.Presenter {

    /**
     * Created on first use by either action, then shared by both.
     */
    private WordModel model;

    @Override
    public void getTransactions(String type) {
        if (model == null) {
            model = new WordModel();
        }
        getIView().showLoading();
        String json;
        Map<String, Object> map = new HashMap<>();
        String address = SpUtil.getInstance().getAddress();
        SpUtil.getInstance();
        String language;
        // Any locale string containing "zh" maps to CN; every other locale maps to EN.
        if (SpUtil.getInstance().getLocalLanguage().contains("zh")) {
            language = "CN";
        } else {
            language = "EN";
        }
        // This test chooses both the request shape here and the parsing path in success.
        // Cloud-on-phone sends page 1 with no wid; the other mode sends the value stored under
        // USER_WID instead of a page.
        if (SpUtil.getInstance().isCloud() && SpUtil.getInstance().isPhone()) {
            map.put("current_page", 1);
            map.put("address", address);
            map.put("type", type);
            map.put("language", language);
            json = JSON.toJSONString(map);

        } else {
            map.put("wid", (String) SpUtil.getInstance().get("USER_WID", ""));
            map.put("address", address);
            map.put("type", type);
            map.put("language", language);
            json = JSON.toJSONString(map);
        }

        try {
            // The JSON string is signed with the app key, and that exact string is sent as the
            // body, so the map must not change after json is built.
            model.getTransactions(json, SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(), json), new InfoBack() {
                @Override
                public void success(Object o, String sig) {
                    if (getIView() != null) {
                        getIView().hideLoading();
                    }
                    L.i(TAG, "getTransactions -> " + o.toString());
                    if (SpUtil.getInstance().isCloud() && SpUtil.getInstance().isPhone()) {
                        TranListBean tranListBean = JSON.parseObject(o.toString(), TranListBean.class);
                        if (getIView() != null) getIView().setTransactions(tranListBean.getData().getTransactions());
                    } else {
                        try {
                            // In this mode the payload is parsed only when verification against
                            // masterAddr with the app's network parameters returns true. If it
                            // returns false or throws, nothing reaches the view.
                            if (SpUtil.getInstance().verifySignedMessage((String) SpUtil.getInstance().get("masterAddr", ""), o.toString(), sig, App.getInstance().getNetworkParams())) {
                                TransactionsRecordBean obj = JSON.parseObject(o.toString(), TransactionsRecordBean.class);
                                if (getIView() != null) getIView().setTransactions(obj.getData());
                            }
                        } catch (SignatureException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void fail(String msg) {
                    // Here fail only hides the loading indicator, whereas errorCode also passes
                    // its message to the view.
                    if (getIView() != null) {
                        getIView().hideLoading();
                    }
                }

                @Override
                public void errorCode(int code, String message) {
                    if (getIView() != null) {
                        getIView().hideLoading();
                        getIView().errorCode(message);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    @Override
    public HashMap<String, IModel> getModelMap() {
        // Returns null; this presenter keeps its model in the model field, not in a map.
        return null;
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        return null;
    }

    public void checkSetPwd() {
        if (model == null) {
            model = new WordModel();
        }
        getIView().showLoading();
        // Sends type 1 when SpUtil reports a phone account and type 2 otherwise.
        int type = SpUtil.getInstance().isPhone() ? 1 : 2;
        model.checkSetPwd(type, new InfoBack() {
            @Override
            public void success(Object o, String sig) {
                if (getIView() != null) {
                    getIView().hideLoading();
                }
                L.i(TAG, "checkSetPwd -> " + o.toString());
                try {
                    // For phone accounts the response is accepted even when verification returns
                    // false, because isPhone is ORed after it. Verification still runs first,
                    // though, and if it throws, the response is skipped.
                    if (SpUtil.getInstance().verifySignedMessage((String) SpUtil.getInstance().get("masterAddr", ""), o.toString(), sig, App.getInstance().getNetworkParams()) || SpUtil.getInstance().isPhone()) {
                        Map<String, Object> map = JSON.parseObject(o.toString());
                        L.i(TAG, "code = " + map.get("code").toString());
                        // The response must contain code and message keys. The code is parsed as
                        // an integer before it reaches the view, so the text "0" becomes 0.
                        if (getIView() != null) getIView().checkSetPwd(Integer.parseInt(map.get("code").toString()), map.get("message").toString());
                    }
                } catch (SignatureException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String msg) {
                if (getIView() != null) {
                    getIView().hideLoading();
                    getIView().errorCode(msg);
                }
            }

            @Override
            public void errorCode(int code, String message) {
                if (getIView() != null) {
                    getIView().hideLoading();
                    getIView().errorCode(message);
                }
            }
        });
    }
}
