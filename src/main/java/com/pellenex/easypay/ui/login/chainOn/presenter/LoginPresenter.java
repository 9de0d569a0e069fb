/*
 * Runs both wallet flows for LoginActivity. importWord shows loading, then in a 10 ms delayed
 * Handler post splits the phrase on spaces and derives a seed and HD master private key with
 * bitcoinj. It stores the key in App and the derived address in SpUtil, then sends the phrase to
 * LoginModel.importAccount as JSON signed with that key. generateMnemonic asks LoginModel for a
 * new mnemonic. Both success paths parse the reply into GenerateMnemonicBean and save wid, master
 * address and mnemonic before moving the view on; every failure path hides loading and calls
 * loginFail.
 */
package com.pellenex.easypay.ui.login.chainOn.presenter;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.App;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.base.impl.IModel;
import com.pellenex.easypay.bean.GenerateMnemonicBean;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.model.LoginModel;
import com.pellenex.easypay.ui.login.chainOn.LoginActivity;
import com.pellenex.easypay.ui.login.chainOn.contract.LoginContract;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.SpUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bitcoinj.core.Address;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.HDKeyDerivation;
import org.bitcoinj.crypto.MnemonicCode;

public class LoginPresenter extends BasePresenter<LoginActivity> implements LoginContract.Presenter {
    /**
     * Created on first use by either flow and reused afterwards.
     */
    LoginModel model;

    @Override
    public void importWord(String str) {
        getIView().showLoading();
        // A Handler built this way posts to the calling thread's looper, so the derivation runs in
        // a later message on that thread, after showLoading has been requested.
        new Handler().postDelayed(new Runnable() {
            @Override

            public void run() {
                if (model == null) {
                    model = new LoginModel();
                }
                try {
                    Map<String, Object> map = new HashMap<>();
                    // The body is {"mnemonic": str}, serialized once so the signed string and the
                    // sent string are the same.
                    map.put("mnemonic", str);
                    String params = JSON.toJSONString(map);
                    List<String> words = new ArrayList<>();
                    // Splits on single spaces: "a b" gives two words, while "a  b" gives three,
                    // with an empty one in the middle.
                    String[] strings = str.split(" ");
                    for (String s : strings) {
                        words.add(s);
                    }
                    byte[] seedbyte = null;
                    try {
                        seedbyte = MnemonicCode.toSeed(words, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 使用seed生成主私钥
                    DeterministicKey mKey = HDKeyDerivation.createMasterPrivateKey(seedbyte);
                    // Signing below reads the key back from App, so it must be stored before
                    // importAccount is called.
                    App.getInstance().setmKey(mKey);
                    // The address uses App's network parameters and is saved before the server
                    // replies.
                    Address myaddress = mKey.toAddress(App.getInstance().getNetworkParams());
                    SpUtil.getInstance().setMyAddress(myaddress);
                    L.e(tag, "importWord ==" + myaddress);
                    model.importAccount(params, SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(), params), new InfoBack() {
                        @Override
                        public void success(Object data, String msg) {
                            // Each callback hides loading first, so the dialog is closed on every
                            // outcome.
                            getIView().hideLoading();
                            L.e(tag, "str1 received");
                            // The reply is parsed from data.toString(); wid, masterAddr and
                            // mnemonic come from its nested data object.
                            GenerateMnemonicBean bean = JSON.parseObject(data.toString(), GenerateMnemonicBean.class);
                            String wid = bean.getData().getWid();
                            String masterAddr = bean.getData().getMasterAddr();
                            SpUtil.getInstance().saveData(wid, masterAddr, bean.getData().getMnemonic());
                            // A successful import goes straight to the main screen, while a
                            // successful generate goes to wallet creation through toPage.
                            getIView().loginSuccess("");
                        }

                        @Override
                        public void fail(String data) {
                            getIView().hideLoading();
                            getIView().loginFail(data);
                        }

                        @Override
                        public void errorCode(int code, String msg) {
                            getIView().hideLoading();
                            getIView().loginFail(msg);
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }, 10);
    }

    @Override
    public void generateMnemonic() {
        if (model == null) {
            model = new LoginModel();
        }
        // Uses the generic loading text rather than the import text.
        getIView().showLoading2();
        model.generateMnemonic(new InfoBack() {
            @Override
            public void success(Object data, String msg) {
                getIView().hideLoading();
                L.e(tag, "str2 received");
                GenerateMnemonicBean bean = JSON.parseObject(data.toString(), GenerateMnemonicBean.class);
                String wid = bean.getData().getWid();
                String masterAddr = bean.getData().getMasterAddr();
                SpUtil.getInstance().saveData(wid, masterAddr, bean.getData().getMnemonic());
                getIView().toPage();
            }

            @Override
            public void fail(String err) {
                getIView().hideLoading();
                // loginFail gets an empty string here, while errorCode below forwards the server
                // message.
                getIView().loginFail("");
            }

            @Override
            public void errorCode(int code, String msg) {
                getIView().hideLoading();
                getIView().loginFail(msg);
            }
        });
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... models) {
        // Returns null because this presenter keeps its single model in the field above.
        return null;
    }

    @Override
    public HashMap<String, IModel> getModelMap() {
        return null;
    }
}
