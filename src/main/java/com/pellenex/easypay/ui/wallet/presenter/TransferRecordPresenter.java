/*
 * Builds a signed JSON request for one coin type's transactions, sends it through WordModel and
 * puts the parsed list into the view. The account mode shapes both ends: a cloud phone account
 * sends current_page 1 and takes the reply as it is, while any other account sends its stored wid
 * and only shows a reply whose signature checks out against the stored master address. The loading
 * dialog opens before sending and closes on every reply path.
 */
package com.pellenex.easypay.ui.wallet.presenter;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.App;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.base.impl.IModel;
import com.pellenex.easypay.bean.TransactionsRecordBean;
import com.pellenex.easypay.bean.translist.TranListBean;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.model.WordModel;
import com.pellenex.easypay.ui.wallet.TransferRecordActivity;
import com.pellenex.easypay.ui.wallet.contract.TransferrecordContract;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.SpUtil;

import java.io.UnsupportedEncodingException;
import java.security.SignatureException;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the transactions of one coin for TransferRecordActivity, through the same request as the
 * transfer list. Every reply closes the view's loading dialog.
 */
public class TransferRecordPresenter extends BasePresenter<TransferRecordActivity> implements TransferrecordContract.Presenter {

    /**
     * Created on the first request and reused afterwards.
     */
    private WordModel model;

    @Override
    public void getTransactions(String type) {
        if (model == null) {
            model = new WordModel();
        }
        getIView().showLoading();
        Map<String, Object> map = new HashMap<>();
        // Any stored language containing "zh" asks for CN text; every other language gets EN.
        String language = SpUtil.getInstance().getLocalLanguage().contains("zh") ? "CN" : "EN";
        // The same check in the reply handler must match this one, so that the reply is parsed as
        // the type it was requested in.
        if (SpUtil.getInstance().isCloud() && SpUtil.getInstance().isPhone()) {
            map.put("current_page", 1);
        } else {
            map.put("wid", (String) SpUtil.getInstance().get("USER_WID", ""));
        }
        map.put("address", SpUtil.getInstance().getAddress());
        map.put("type", type);
        map.put("language", language);
        // The signature below covers this exact string, so the map must stay unchanged once it is
        // serialised.
        String json = JSON.toJSONString(map);

        try {
            // signDataMsg signs the JSON with the app key. If it throws, the request is never sent
            // and only the dialog is closed.
            model.getTransactions(json, SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(), json), new InfoBack() {
                @Override
                public void success(Object o, String sig) {
                    // The view may be gone when the reply arrives; then the reply is dropped.
                    if (getIView() == null) {
                        return;
                    }
                    getIView().hideLoading();
                    L.i(TAG, "getTransactions -> " + o.toString());
                    if (SpUtil.getInstance().isCloud() && SpUtil.getInstance().isPhone()) {
                        TranListBean tranListBean = JSON.parseObject(o.toString(), TranListBean.class);
                        getIView().setTransactions(tranListBean.getData().getTransactions());
                    } else {
                        try {
                            // A reply whose signature fails leaves the list unchanged with no
                            // message. Signature and encoding exceptions are only printed.
                            if (SpUtil.getInstance().verifySignedMessage((String) SpUtil.getInstance().get("masterAddr", ""), o.toString(), sig, App.getInstance().getNetworkParams())) {
                                TransactionsRecordBean obj = JSON.parseObject(o.toString(), TransactionsRecordBean.class);
                                getIView().setTransactions(obj.getData());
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
                    // A failure closes the dialog without telling the user anything.
                    if (getIView() != null) {
                        getIView().hideLoading();
                    }
                }

                @Override
                public void errorCode(int code, String message) {
                    if (getIView() != null) {
                        // Unlike fail, an error code also passes the server's message to the view.
                        getIView().hideLoading();
                        getIView().errorCode(message);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // This runs on the calling thread right after showLoading, so the view used there is
            // still here.
            getIView().hideLoading();
        }
    }

    @Override
    public HashMap<String, IModel> getModelMap() {
        // Has no model map; the WordModel field is used directly instead.
        return null;
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        return null;
    }
}
