/*
 * Client-side account operations: wallet mnemonic creation, account update and import, pay and
 * login passwords, SMS and mail codes, registration, sign-in, contacts and logout. Each method
 * turns its arguments into a JSON string with fastjson, calls the matching apiService endpoint and
 * applies CommonTransformer. It then subscribes a CommonSubscriber whose onNext hands the reply,
 * with the caller's InfoBack, to the inherited handleReply. Only generateMnemonic inspects the
 * reply itself: it derives an HD master key from the returned mnemonic and saves it with the
 * wallet identifiers before reporting success. All results arrive asynchronously through the
 * callback and never as return values.
 */
package com.pellenex.easypay.model;

import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.App;
import com.pellenex.easypay.base.BaseModel;
import com.pellenex.easypay.bean.GenerateMnemonicBean;
import com.pellenex.easypay.bean.MnemonicBean;
import com.pellenex.easypay.exception.ApiException;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.subscriber.CommonSubscriber;
import com.pellenex.easypay.transformer.CommonTransformer;
import com.pellenex.easypay.ui.baiduface.utils.Util;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bitcoinj.core.Address;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.HDKeyDerivation;
import org.bitcoinj.crypto.MnemonicCode;

public class LoginModel extends BaseModel {
    private static String TAG = "LoginModel";

