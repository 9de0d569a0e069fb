/*
 * Declares the wallet server's HTTP endpoints for Retrofit: accounts, balances and transactions,
 * contacts, tokens, login, messages, market data and realtime data. Every method returns an rx
 * Observable of the same MnemonicBean type, and the request is only sent once that Observable is
 * subscribed. Most api_1_0 calls send a form field data together with a signature field. Most
 * api_2_0 calls send data alone or no fields at all. The paths have no leading slash, so Retrofit
 * resolves them against the base URL and appends them to its last path segment; that base URL has
 * to end in "/".
 */
package com.pellenex.easypay.api;

import com.pellenex.easypay.bean.MnemonicBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * All return types are Observable, so the Retrofit instance needs an RxJava call adapter, or
 * creating this service fails.
 */
public interface ApiService {

    /**
     * A plain GET with no parameters; every other api_1_0/user call in this interface except
     * checkSetPwd posts signed form fields.
     */
    @GET("api_1_0/user/generateMnemonic")
    Observable<MnemonicBean> generateMnemonic();

    @FormUrlEncoded
    @POST("api_1_0/user/importAccount")
    Observable<MnemonicBean> importAccount(@Field("data") String data,
                                           @Field("signature") String signature);

    @FormUrlEncoded
    @POST("api_1_0/wallet/getTransactions")
    Observable<MnemonicBean> getTransactions(@Field("data") String data,
                                             @Field("signature") String signature);

    @FormUrlEncoded
    @POST("api_1_0/wallet/getBalance")
    Observable<MnemonicBean> getBalance(@Field("data") String data,
                                        @Field("signature") String signature);

    /**
     * Unlike most api_1_0 calls, this one sends only data and no signature.
     */
    @FormUrlEncoded
    @POST("api_1_0/news/banner")
    Observable<MnemonicBean> getBanner(@Field("data") String data);

    @FormUrlEncoded
    @POST("api_1_0/news/getNews")
    Observable<MnemonicBean> getNews(@Field("data") String data,
                                     @Field("signature") String signature);

    @FormUrlEncoded
    @POST("api_1_0/wallet/getDetailTransaction")
    Observable<MnemonicBean> getDetailTransaction(@Field("data") String data,
                                                  @Field("signature") String signature);

    @FormUrlEncoded
    @POST("api_1_0/wallet/sendFrom")
    Observable<MnemonicBean> sendFrom(@Field("data") String data,
                                      @Field("signature") String signature);

    /**
     * The three market calls send only data; none of them carries a signature.
     */
    @FormUrlEncoded
    @POST("api_1_0/market/getMarketInfomation")
    Observable<MnemonicBean> getMarketInfomation(@Field("data") String data);

    @FormUrlEncoded
    @POST("api_1_0/market/getMarketInfomationbycoin")
    Observable<MnemonicBean> getMarketInfomationbycoin(@Field("data") String data);

    @FormUrlEncoded
    @POST("api_1_0/market/getMarketKline")
    Observable<MnemonicBean> getMarketKline(@Field("data") String data);

    @FormUrlEncoded
    @POST("api_1_0/wallet/getAddresses")
    Observable<MnemonicBean> getAddress(@Field("data") String data,
                                        @Field("signature") String signature);

    @FormUrlEncoded
    @POST("api_1_0/wallet/getAddressandBalance")
    Observable<MnemonicBean> getAddressandBalance(@Field("data") String data,
                                                  @Field("signature") String signature);

    /**
     * A POST with no fields, so the request body is empty; this is the api_2_0 variant of
     * getAddressandBalance.
     */
    @POST("api_2_0/user/getAddressandBalance")
    Observable<MnemonicBean> getAddressandBalance2();

    @FormUrlEncoded
    @POST("api_1_0/contact/getContacts")
    Observable<MnemonicBean> getContacts(@Field("data") String data,
                                         @Field("signature") String signature);

