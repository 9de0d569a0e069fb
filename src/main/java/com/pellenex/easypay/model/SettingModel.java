/*
 * Operations on a second pay password: checking whether one is set, setting, changing, testing and
 * resetting it. Each call turns a small map into JSON, sends it through apiService with
 * CommonTransformer and reports through an InfoBack. Only checkSetPwd2 reads the reply itself; the
 * rest defer to the inherited handleReply.
 */
package com.pellenex.easypay.model;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.App;
import com.pellenex.easypay.base.BaseModel;
import com.pellenex.easypay.bean.MnemonicBean;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.subscriber.CommonSubscriber;
import com.pellenex.easypay.transformer.CommonTransformer;
import com.pellenex.easypay.util.MD5Tool;

import java.util.HashMap;
import java.util.Map;

public class SettingModel extends BaseModel {

    /**
     * Both 200 and 2003 count as success, so the callback gets the raw data and has to look inside
     * it to tell the two apart. Code 507 shows the App's dialog and reports errorCode with an
     * empty message. Any other code goes through the inherited two-argument getMessage. Example: a
     * reply with code 601 leads to errorCode(601, getMessage(601, serverMessage)).
     */
    public void  checkSetPwd2(final InfoBack callback) {
        apiService.checkSetPwd2().compose(new CommonTransformer<>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean entity) {
                        Map map = JSON.parseObject(entity.getData());
                        // The code is parsed up to three times from the same map entry. A missing
                        // or non-numeric "code" throws before any callback runs.
                        if(Integer.parseInt(map.get("code").toString()) == 200 || Integer.parseInt(map.get("code").toString()) == 2003){
                            callback.success(entity.getData(),entity.getSignature());
                        }else {
                            int code= Integer.parseInt(map.get("code").toString());
                            String message = map.get("message").toString();
                            if(code == 507){
                                App.getInstance().showDialog507();
                                callback.errorCode(code, "");
                            }else {
                                callback.errorCode(code, getMessage(code, message));
                            }
                        }
                    }

                });
    }

    /**
     * Sends the pay password under "pay_password" exactly as passed, with no hashing here.
     */
    public void setPayPwd2(String payPwd,final InfoBack callback) {
        Map paramMap = new HashMap();
        paramMap.put("pay_password",payPwd);
        String jsonMap = JSON.toJSONString(paramMap);
        apiService.setPayPwd2( jsonMap).compose(new CommonTransformer<>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean entity) {
                        handleReply(entity,callback);

                    }
                });
    }

    /**
     * Old and new values are sent as given, under snake_case keys.
     */
    public void modifyPayPwd2(String oldPwd,String newPwd, final InfoBack callback) {
        Map paramMap = new HashMap();
        paramMap.put("old_pay_password",oldPwd);
        paramMap.put("new_pay_password",newPwd);
        String jsonMap = JSON.toJSONString(paramMap);
        apiService.modifyPayPwd2( jsonMap).compose(new CommonTransformer<>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean entity) {
                        handleReply(entity,callback);

                    }
                });
    }

    /**
     * Same body as setPayPwd2, sent to the test endpoint; the outcome comes only through
     * handleReply.
     */
    public void testPayPwd2(String payPwd, final InfoBack callback) {
        Map paramMap = new HashMap();
        paramMap.put("pay_password",payPwd);
        String jsonMap = JSON.toJSONString(paramMap);
        apiService.testPayPwd2( jsonMap).compose(new CommonTransformer<>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean entity) {
                        handleReply(entity,callback);

                    }
                });
    }

    /**
     * This is the only method here that hashes, using MD5Tool.encrypt. It sends the result under
     * camelCase "payPwd" rather than "pay_password", next to type and valiId.
     */
    public void forgetPwd(String type, String valiId, String payPwd, final InfoBack callback) {
        Map paramMap = new HashMap();
        String newPwd = MD5Tool.encrypt(payPwd);
        paramMap.put("type",type);
        paramMap.put("valiId",valiId);
        paramMap.put("payPwd",newPwd);

        String jsonMap = JSON.toJSONString(paramMap);
        apiService.forgetPwd( jsonMap).compose(new CommonTransformer<>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean entity) {
                        handleReply(entity,callback);

                    }
                });
    }
}