    /**
     * Asks the server for a fresh mnemonic and turns it into the wallet's master key. The reply's
     * data is parsed twice: first as a loose map to read "code", then, only when the code is 200,
     * into GenerateMnemonicBean. A missing "code" or "message" key, or a non-numeric code, throws
     * inside onNext.
     */
    public void generateMnemonic(@NonNull final InfoBack callback) {
        apiService.generateMnemonic().compose(new CommonTransformer<>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean entity) {
                        Map map = JSON.parseObject(entity.getData());
                        // Any code other than 200 goes to errorCode with the server's message, and
                        // nothing is stored.
                        if (Integer.parseInt(map.get("code").toString()) != 200) {
                            callback.errorCode(Integer.parseInt(map.get("code").toString()), map.get("message").toString());
                        }else {
                            GenerateMnemonicBean mnemonicBean = JSON.parseObject(entity.getData().toString(), GenerateMnemonicBean.class);
                            String wid=mnemonicBean.getData().getWid();
                            String masterAddr=mnemonicBean.getData().getMasterAddr();
                            List<String> wordList = new ArrayList<>();
                            String trim = mnemonicBean.getData().getMnemonic();
                            // Splitting on a single space expects words separated by exactly one
                            // space; a double space would add an empty word to the list.
                            for (String s : trim.split(" ")) {
                                wordList.add(s);
                            }
                            // This is a BIP39 seed with an empty passphrase, so this mnemonic on
                            // its own always reproduces the same seed and master key.
                            byte[] seed = MnemonicCode.toSeed(wordList, "");
                            DeterministicKey mKey= HDKeyDerivation.createMasterPrivateKey(seed);
                            // The key is shared through the App singleton and its address is
                            // derived with the App's network parameters, so both must be usable
                            // when this reply arrives.
                            App.getInstance().setmKey(mKey);
                            Address myAddress=mKey.toAddress(App.getInstance().getNetworkParams());
                            // The derived address, the server wallet id, the server's master
                            // address and the mnemonic text are all persisted through SpUtil.
                            SpUtil.getInstance().setMyAddress(myAddress);
                            SpUtil.getInstance().put("USER_WID",wid);
                            SpUtil.getInstance().put("masterAddr",masterAddr);
                            SpUtil.getInstance().put("USER_MNEMONIC",mnemonicBean.getData().getMnemonic());
                            Log.i(TAG,"mKey: "+ mKey);
                            Log.i(TAG,"wid: "+ wid);
                            Log.i(TAG,"masterAddr: "+ masterAddr);

                            // Success is reported only after the key and all the values are saved.
                            // It passes on the unparsed data string and its signature.
                            callback.success(entity.getData(),entity.getSignature());
                        }

                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        super.onApiError(e);
                        callback.fail(e.toString());

                    }
                });

    }

    /**
     * updateUser, importAccount and the three pay-password calls below pass a caller-prepared data
     * string and its signature through unchanged. The caller builds and signs that payload.
     */
    public void updateUser(String data, String signature, @NonNull final InfoBack callback) {
        apiService.updateUser(data, signature).compose(new CommonTransformer<>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean entity) {
                            handleReply(entity, callback);

                    }
                });
    }

    public void importAccount(String data, String signature, @NonNull final InfoBack callback) {
        apiService.importAccount(data, signature).compose(new CommonTransformer<>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean entity) {
                        handleReply(entity,callback);

                    }
                });
    }

    public void setPayPwd(String data, String signature, final InfoBack callback) {
        apiService.setPayPwd(data, signature).compose(new CommonTransformer<>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean entity) {
                        handleReply(entity,callback);

                    }
                });
    }

    public void updatePayPwd( String data,String signature, final InfoBack callback) {
        apiService.updatePayPwd( data, signature).compose(new CommonTransformer<>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean entity) {
                        handleReply(entity,callback);

                    }
                });
    }

    public void checkPayPwd(String data,String signature, final InfoBack callback) {
        apiService.checkPayPwd(data, signature).compose(new CommonTransformer<>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean entity) {
                        handleReply(entity,callback);

                    }
                });
    }

    /**
     * Builds a body of mobile and type and logs it before sending; the reply goes to handleReply
     * like every other plain call.
     */
    public void sendSms(String mobile, String type, final InfoBack callback) {
        Map paramMap = new HashMap();
        paramMap.put("mobile",mobile);
        paramMap.put("type",type);
        String jsonMap = JSON.toJSONString(paramMap);
        L.i(TAG,"jsonMap = " + jsonMap);
        apiService.sendSms(jsonMap).compose(new CommonTransformer<>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean entity) {
                        handleReply(entity,callback);

                    }
                });
    }

    /**
     * Same shape as sendSms, but the address is sent under the key "email" even though the
     * parameter is named mail.
     */
    public void sendMail(String mail,String type, final InfoBack callback) {
        Map paramMap = new HashMap();
        paramMap.put("email",mail);
        paramMap.put("type",type);
        String jsonMap = JSON.toJSONString(paramMap);
        L.i(TAG,"jsonMap = " + jsonMap);
        apiService.sendMail(jsonMap).compose(new CommonTransformer<>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean entity) {
                        handleReply(entity,callback);

                    }
                });
    }

    /**
     * Sends the received code together with the number and type; verificationMail below does the
     * same under "email".
     */
    public void verificationSms(String mobile, String type, String code,final InfoBack callback) {
        Map paramMap = new HashMap();
        paramMap.put("mobile",mobile);
        paramMap.put("code",code);
        paramMap.put("type",type);
        String jsonMap = JSON.toJSONString(paramMap);
        L.i(TAG,"jsonMap = " + jsonMap);
        apiService.verificationSms(jsonMap).compose(new CommonTransformer<>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean entity) {
                        handleReply(entity,callback);

                    }
                });
    }

    public void verificationMail(String mail, String type,String code, final InfoBack callback) {
        Map paramMap = new HashMap();
        paramMap.put("email",mail);
        paramMap.put("code",code);
        paramMap.put("type",type);
        String jsonMap = JSON.toJSONString(paramMap);
        L.i(TAG,"jsonMap = " + jsonMap);
        apiService.verificationMail(jsonMap).compose(new CommonTransformer<>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean entity) {
                        handleReply(entity,callback);

                    }
                });
    }

    /**
     * Sends mobile, email and type together in one body, with no password or code.
     */
    public void isRegister(String mobile, String email, String type, final InfoBack callback) {
        Map paramMap = new HashMap();
        paramMap.put("mobile",mobile);
        paramMap.put("email",email);
        paramMap.put("type",type);
        String jsonMap = JSON.toJSONString(paramMap);
        L.i(TAG,"jsonMap = " + jsonMap);
        apiService.isRegister(jsonMap).compose(new CommonTransformer<>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean entity) {
                        handleReply(entity,callback);

                    }
                });
    }

    /**
     * The password is hashed with Util.md5 before it goes into the body, so the plain password
     * never enters the JSON. The verification code travels under the key "valiId". Unlike the code
     * requests above, this body is not logged.
     */
    public void register(String mobile, String email, String pwd, String type,String code, final InfoBack callback) {
        String newPwd = Util.md5(pwd);
        Map paramMap = new HashMap();
        paramMap.put("mobile",mobile);
        paramMap.put("email",email);
        paramMap.put("password",newPwd);
        paramMap.put("type",type);
        paramMap.put("valiId",code);
        String jsonMap = JSON.toJSONString(paramMap);
        apiService.register(jsonMap).compose(new CommonTransformer<>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean entity) {
                        handleReply(entity,callback);

                    }
                });
    }

    /**
     * Login applies the same Util.md5 step as register, so both send the password in the same
     * hashed form. In this signature type comes before pwd, unlike register.
     */
    public void sign(String mobile, String email, String type,String pwd, final InfoBack callback) {
        String newPwd = Util.md5(pwd);
        Map paramMap = new HashMap();
        paramMap.put("mobile",mobile);
        paramMap.put("email",email);
        paramMap.put("type",type);
        paramMap.put("password",newPwd);
        String jsonMap = JSON.toJSONString(paramMap);
        apiService.sign(jsonMap).compose(new CommonTransformer<>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean entity) {
                        handleReply(entity,callback);

                    }
                });
    }

    /**
     * Resets the login password: the code goes under "valiId" and the password is hashed with
     * Util.md5, as in register.
     */
    public void forgetPassword(String code, String mobile, String email,
                               String type, String password, final InfoBack callback) {
        String newPwd = Util.md5(password);
        Map paramMap = new HashMap();
        paramMap.put("valiId",code);
        paramMap.put("mobile",mobile);
        paramMap.put("email",email);
        paramMap.put("type",type);
        paramMap.put("password",newPwd);
        String jsonMap = JSON.toJSONString(paramMap);
        apiService.forgetPassword(jsonMap).compose(new CommonTransformer<>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean entity) {
                        handleReply(entity,callback);

                    }
                });
    }

    /**
     * Unlike forgetPassword, the password goes into the body exactly as passed, so the body
     * carries whatever form the caller supplies.
     */
    public void updatedPassword(String code, String mobile, String email,String type,
                                String password, final InfoBack callback) {
        Map paramMap = new HashMap();
        paramMap.put("valiId",code);
        paramMap.put("mobile",mobile);
        paramMap.put("email",email);
        paramMap.put("type",type);
        paramMap.put("password",password);
        String jsonMap = JSON.toJSONString(paramMap);
        apiService.updatedPassword(jsonMap).compose(new CommonTransformer<>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean entity) {
                        handleReply(entity,callback);
                    }
                });
    }

    /**
     * Creates the contact on the server only; nothing is written to the local ContactDao table
     * here.
     */
    public void addContact(String nickName, String linkAddress,String category, final InfoBack callback) {
        Map paramMap = new HashMap();
        paramMap.put("nickName",nickName);
        paramMap.put("linkAddress",linkAddress);
        paramMap.put("category",category);
        String jsonMap = JSON.toJSONString(paramMap);
        L.i(TAG,"jsonMap = " + jsonMap);
        apiService.addContact(jsonMap).compose(new CommonTransformer<>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean entity) {
                        handleReply(entity,callback);

                    }
                });
    }

    /**
     * Sends no request body. The reply is handled like the others, and nothing here clears local
     * state such as the stored key or the SpUtil values.
     */
    public void logout(final InfoBack callback) {
        apiService.logout().compose(new CommonTransformer<>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {

                    @Override
                    public void onNext(MnemonicBean entity) {
                        handleReply(entity,callback);

                    }
                });
    }

}