    @FormUrlEncoded
    @POST("api_1_0/contact/getContactInfo")
    Observable<MnemonicBean> getContactInfo(@Field("data") String data,
                                            @Field("signature") String signature);

    @FormUrlEncoded
    @POST("api_1_0/contact/addContact")
    Observable<MnemonicBean> addContacts(@Field("data") String data,
                                         @Field("signature") String signature);

    @FormUrlEncoded
    @POST("api_1_0/contact/deleteContact")
    Observable<MnemonicBean> deleteContacts(@Field("data") String data,
                                            @Field("signature") String signature);

    @FormUrlEncoded
    @POST("api_1_0/contact/modifyContact")
    Observable<MnemonicBean> updateContacts(@Field("data") String data,
                                            @Field("signature") String signature);

    @FormUrlEncoded
    @POST("api_1_0/user/updateUser")
    Observable<MnemonicBean> updateUser(@Field("data") String data,
                                        @Field("signature") String signature);

    @FormUrlEncoded
    @POST("api_1_0/user/setPayPwd")
    Observable<MnemonicBean> setPayPwd(@Field("data") String data,
                                       @Field("signature") String signature);

    @FormUrlEncoded
    @POST("api_1_0/user/modifyPayPwd")
    Observable<MnemonicBean> updatePayPwd(@Field("data") String data,
                                          @Field("signature") String signature);

    /**
     * The channel goes into the URL: a channel of "abc" requests
     * api_1_0/more/getLatestVersion?channel=abc. App.getChannel returns "" rather than null, so
     * the parameter is sent even when it is empty.
     */
    @GET("api_1_0/more/getLatestVersion")
    Observable<MnemonicBean> getNewVersion(@Query("channel") String channel);

    @FormUrlEncoded
    @POST("api_1_0/more/sendQuestion")
    Observable<MnemonicBean> sendQuestion(@Field("data") String data,
                                          @Field("signature") String signature);

    /**
     * api_2_0 login and account calls send a single data field with no separate signature.
     */
    @FormUrlEncoded
    @POST("api_2_0/login/isRegister")
    Observable<MnemonicBean> isRegister(@Field("data") String data);

    @FormUrlEncoded
    @POST("api_2_0/login/register")
    Observable<MnemonicBean> register(@Field("data") String data);

    @FormUrlEncoded
    @POST("api_2_0/login/sign")
    Observable<MnemonicBean> sign(@Field("data") String data);

    /**
     * Posts to login/layout with an empty body and no form fields.
     */
    @POST("api_2_0/login/layout")
    Observable<MnemonicBean> logout();


    @FormUrlEncoded
    @POST("api_2_0/user/getuserinfo")
    Observable<MnemonicBean> getUserInfo(@Field("data") String data);

    @FormUrlEncoded
    @POST("api_2_0/login/updatedPassword")
    Observable<MnemonicBean> updatedPassword(@Field("data") String data);

    @FormUrlEncoded
    @POST("api_2_0/user/updateusericon")
    Observable<MnemonicBean> updateUserIcon(@Field("data") String data);

    @FormUrlEncoded
    @POST("api_2_0/user/updateusernickName")
    Observable<MnemonicBean> updateUserName(@Field("data") String data);

    /**
     * The api_2_0 pay-password calls mirror the signed api_1_0 setPayPwd, modifyPayPwd and
     * testPayPwd, but send data only.
     */
    @FormUrlEncoded
    @POST("api_2_0/user/setPayPwd")
    Observable<MnemonicBean> setPayPwd2(@Field("data") String data);

    @FormUrlEncoded
    @POST("api_2_0/user/modifyPayPwd")
    Observable<MnemonicBean> modifyPayPwd2(@Field("data") String data);

    @FormUrlEncoded
    @POST("api_2_0/user/testPayPwd")
    Observable<MnemonicBean> testPayPwd2(@Field("data") String data);

    @FormUrlEncoded
    @POST("api_2_0/user/forgetPwd")
    Observable<MnemonicBean> forgetPwd(@Field("data") String data);

