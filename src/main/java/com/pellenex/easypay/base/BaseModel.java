/*
 * Shared base for models that reach the server through one static ApiService and turn its replies
 * into InfoBack calls. handleReply parses the data string of a MnemonicBean as JSON and treats
 * code 200 as success, passing data and signature on. Any other code goes to infoBack.errorCode
 * with a message chosen by getMessage.
 */
package com.pellenex.easypay.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.App;
import com.pellenex.easypay.api.ApiEngine;
import com.pellenex.easypay.api.ApiService;
import com.pellenex.easypay.base.impl.IModel;
import com.pellenex.easypay.bean.MnemonicBean;
import com.pellenex.easypay.constant.UseConstant;
import com.pellenex.easypay.exception.ErrorCode;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.SpUtil;

import java.util.Locale;
import java.util.Map;

public class BaseModel implements IModel {
    protected static ApiService apiService;
    static {
        try {
            apiService = ApiEngine.getHttpService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * error code
     *
     * @param errorCode
     * @param message
     */
    public String getMessage(int errorCode, String message) {
        // The stored language string becomes a Locale. "zh" contains zh, so it uses the ErrorCode
        // text when that text is non-empty. "en" always keeps the server's message.
        Locale user_lan = new Locale(SpUtil.getInstance().getLocalLanguage());
        if (user_lan.toString().contains("zh")) {
            if (!TextUtils.isEmpty(ErrorCode.getMessage(errorCode))) {
                return ErrorCode.getMessage(errorCode);
            } else {
                return message;
            }
        } else {
            return message;
        }
    }

    public void handleReply(MnemonicBean mnemonicBean, InfoBack infoBack) {
        Map map = JSON.parseObject(mnemonicBean.getData());
        // The parsed map must contain both code and message, since toString is called on each
        // value.
        if (Integer.parseInt(map.get("code").toString()) != 200) {
            int errorCode = Integer.parseInt(map.get("code").toString());
            String message = map.get("message").toString();
            if (message.contains("Invalid signature length")) {
                L.e("TAG","Invalid signature length");
                // Called before the error is reported, whenever the server message mentions an
                // invalid signature length.
                UseConstant.setDeterministicKey();
            }
            if (errorCode == 507) {
                // Code 507 shows the app-wide dialog and reports an empty message instead of any
                // text.
                App.getInstance().showDialog507();
                infoBack.errorCode(errorCode, "");
            }else {
                infoBack.errorCode(errorCode, getMessage(errorCode, message));
            }

        } else {
            infoBack.success(mnemonicBean.getData(), mnemonicBean.getSignature());
        }
    }
}
