/*
 * Loads every coin type and deletes single coin types through WordModel, and passes the results to
 * the add-currency screen. getAllCoinType shows a loading dialog and, after a 1000 ms delay,
 * builds a JSON body holding the stored user id, signs it with the app key and sends both. A
 * response reaches the view only if its signature verifies or SpUtil.isPhone() is true.
 * deleteCoinType sends only the id and, on a response accepted the same way, tells the view to
 * drop the row it remembered. Every callback checks getIView() because the screen may already be
 * gone when the response arrives.
 */
package com.pellenex.easypay.ui.wallet.addCurrency;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.App;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.base.impl.IModel;
import com.pellenex.easypay.bean.CurrAllBean;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.model.WordModel;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.SpUtil;

import java.io.UnsupportedEncodingException;
import java.security.SignatureException;
import java.util.HashMap;
import java.util.Map;

public class AddCurrencyPresenter extends BasePresenter<AddCurrencyActivity> implements AddCurrencyContract.Presenter {

    /**
     * Created lazily by whichever request runs first and reused afterwards.
     */
    private WordModel model;

    @Override
    public HashMap<String, IModel> getModelMap() {
        return null;
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        return null;
    }

    @Override
    public void getAllCoinType() {
        if (model == null) model = new WordModel();
        // Shown before the delay; each network callback hides it again.
        getIView().showLoading();
        // new Handler() posts to the calling thread's looper, here the UI thread that runs
        // initListener.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    // An empty string is sent when no user id has been stored.
                    String userId = (String) SpUtil.getInstance().get("USER_WID", "");
                    Map<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("wid", userId);
                    String params = JSON.toJSONString(paramsMap);
                    // The signature covers the exact JSON text sent as params, so both must go out
                    // together unchanged.
                    String sign = SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(), params);
                    model.getAllCoinType(params, sign, new InfoBack() {
                        @Override
                        public void success(Object data, String signature) {
                            if (getIView() != null) getIView().hideLoading();
                            L.i(tag, "getAllCoinType -> " + data.toString());
                            boolean isSignVerified = false;
                            try {
                                isSignVerified = SpUtil.getInstance().isVerifySigned(data.toString(), signature);
                                // Data is accepted when the signature verifies or isPhone() is
                                // true; otherwise it is dropped, with the loading dialog already
                                // hidden.
                                if (isSignVerified || SpUtil.getInstance().isPhone()) {
                                    CurrAllBean bean = JSON.parseObject(data.toString(), CurrAllBean.class);
                                    if (getIView() != null) getIView().setAllCoinType(bean.getData());
                                }
                            } catch (SignatureException e) {
                                e.printStackTrace();
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void fail(String message) {
                            // A failure only hides the dialog and shows no message.
                            if (getIView() != null) getIView().hideLoading();
                        }

                        @Override
                        public void errorCode(int errorCode, String errMsg) {
                            if (getIView() != null) {
                                getIView().hideLoading();
                                // Server errors hide the dialog and pass the message to the view.
                                getIView().errorCode(errMsg);
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    public void deleteCoinType(int id) {
        if (model == null) model = new WordModel();
        // Only the numeric id is sent for a delete, with no signed body and no loading dialog.
        model.deleteCoinType(id, new InfoBack() {
            @Override
            public void success(Object data, String signature) {
                L.i(tag, "deleteCoinType -> " + data.toString());
                boolean isSignVerified = false;
                try {
                    isSignVerified = SpUtil.getInstance().isVerifySigned(data.toString(), signature);
                    // The view removes the row at the index it stored when the delete was
                    // requested.
                    if ((isSignVerified || SpUtil.getInstance().isPhone()) && getIView() != null) {
                        getIView().updateCoinType(false);
                    }
                } catch (SignatureException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void fail(String message) {

            }

            @Override
            public void errorCode(int errorCode, String errMsg) {
                // Only non-empty error messages reach the view.
                if (!TextUtils.isEmpty(errMsg) && getIView() != null)      getIView().errorCode(errMsg);

            }
        });
    }
}