    @FormUrlEncoded
    @POST("api_2_0/common/sendMail")
    Observable<MnemonicBean> sendMail(@Field("data") String data);

    @FormUrlEncoded
    @POST("api_2_0/common/sendSms")
    Observable<MnemonicBean> sendSms(@Field("data") String data);

    @FormUrlEncoded
    @POST("api_2_0/common/verificationSms")
    Observable<MnemonicBean> verificationSms(@Field("data") String data);

    @FormUrlEncoded
    @POST("api_2_0/common/verificationMail")
    Observable<MnemonicBean> verificationMail(@Field("data") String data);

    /**
     * Posts to getExistTokens, and the method name differs from that path; search by the path when
     * looking for the server handler.
     */
    @FormUrlEncoded
    @POST("api_1_0/wallet/getExistTokens")
    Observable<MnemonicBean> getAllCoinType(@Field("data") String data,
                                            @Field("signature") String signature);

    @POST("api_2_0/user/getExistTokens")
    Observable<MnemonicBean> getExistTokens2();

    /**
     * addContact and addContact2 post the same single data field to the same path, so both behave
     * the same.
     */
    @FormUrlEncoded
    @POST("api_2_0/contact/addContact")
    Observable<MnemonicBean> addContact(@Field("data") String data);

    @FormUrlEncoded
    @POST("api_2_0/contact/addContact")
    Observable<MnemonicBean> addContact2(@Field("data") String data);

    @FormUrlEncoded
    @POST("api_2_0/contact/modifyContact")
    Observable<MnemonicBean> modifyContact2(@Field("data") String data);

    @FormUrlEncoded
    @POST("api_2_0/contact/getContactInfo")
    Observable<MnemonicBean> getContactInfo2(@Field("data") String data);

    /**
     * Lists contacts with an empty POST body; the api_1_0 getContacts needs data and signature
     * instead.
     */
    @POST("api_2_0/contact/getContacts")
    Observable<MnemonicBean> getContacts2();

    @FormUrlEncoded
    @POST("api_2_0/contact/deleteContact")
    Observable<MnemonicBean> deleteContact2(@Field("data") String data);

    /**
     * getCoinTypeByChain and getCoinTypeByChainName post to the same path.
     */
    @FormUrlEncoded
    @POST("api_1_0/wallet/getTokensByCategory")
    Observable<MnemonicBean> getCoinTypeByChain(@Field("data") String data,
                                                @Field("signature") String signature);

    /**
     * Mixes both kinds of parameter: name goes into the query string, for example ?name=abc, while
     * data and signature go into the form body.
     */
    @FormUrlEncoded
    @POST("api_1_0/wallet/getTokensByCategory")
    Observable<MnemonicBean> getCoinTypeByChainName(@Query("name") String name,
                                                    @Field("data") String data,
                                                    @Field("signature") String signature);

    @FormUrlEncoded
    @POST("api_1_0/user/addTokenToUser")
    Observable<MnemonicBean> addCoinType(@Field("data") String data,
                                         @Field("signature") String signature);

    @FormUrlEncoded
    @POST("api_1_0/user/deleteTokenFromUser")
    Observable<MnemonicBean> deleteCoinType(@Field("data") String data,
                                            @Field("signature") String signature);

    /**
     * The fee, gas and gas-price estimates are signed api_1_0 calls; their results come back in
     * the shared MnemonicBean like every other call.
     */
    @FormUrlEncoded
    @POST("api_1_0/wallet/getEstimateFee")
    Observable<MnemonicBean> getEstimateFee(@Field("data") String data,
                                            @Field("signature") String signature);

    @FormUrlEncoded
    @POST("api_1_0/wallet/getEstimateGas")
    Observable<MnemonicBean> getEstimateGas(@Field("data") String data,
                                            @Field("signature") String signature);

    @FormUrlEncoded
    @POST("api_1_0/wallet/getGasPrice")
    Observable<MnemonicBean> getGasPrice(@Field("data") String data,
                                         @Field("signature") String signature);

