/*
 * Turns screen requests into calls on the inherited apiService, subscribed in one of two styles:
 * most compose a CommonTransformer and subscribe a CommonSubscriber bound to App.getInstance(),
 * while the rest subscribe a plain rx Subscriber on the io scheduler and observe on the Android
 * main thread. Signed requests are built in a fixed order: read USER_WID from SpUtil, put it with
 * the request fields into a HashMap, serialize the map with fastjson, sign that string with
 * App.getInstance().getmKey(), and post the same string with the signature. Other methods post
 * caller-built data and signature unchanged. checkSetPwd reads the reply's code itself instead of
 * using handleReply, and getDetailNews and getMessageInfo hand their work to PostNoJson.
 */
package com.pellenex.easypay.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.App;
import com.pellenex.easypay.api.manager.PostNoJson;
import com.pellenex.easypay.base.BaseModel;
import com.pellenex.easypay.bean.MnemonicBean;
import com.pellenex.easypay.bean.SendFromBean;
import com.pellenex.easypay.exception.ApiException;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.subscriber.CommonSubscriber;
import com.pellenex.easypay.transformer.CommonTransformer;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.SpUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Model that sends the wallet's server calls through the inherited apiService and hands each reply
 * to the caller's InfoBack, in nearly every case through the inherited handleReply. Many calls branch on
 * SpUtil.getInstance().isPhone(). The phone path posts to separate endpoints with no wid and no
 * signature. The other path adds the stored USER_WID and signs the exact JSON string it posts.
 * Every method returns at once, and results arrive later through the callback.
 */
public class WordModel extends BaseModel{
    /**
     * Tag for the L.i calls that log request bodies in getTransactions, sendFrom, sendQuestion,
     * getDetailTransaction, queryAddress and lockTail.
     */
    private static String TAG = "WordModel";


    /**
     * Queries the balance with the signed data. Unlike getAddress, API errors also reach
     * callback.fail after the shared CommonSubscriber handling.
     */
    public  void getBalance(final String data, String signature, final @NonNull InfoBack callback){

        // Both arguments go to the service as given; nothing here builds or signs them, so the
        // caller must sign the exact data string it passes.
        apiService.getBalance(data,signature)

                .compose(new CommonTransformer<>())

                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean mnemonicBean) {
                        // The whole bean goes to handleReply with the callback, so the inherited
                        // code chooses which callback method fires.
                        handleReply(mnemonicBean,callback);

                    }

