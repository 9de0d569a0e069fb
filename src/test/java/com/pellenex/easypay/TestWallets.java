package com.pellenex.easypay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pellenex.easypay.api.ApiEngine;
import com.pellenex.easypay.api.ApiService;
import com.pellenex.easypay.bean.MnemonicBean;
import com.pellenex.easypay.constant.LoginConstant;
import com.pellenex.easypay.ui.baiduface.utils.Util;
import com.pellenex.easypay.util.SpUtil;

import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.HDKeyDerivation;
import org.bitcoinj.crypto.MnemonicCode;

import java.util.Arrays;

/**
 * Puts the app in the state that its own create and register flows leave behind (those flows
 * have their own tests), so that a job test can begin behind them.
 */
public final class TestWallets {
    private TestWallets() {
    }

    private static JSONObject data(MnemonicBean reply) {
        JSONObject inner = JSON.parseObject(reply.getData());
        if (inner.getIntValue("code") != 200) {
            throw new IllegalStateException(reply.getData());
        }
        return inner.getJSONObject("data");
    }

    /** A new local wallet, saved as LoginPresenter saves it; returns its mnemonic. */
    public static String local() {
        JSONObject wallet = data(ApiEngine.getHttpService().generateMnemonic().toBlocking().first());
        String mnemonic = wallet.getString("mnemonic");
        DeterministicKey key = HDKeyDerivation.createMasterPrivateKey(MnemonicCode.toSeed(Arrays.asList(mnemonic.split(" ")), ""));
        App.getInstance().setmKey(key);
        SpUtil.getInstance().setMyAddress(key.toAddress(App.getInstance().getNetworkParams()));
        SpUtil.getInstance().saveData(wallet.getString("wid"), wallet.getString("masterAddr"), mnemonic);
        return mnemonic;
    }

    /** A new cloud account for this phone number, signed in as UnRegReturnPresenter leaves it. */
    public static void cloud(String mobile, String password) {
        ApiService api = ApiEngine.getHttpService();
        data(api.sendSms("{\"mobile\":\"" + mobile + "\",\"type\":\"1\"}").toBlocking().first());
        String code = TestServer.get().lastCode();
        String valiId = data(api.verificationSms("{\"mobile\":\"" + mobile + "\",\"code\":\"" + code + "\",\"type\":\"1\"}")
                .toBlocking().first()).getString("valiId");
        JSONObject session = data(api.register("{\"mobile\":\"" + mobile + "\",\"email\":\"\",\"password\":\""
                + Util.md5(password) + "\",\"type\":\"1\",\"valiId\":\"" + valiId + "\"}").toBlocking().first());
        LoginConstant.addToken(session.getString("aid"), session.getString("token"));
        LoginConstant.loginStart("\u4e91\u7aef\u94b1\u5305");
    }
}
