/*
 * Requests the wallet balance and the exchange rate for the main activity through a shared
 * WordModel that is created on first use. getBalance builds a JSON request from the stored user
 * id, the stored address and the requested type, and signs it with the app key. It passes the
 * reply to the activity only after the reply's signature checks out against the stored master
 * address. Failures become BalanceBean objects carrying a code and a message. getExchange writes a
 * CNY rate to preferences under "Exchange1" and does not return it.
 */
package com.pellenex.easypay.ui.main.presenter;

import android.app.Activity;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pellenex.easypay.App;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.base.impl.IModel;
import com.pellenex.easypay.bean.BalanceBean;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.model.WordModel;
import com.pellenex.easypay.ui.main.MainActivity;
import com.pellenex.easypay.ui.main.contract.MainContract;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.PreciseCompute;
import com.pellenex.easypay.util.SpUtil;
import com.pellenex.easypay.widget.dialog.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.security.SignatureException;
import java.util.HashMap;
import java.util.Map;

public class MainPresenter extends BasePresenter<MainActivity> implements MainContract.Presenter {

    private WordModel wordModel;

    @Override
    public HashMap<String, IModel> getModelMap() {
        return null;
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        return null;
    }

    @Override
    public void getBalance(final Activity context, final String type) {
        // new Handler() binds to the calling thread's Looper, so getBalance must be called from a
        // thread that has one. The request then runs on that thread one second later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (wordModel == null) {
                    wordModel = new WordModel();
                }
                try {
                    String wid = (String) SpUtil.getInstance().get("USER_WID", "");
                    String addr = SpUtil.getInstance().getAddress();
                    Map<String, Object> map = new HashMap<>();
                    // Appending "" turns a null value into the text "null" rather than putting
                    // null in the map.
                    map.put("address", addr + "");
                    map.put("wid", wid + "");
                    map.put("type", type + "");
                    final String jsonMap = JSON.toJSONString(map);
                    // The same serialized jsonMap string is both sent and signed, so the two must
                    // stay identical for the signature to match.
                    wordModel.getBalance(jsonMap, SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(), jsonMap), new InfoBack() {
                        @Override
                        public void success(Object o, String sign) {
                            // The dialog is closed before verification. A reply whose signature
                            // fails therefore leaves the dialog shut without any call to amount.
                            LoadingDialog.cancelDialogForLoading();
                            L.i(className, "getBalance -> " + o.toString());
                            try {
                                boolean verifySignedMessage = SpUtil.getInstance().verifySignedMessage((String) SpUtil.getInstance().get("masterAddr", ""), o.toString(), sign, App.getInstance().getNetworkParams());
                                if (verifySignedMessage) {
                                    BalanceBean balanceBean = JSON.parseObject(o.toString(), BalanceBean.class);
                                    getIView().amount(balanceBean);
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            } catch (SignatureException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void fail(String url) {
                            LoadingDialog.cancelDialogForLoading();
                            BalanceBean balanceBean = new BalanceBean();
                            // Transport failures are reported with code 500 and the failing URL as
                            // the message, so the activity sees them through the same amount
                            // callback as server errors.
                            balanceBean.setCode(500);
                            balanceBean.setMessage(url);
                            getIView().amount(balanceBean);
                        }

                        @Override
                        public void errorCode(int code, String msg) {
                            LoadingDialog.cancelDialogForLoading();
                            BalanceBean balanceBean = new BalanceBean();
                            balanceBean.setCode(code);
                            balanceBean.setMessage(msg);
                            getIView().amount(balanceBean);
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    // Thrown by signDataMsg. In that case no request is sent and nothing is
                    // reported to the activity.
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    @Override
    public void getExchange() {
        if (wordModel == null) {
            wordModel = new WordModel();
        }
        wordModel.getExchange(new InfoBack() {
            @Override
            public void success(Object o, String sign) {
                String result = o.toString();
                // The reply must hold a "data" object with a "CNY" field. For example, a "CNY" of
                // "650" becomes the string "6.5", which is then passed to PreciseCompute.getValue
                // with 2.
                String jsonstr = JSON.parseObject(result).get("data").toString();
                JSONObject object = JSON.parseObject(jsonstr);
                String value = object.getString("CNY");
                String price = PreciseCompute.getValue(Double.parseDouble(value) / 100 + "", 2);
                // The value is stored, not returned. Readers of "Exchange1" get the last value
                // that was fetched successfully.
                SpUtil.getInstance().put("Exchange1", price);
            }

            @Override
            public void fail(String url) {
            }

            @Override
            public void errorCode(int code, String msg) {
            }
        });
    }
}