                    @Override
                    protected void onApiError(ApiException e) {

                        // super runs first so the shared CommonSubscriber error handling still
                        // happens; callback.fail then receives the exception's toString text.
                        super.onApiError(e);
                        callback.fail(e.toString());

                    }
                });
    }

    /**
     * Only onNext is overridden here, so an ApiException is left to CommonSubscriber's own
     * onApiError and this method's code never calls callback.fail.
     */
    public  void getAddress(final String data, String signature, InfoBack callback){

        apiService.getAddress(data,signature)

                .compose(new CommonTransformer<>())

                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean mnemonicBean) {
                        handleReply(mnemonicBean,callback);

                    }
                });
    }

    /**
     * Phone mode uses the parameterless endpoint and ignores data and signature, and only when
     * isCloud() is true. These plain Subscribers set their own threads: the request runs on the io
     * scheduler and onNext on the Android main thread, so the callback may update views.
     */
    public  void getAddressandBalance(String data, String signature, InfoBack callback){
        // With isPhone true and isCloud false the method makes no request, and the callback
        // receives nothing at all.
        if(SpUtil.getInstance().isPhone()){
            if(SpUtil.getInstance().isCloud()){
                apiService.getAddressandBalance2()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<MnemonicBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A plain Subscriber gets every Throwable here, including network
                                // and parsing failures, and no shared CommonSubscriber handling
                                // runs before callback.fail.
                                callback.fail(e.toString());

                            }
                            @Override
                            public void onNext(MnemonicBean str) {

                                handleReply(str,callback);

                            }

                        });
            }

        }else {
            // The non-phone path posts the caller's data and signature unchanged and uses the same
            // io and main-thread scheduling as the cloud branch.
            apiService.getAddressandBalance(data,signature)

                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<MnemonicBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.fail(e.toString());

                        }
                        @Override
                        public void onNext(MnemonicBean str) {

                            handleReply(str,callback);

                        }

                    });
        }


    }

    /**
     * Phone mode queries by data alone and ignores signature. Both paths pass API errors to
     * callback.fail.
     */
    public  void getTransactions(String data, String signature, final InfoBack callback){
        // The raw data is logged before the branch, so the request body shows up in the log in
        // both modes.
        L.i(TAG,"message = "+ data);
        if(SpUtil.getInstance().isPhone()){
            // queryTrans takes the data string alone, so any signature the caller computed is
            // dropped on this path.
            apiService.queryTrans(data)
                    .compose(new CommonTransformer<>())
                    .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                        @Override
                        public void onNext(MnemonicBean str) {

                            handleReply(str,callback);

                        }

                        @Override
                        protected void onApiError(ApiException e) {

                            super.onApiError(e);
                            callback.fail(e.toString());

                        }
                    });
        }else {
            // Same subscriber shape as the phone branch, including the onApiError override, so
            // failures reach the callback the same way in both modes.
            apiService.getTransactions(data,signature)
                    .compose(new CommonTransformer<>())
                    .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                        @Override
                        public void onNext(MnemonicBean str) {
                            handleReply(str,callback);

                        }

                        @Override
                        protected void onApiError(ApiException e) {
                            super.onApiError(e);
                            callback.fail(e.toString());

                        }
                    });
        }

    }


    /**
     * Phone mode posts only data, through sendEth, so signature is used only by the other path.
     */
    public  void sendFrom(String data, String signature, InfoBack callback){
        // Logged before branching, so the transfer data appears in the log whatever the mode.
        L.i(TAG,"message = "+ data);
        if(SpUtil.getInstance().isPhone()){
            // The phone path posts the data alone through sendEth, unsigned.
            apiService.sendEth(data)
                    .compose(new CommonTransformer<>())
                    .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                        @Override
                        public void onNext(MnemonicBean mnemonicBean) {
                            handleReply(mnemonicBean,callback);


                        }
                    });
        }else {
            // Neither branch overrides onApiError, so API errors stop in CommonSubscriber and this
            // method's code sends the callback no fail.
            apiService.sendFrom(data,signature)
                    .compose(new CommonTransformer<>())
                    .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                        @Override
                        public void onNext(MnemonicBean mnemonicBean) {
                            handleReply(mnemonicBean,callback);


                        }
                    });
        }


    }

    /**
     * isPhone true sends the data alone, and false sends the data with signature through the
     * two-argument overload.
     */
    public  void sendQuestion(boolean isPhone, String data, String signature, InfoBack callback){
        L.i(TAG,"message = "+ data);
        // The mode comes from the caller's argument, not from SpUtil, so a caller can pick the
        // endpoint independently of the stored setting.
        if(isPhone){
            apiService.sendQuestion(data)
                    .compose(new CommonTransformer<>())
                    .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                        @Override
                        public void onNext(MnemonicBean mnemonicBean) {

                            handleReply(mnemonicBean,callback);

                        }
                    });
        }else {
            // Two-argument overload of sendQuestion; the phone call above uses the one-argument
            // form.
            apiService.sendQuestion(data,signature)
                    .compose(new CommonTransformer<>())
                    .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                        @Override
                        public void onNext(MnemonicBean mnemonicBean) {

                            handleReply(mnemonicBean,callback);
                        }
                    });
        }


    }

    public  void addContacts(String data, String signature, InfoBack callback){

        // Caller-built data and signature are posted as given; no wid is added here.
        apiService.addContacts(data,signature)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean mnemonicBean) {
                        handleReply(mnemonicBean,callback);

                    }
                });
    }

    /**
     * obj 1 selects modifyContact2 and ignores signature. Every other obj, not only 2, falls through
     * to updateContacts with data and signature.
     */
    public  void updateContacts(String data, String signature, int obj, InfoBack callback){

        // Only the exact value 1 selects the unsigned endpoint; with obj 2, 0 or -1 the else
        // branch runs.
        if(obj==1){
            apiService.modifyContact2(data)
                    .compose(new CommonTransformer<>())
                    .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                        @Override
                        public void onNext(MnemonicBean mnemonicBean) {
                            handleReply(mnemonicBean,callback);

                        }
                    });
        }else {
            apiService.updateContacts(data,signature)
                    .compose(new CommonTransformer<>())
                    .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                        @Override
                        public void onNext(MnemonicBean mnemonicBean) {
                            handleReply(mnemonicBean,callback);

                        }
                    });
        }


    }

    /**
     * Unlike updateContacts, this checks 1 and 2 explicitly: obj 1 posts data alone to
     * deleteContact2, obj 2 posts data and signature, and any other value sends no request and
     * leaves the callback uncalled.
     */
    public  void deleteContacts(String data, String signature, int obj, InfoBack callback){
        if(obj==1){
            apiService.deleteContact2(data)
                    .compose(new CommonTransformer<>())
                    .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                        @Override
                        public void onNext(MnemonicBean mnemonicBean) {
                            handleReply(mnemonicBean,callback);

                        }
                    });
        }else if(obj==2){
            apiService.deleteContacts(data,signature)
                    .compose(new CommonTransformer<>())
                    .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                        @Override
                        public void onNext(MnemonicBean mnemonicBean) {
                            handleReply(mnemonicBean,callback);

                        }
                    });
        }

    }


    public  void getContacts(String data, String signature, InfoBack callback){

        // Plain Subscriber on io and main thread, so transport failures as well as API failures
        // end in callback.fail with the Throwable's text.
        apiService.getContacts(data,signature)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MnemonicBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.fail(e.toString());

                    }
                    @Override
                    public void onNext(MnemonicBean mnemonicBean) {
                        handleReply(mnemonicBean,callback);

                    }

                });
    }


    public  void getContactInfo(String data, String signature, int obj, InfoBack callback){

        // Same 1 and 2 split as deleteContacts; any other obj sends nothing and the callback is
        // never called.
        if(obj==1){
            apiService.getContactInfo2(data)
                    .compose(new CommonTransformer<>())
                    .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                        @Override
                        public void onNext(MnemonicBean mnemonicBean) {
                            handleReply(mnemonicBean,callback);


                        }
                    });
        }else if(obj==2){
            apiService.getContactInfo(data,signature)
                    .compose(new CommonTransformer<>())
                    .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                        @Override
                        public void onNext(MnemonicBean mnemonicBean) {
                            handleReply(mnemonicBean,callback);


                        }
                    });
        }

    }


    /**
     * The code field inside the reply's data decides the outcome here, not handleReply. Both 200 and 2003
     * count as success and pass the raw data and signature on. obj 1 posts with no arguments, and
     * obj 2 posts the signed wid. Any other obj does nothing.
     */
    public  void checkSetPwd(int obj, InfoBack callback){

        if(obj==1){
            // checkSetPwd2 takes no arguments, so this request carries no wid and no signature.
            apiService.checkSetPwd2()
                    .compose(new CommonTransformer<>())
                    .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                        @Override
                        public void onNext(MnemonicBean mnemonicBean) {
                            // The bean's data is itself a JSON string; parseObject turns it into a
                            // map whose code value is read through toString and Integer.parseInt,
                            // so a code sent as a number or as a numeric string both parse, but
                            // the code key must be present.
                            Map resultMap = JSON.parseObject(mnemonicBean.getData());
                            // Example: data {"code":2003,...} passes this test, and
                            // callback.success gets the unparsed data and signature exactly as
                            // received.
                            if(Integer.parseInt(resultMap.get("code").toString())==200 ||Integer.parseInt(resultMap.get("code").toString())==2003){
                                callback.success(mnemonicBean.getData(),mnemonicBean.getSignature());

                            }else {
                                // message is read only on this failure path, so a success reply
                                // does not need a message key.
                                int code = Integer.parseInt(resultMap.get("code").toString());
                                String message = resultMap.get("message").toString();
                                // For 507 the app-level dialog shows the problem and errorCode
                                // gets an empty message, so the caller has no text of its own to
                                // show.
                                if(code==507){
                                    App.getInstance().showDialog507();
                                    callback.errorCode(code, "");

                                }else {
                                    // The inherited getMessage receives both the code and the
                                    // server's message and produces the text handed to errorCode.
                                    callback.errorCode(code, getMessage(code,message));

                                }

                            }

                        }
                    });
        }else if(obj==2){
            // The stored wid is the only field in this request; when none is stored, get returns
            // the default passed here.
            String userWid = (String) SpUtil.getInstance().get("USER_WID", "");
            Map<String, Object> jsonMap = new HashMap<>();
            jsonMap.put("wid",userWid);
            String json = JSON.toJSONString(jsonMap);
            // If signDataMsg throws UnsupportedEncodingException, sign stays null, the stack trace
            // is printed, and the request is still sent with a null signature.
            String sign= null;
            try {
                sign = SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(), json);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The string that was signed is the one posted; serializing the map again could
            // produce a different string that no longer matches the signature.
            apiService.checkSetPwd(json,sign)
                    .compose(new CommonTransformer<>())
                    .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                        @Override
                        public void onNext(MnemonicBean mnemonicBean) {
                            Map resultMap = JSON.parseObject(mnemonicBean.getData());
                            // 200 and 2003 sit in separate branches but do the same thing, as in
                            // the obj 1 path.
                            if(Integer.parseInt(resultMap.get("code").toString())==200){
                                callback.success(mnemonicBean.getData(),mnemonicBean.getSignature());


                            }else if(Integer.parseInt(resultMap.get("code").toString())==2003){
                                callback.success(mnemonicBean.getData(),mnemonicBean.getSignature());


                            }else {
                                int code = Integer.parseInt(resultMap.get("code").toString());
                                String message = resultMap.get("message").toString();
                                // Unlike obj 1, code 507 gets no dialog here and goes to errorCode
                                // with the getMessage text like any other failure code.
                                callback.errorCode(code, getMessage(code,message));

                            }
                        }
                    });
        }


    }


    public  void getGasPrice(final String data, String signature, InfoBack callback){

        // Pass-through of caller-built data and signature; only onNext is overridden, so API
        // errors do not reach callback.fail from here.
        apiService.getGasPrice(data,signature)

                .compose(new CommonTransformer<>())

                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean mnemonicBean) {
                        handleReply(mnemonicBean,callback);

                    }

                });
    }

    public  void getMessageList(final String data, InfoBack callback){

        // Posts data with no signature and no wid added; any failure goes to callback.fail through
        // the plain Subscriber.
        apiService.getMessageList(data)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MnemonicBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.fail(e.toString());

                    }
                    @Override
                    public void onNext(MnemonicBean str) {

                        handleReply(str,callback);

                    }

                });
    }
    public  void getEstimateFee(String data, String signature, InfoBack callback){

        // Caller-built data and signature pass through unchanged, and only success replies reach
        // the callback from this method's code.
        apiService.getEstimateFee(data,signature)

                .compose(new CommonTransformer<>())

                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean mnemonicBean) {
                        handleReply(mnemonicBean,callback);

                    }
                });
    }

    /**
     * Phone mode lists tokens through getExistTokens2 and ignores data and signature.
     */
    public  void getAllCoinType(String data, String signature, InfoBack callback){

        if(SpUtil.getInstance().isPhone()){
            // getExistTokens2 takes no arguments, so the phone path carries no wid or signature.
            apiService.getExistTokens2()
                    .compose(new CommonTransformer<>())
                    .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                        @Override
                        public void onNext(MnemonicBean mnemonicBean) {
                            handleReply(mnemonicBean,callback);


                        }
                    });
        }else {
            // The non-phone path posts the caller's signed data instead.
            apiService.getAllCoinType(data,signature)

                    .compose(new CommonTransformer<>())

                    .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                        @Override
                        public void onNext(MnemonicBean mnemonicBean) {
                            handleReply(mnemonicBean,callback);


                        }
                    });
        }


    }

    /**
     * message goes under name, value under category_type_id and cnt under start, and count is
     * fixed at the string "10", so each page asks for ten entries. Example on the non-phone path:
     * message empty, value "3", cnt "20" posts wid, category_type_id 3, start 20 and count 10, all
     * signed.
     */
    public  void getCoinTypeByChain(String message, String value, String cnt, InfoBack callback){
        // Declared once for both non-phone branches; the phone branch never assigns it.
        String sign=null;
        Map<String, Object> map = new HashMap<>();
        if(SpUtil.getInstance().isPhone()){
            // The phone map includes name even when message is empty and carries neither wid nor a
            // signature.
            map.put("category_type_id",value);
            map.put("start",cnt);
            map.put("name",message);
            map.put("count","10");
            String json = JSON.toJSONString(map);
            apiService.getTokensByCategory(json)
                    .compose(new CommonTransformer<>())
                    .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                        @Override
                        public void onNext(MnemonicBean mnemonicBean) {
                            handleReply(mnemonicBean,callback);


                        }

                        @Override
                        protected void onApiError(ApiException e) {

                            super.onApiError(e);
                            callback.fail(e.toString());

                        }
                    });
        }else {
            String userWid = (String) SpUtil.getInstance().get("USER_WID", "");
            // TextUtils.isEmpty is true for null as well as an empty string, so both take the
            // paged listing instead of the name search.
            if(TextUtils.isEmpty(message)){
                map.put("wid",userWid);
                map.put("category_type_id",value);
                map.put("start",cnt);
                map.put("count","10");
                String json = JSON.toJSONString(map);
                try {
                    // Signing failure leaves sign null, and the request below is still sent.
                    sign= SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(), json);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                apiService.getCoinTypeByChain(json,sign)

                        .compose(new CommonTransformer<>())

                        .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                            @Override
                            public void onNext(MnemonicBean mnemonicBean) {
                                handleReply(mnemonicBean,callback);


                            }

                            @Override
                            protected void onApiError(ApiException e) {

                                super.onApiError(e);
                                callback.fail(e.toString());

                            }
                        });

            }else {
                // The name-search body has no start or count, so it is not paged; message travels
                // as its own argument outside the signed JSON, so the signature covers only wid
                // and category_type_id.
                map.put("wid",userWid);
                map.put("category_type_id",value);
                String json = JSON.toJSONString(map);
                try {
                    sign= SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(), json);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                apiService.getCoinTypeByChainName(message,json,sign)

                        .compose(new CommonTransformer<>())

                        .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                            @Override
                            public void onNext(MnemonicBean mnemonicBean) {
                                handleReply(mnemonicBean,callback);


                            }

                            @Override
                            protected void onApiError(ApiException e) {

                                super.onApiError(e);
                                callback.fail(e.toString());

                            }
                        });
            }
        }



    }

    public  void addCoinType(int coin, InfoBack callback){
        if(SpUtil.getInstance().isPhone()){
            Map<String, Object> jsonMap = new HashMap<>();
            // ""+coin makes token_id a string in the JSON, so coin 5 is sent as "5" rather than
            // the number 5.
            jsonMap.put("token_id",""+coin);
            String json = JSON.toJSONString(jsonMap);
            apiService.addTokenToUser(json)
                    .compose(new CommonTransformer<>())
                    .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                        @Override
                        public void onNext(MnemonicBean mnemonicBean) {
                            handleReply(mnemonicBean,callback);


                        }
                    });
        }else {
            // The non-phone body adds the stored wid next to the same token_id and is signed,
            // while the phone body above is sent unsigned.
            String userWid = (String) SpUtil.getInstance().get("USER_WID", "");
            Map<String, Object> jsonMap = new HashMap<>();
            jsonMap.put("wid",userWid);
            jsonMap.put("token_id",""+coin);
            String json = JSON.toJSONString(jsonMap);
            String sign= null;
            try {
                sign = SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(), json);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            apiService.addCoinType(json,sign)

                    .compose(new CommonTransformer<>())

                    .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                        @Override
                        public void onNext(MnemonicBean mnemonicBean) {
                            handleReply(mnemonicBean,callback);
                        }
                    });
        }

    }


    public  void deleteCoinType(int coin, InfoBack callback){
        if(SpUtil.getInstance().isPhone()){
            Map<String, Object> jsonMap = new HashMap<>();
            // Mirrors addCoinType: the phone path posts only token_id, as a string, to
            // deleteTokenFromUser.
            jsonMap.put("token_id",""+coin);
            String json = JSON.toJSONString(jsonMap);
            apiService.deleteTokenFromUser(json)
                    .compose(new CommonTransformer<>())
                    .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                        @Override
                        public void onNext(MnemonicBean mnemonicBean) {
                            handleReply(mnemonicBean,callback);


                        }
                    });
        }else {
            // The non-phone body holds wid and token_id and is signed before posting, as in
            // addCoinType.
            String userWid = (String) SpUtil.getInstance().get("USER_WID", "");
            Map<String, Object> jsonMap = new HashMap<>();
            jsonMap.put("wid",userWid);
            jsonMap.put("token_id",""+coin);
            String json = JSON.toJSONString(jsonMap);
            String sign= null;
            try {
                sign = SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(), json);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            apiService.deleteCoinType(json,sign)

                    .compose(new CommonTransformer<>())

                    .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                        @Override
                        public void onNext(MnemonicBean mnemonicBean) {
                            handleReply(mnemonicBean,callback);
                        }
                    });
        }

    }

    public  void getEstimateGas(SendFromBean sendFrom, InfoBack callback){
        // No phone branch here: the request always carries the stored wid and a signature over the
        // whole body.
        String userWid = (String) SpUtil.getInstance().get("USER_WID", "");
        Map<String, Object> map = new HashMap<>();
        map.put("wid",userWid);
        // Five fields are copied straight from the SendFromBean next to wid, so the signature
        // covers all of them.
        map.put("to_address",sendFrom.to_address);
        map.put("type",sendFrom.type);
        map.put("amount",sendFrom.amount);
        map.put("abifile",sendFrom.abifile);
        map.put("contract_address",sendFrom.contract_address);
        String json = JSON.toJSONString(map);
        String sign= null;
        try {
            sign = SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(), json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        apiService.getEstimateGas(json,sign)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean mnemonicBean) {
                        handleReply(mnemonicBean,callback);


                    }
                });
    }
    /**
     * Phone mode sends type, id and hash, unsigned. The other path sends only wid and hash,
     * signed, and ignores id and type.
     */
    public  void getDetailTransaction(String id, String hash, String type, InfoBack callback){
        // Assigned only in the non-phone branch; the phone branch sends no wid.
        String userWid;
        Map<String, Object> jsonMap = new HashMap<>();
        if(SpUtil.getInstance().isPhone()){
            jsonMap.put("type",type);
            // ""+id turns a null id into the text "null" rather than leaving the value out; the
            // same holds for hash below.
            jsonMap.put("id",""+id);
            jsonMap.put("hash",""+hash);
            String json = JSON.toJSONString(jsonMap);
            L.i(TAG,"jsonMap = "+ json);
            apiService.queryTransDetail(json)
                    .compose(new CommonTransformer<>())
                    .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                        @Override
                        public void onNext(MnemonicBean mnemonicBean) {
                            handleReply(mnemonicBean,callback);


                        }
                    });
        }else {
            userWid = (String) SpUtil.getInstance().get("USER_WID", "");
            jsonMap.put("wid",userWid);
            jsonMap.put("hash",""+hash);
            String json = JSON.toJSONString(jsonMap);
            String sign= null;
            try {
                sign = SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(), json);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The exact signed body is logged before it is posted.
            L.i(TAG,"jsonMap = "+ json);
            apiService.getDetailTransaction(json, sign)
                    .compose(new CommonTransformer<>())
                    .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                        @Override
                        public void onNext(MnemonicBean mnemonicBean) {
                            handleReply(mnemonicBean,callback);

                        }
                    });
        }


    }


    public void getNews(String message, InfoBack callback) {
        // The message is signed as given through getSign, and httpService routes API errors to
        // callback.fail.
        Observable<MnemonicBean> observable = apiService.getNews(message,getSign(message));
        httpService(observable,callback);
    }


    public void getDetailNews(String wid, String newsId, InfoBack callback) {
        // The wid and news id are passed straight to PostNoJson.request, with null as its third
        // argument; this model adds no signing of its own.
        PostNoJson.request(wid, newsId,null,callback);
    }

    public void getMessageInfo(String message, InfoBack callback) {
        // PostNoJson handles this request; nothing is signed or subscribed in this class.
        PostNoJson.requestMessage(message,callback);
    }


    /**
     * Signs an already-built string with the app's key; on UnsupportedEncodingException it prints
     * the trace and returns null instead of throwing.
     */
    private String getSign(String message){
        String sign= null;
        try {
            sign = SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(), message);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return sign;
    }

    /**
     * Shared pipeline for a prebuilt observable. Replies go through handleReply, and API errors reach
     * callback.fail after the shared handling.
     */
    public  void httpService(Observable<MnemonicBean> observable, InfoBack callback){
        observable
                .compose(new CommonTransformer<>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean mnemonicBean) {
                        handleReply(mnemonicBean,callback);

                    }

                    @Override
                    protected void onApiError(ApiException e) {

                        super.onApiError(e);
                        callback.fail(e.toString());

                    }
                });
    }


    public  void getMarketKline(String message, String days, InfoBack callback){
        // The wid is included but no signature is made; message is sent under the key type and
        // days under days.
        String userWid = (String) SpUtil.getInstance().get("USER_WID", "");
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("wid",userWid);
        jsonMap.put("type",message);
        jsonMap.put("days",days);
        String json = JSON.toJSONString(jsonMap);

        apiService.getMarketKline(json)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean mnemonicBean) {
                        handleReply(mnemonicBean,callback);


                    }
                });

    }


    public  void getMarketInfomation( InfoBack callback){
        // Body holds only the stored wid, unsigned.
        String userWid = (String) SpUtil.getInstance().get("USER_WID", "");
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("wid",userWid);
        String json = JSON.toJSONString(jsonMap);

        apiService.getMarketInfomation(json)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean mnemonicBean) {
                        handleReply(mnemonicBean,callback);

                    }
                });

    }

    public  void getMarketInfomationbycoin(String symbol,InfoBack callback){
        // Same unsigned wid body as getMarketInfomation plus the symbol to query.
        String userWid = (String) SpUtil.getInstance().get("USER_WID", "");
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("wid",userWid);
        jsonMap.put("symbol",symbol);
        String json = JSON.toJSONString(jsonMap);

        apiService.getMarketInfomationbycoin(json)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean mnemonicBean) {
                        handleReply(mnemonicBean,callback);

                    }
                });

    }

    public  void getBanner(InfoBack callback){
        // Unsigned body with only the stored wid, posted through the CommonTransformer pipeline.
        String userWid = (String) SpUtil.getInstance().get("USER_WID", "");
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("wid",userWid);
        String json = JSON.toJSONString(jsonMap);

        apiService.getBanner(json)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean mnemonicBean) {
                        handleReply(mnemonicBean,callback);

                    }
                });

    }


    public  void addContacts2(String message, InfoBack callback){

        // The message string is posted as given, with no wid added and no signature.
        apiService.addContact2(message)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean mnemonicBean) {
                        handleReply(mnemonicBean,callback);

                    }
                });
    }



    public  void getContacts2( InfoBack callback){

        // No arguments are sent; any failure reaches callback.fail through the plain Subscriber.
        apiService.getContacts2()

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MnemonicBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.fail(e.toString());

                    }
                    @Override
                    public void onNext(MnemonicBean mnemonicBean) {
                        handleReply(mnemonicBean,callback);

                    }

                });
    }


    public  void getContactInfo2(String data, String signature, InfoBack callback){

            // Same call as getContactInfo with obj 2, without the obj check, so data and signature
            // are always sent.
            apiService.getContactInfo(data,signature)

                    .compose(new CommonTransformer<>())
                    .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                        @Override
                        public void onNext(MnemonicBean mnemonicBean) {
                            handleReply(mnemonicBean,callback);


                        }
                    });


    }


    public  void getExchange(InfoBack callback){

        // The fixed argument "exchange" is the only input.
        apiService.getExchange("exchange")

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MnemonicBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // onError is empty, so when this request fails the callback receives neither
                    // success nor fail.
                    @Override
                    public void onError(Throwable e) {


                    }
                    @Override
                    public void onNext(MnemonicBean mnemonicBean) {
                        handleReply(mnemonicBean,callback);

                    }

                });
    }

    public  void queryAddress(String address, InfoBack callback){
        // The address is wrapped as {"address":...} with no wid and no signature, and the body is
        // logged before sending.
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("address",address);
        String json = JSON.toJSONString(jsonMap);
        L.i(TAG,"jsonMap="+ json);
        apiService.queryAddress(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MnemonicBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.fail(e.toString());

                    }
                    @Override
                    public void onNext(MnemonicBean mnemonicBean) {
                        handleReply(mnemonicBean,callback);

                    }

                });
    }


    /**
     * The lock id is sent under the key lock_id.
     */
    public  void lockTail(String lockId, InfoBack callback){
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("lock_id",lockId);
        String json = JSON.toJSONString(jsonMap);
        L.i(TAG,"jsonMap="+ json);
        // Unsigned body with no wid; failures of any kind reach callback.fail.
        apiService.lockTail(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MnemonicBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.fail(e.toString());

                    }
                    @Override
                    public void onNext(MnemonicBean mnemonicBean) {
                        handleReply(mnemonicBean,callback);

                    }

                });
    }


    public  void getCarousel(InfoBack callback){

        // No arguments are sent.
        apiService.getCarousel()

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MnemonicBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Empty like getExchange's onError: a failed request leaves the callback
                    // without any call.
                    @Override
                    public void onError(Throwable e) {


                    }
                    @Override
                    public void onNext(MnemonicBean mnemonicBean) {
                        handleReply(mnemonicBean,callback);

                    }

                });
    }

}