    /**
     * The message calls send data without a signature, unlike most api_1_0 paths.
     */
    @FormUrlEncoded
    @POST("api_1_0/message/getMessageList")
    Observable<MnemonicBean> getMessageList(@Field("data") String data);

    @FormUrlEncoded
    @POST("api_1_0/message/getMessageInfo")
    Observable<MnemonicBean> getMessageInfo(@Field("data") String data);

    @FormUrlEncoded
    @POST("api_2_0/user/getTokensByCategory")
    Observable<MnemonicBean> getTokensByCategory(@Field("data") String data);

    @FormUrlEncoded
    @POST("api_2_0/user/addTokenToUser")
    Observable<MnemonicBean> addTokenToUser(@Field("data") String data);

    @FormUrlEncoded
    @POST("api_2_0/user/deleteTokenFromUser")
    Observable<MnemonicBean> deleteTokenFromUser(@Field("data") String data);

    @FormUrlEncoded
    @POST("api_2_0/active/invitationCode")
    Observable<MnemonicBean> invitationCode(@Field("data") String data);

    @FormUrlEncoded
    @POST("api_2_0/active/inputInvitation")
    Observable<MnemonicBean> inputInvitation(@Field("data") String data);

    /**
     * Overloads the two-argument sendQuestion above. The argument count decides the request: one
     * argument posts to api_2_0/common, two post a signed form to api_1_0/more.
     */
    @FormUrlEncoded
    @POST("api_2_0/common/sendQuestion")
    Observable<MnemonicBean> sendQuestion(@Field("data") String data);

    @GET("api_2_0/common/getCarousel")
    Observable<MnemonicBean> getCarousel();

    @FormUrlEncoded
    @POST("api_2_0/login/forgetPassword")
    Observable<MnemonicBean> forgetPassword(@Field("data") String data);

    /**
     * checkSetPwd posts a signed form to api_1_0, while checkSetPwd2 posts an empty body to the
     * api_2_0 path.
     */
    @FormUrlEncoded
    @POST("api_1_0/user/checkSetPwd")
    Observable<MnemonicBean> checkSetPwd(@Field("data") String data,
                                         @Field("signature") String signature);
    @POST("api_2_0/user/checkSetPwd")
    Observable<MnemonicBean> checkSetPwd2();

    /**
     * Despite its name, this method posts to api_1_0/user/testPayPwd, the signed counterpart of
     * testPayPwd2.
     */
    @FormUrlEncoded
    @POST("api_1_0/user/testPayPwd")
    Observable<MnemonicBean> checkPayPwd(@Field("data") String data,
                                         @Field("signature") String signature);

    /**
     * The api_2_0 trans calls cover address lookup, transaction lists, transaction details and
     * sending; each takes one data field.
     */
    @FormUrlEncoded
    @POST("api_2_0/trans/queryAddress")
    Observable<MnemonicBean> queryAddress(@Field("data") String data);

    @FormUrlEncoded
    @POST("api_2_0/trans/queryTrans")
    Observable<MnemonicBean> queryTrans(@Field("data") String data);

    @FormUrlEncoded
    @POST("api_2_0/trans/queryTransDetail")
    Observable<MnemonicBean> queryTransDetail(@Field("data") String data);

    @FormUrlEncoded
    @POST("api_2_0/trans/sendEth")
    Observable<MnemonicBean> sendEth(@Field("data") String data);

    /**
     * Posts to realtimedata/lock_tail with one data field.
     */
    @FormUrlEncoded
    @POST("api_2_0/realtimedata/lock_tail")
    Observable<MnemonicBean> lockTail(@Field("data") String data);

    /**
     * A GET whose argument becomes the type query parameter, so passing "x" requests
     * getExchange?type=x.
     */
    @GET("api_2_0/realtimedata/getExchange")
    Observable<MnemonicBean> getExchange(@Query("type") String ex);
}
