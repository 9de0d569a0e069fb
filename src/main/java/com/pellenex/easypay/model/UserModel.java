/*
 * Sends user-account requests: fetching the profile, renaming, uploading an avatar, and fetching
 * or submitting an invitation code. Each method puts its fields into a string map and serializes
 * it to JSON with fastjson. It posts that JSON through the inherited apiService and runs the reply
 * through CommonTransformer. Each MnemonicBean that arrives goes to handleReply together with the
 * caller's InfoBack. The invitation calls read the stored HEADER_AID value first, so an empty
 * string is sent unless it was saved in SpUtil beforehand.
 */
package com.pellenex.easypay.model;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.App;
import com.pellenex.easypay.base.BaseModel;
import com.pellenex.easypay.exception.ApiException;
import com.pellenex.easypay.bean.MnemonicBean;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.subscriber.CommonSubscriber;
import com.pellenex.easypay.transformer.CommonTransformer;
import com.pellenex.easypay.util.Base64BitmapUtil;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.SpUtil;

import java.util.HashMap;
import java.util.Map;

public class UserModel extends BaseModel {


    private static String TAG = "UserModel";

    public void getUserInfo(final InfoBack infoHint) {
        // No fields are added, so the request body is the empty JSON object {}.
        HashMap<String, String> postDataMap = new HashMap<>();
        String json =JSON.toJSONString(postDataMap);
        apiService.getUserInfo(json)
                .compose(new CommonTransformer<MnemonicBean>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean history) {
                        handleReply(history,infoHint);

                    }
                });
    }

    public void updateUserName(final String user_name, final InfoBack infoHint) {
        Map<String, String> postDataMap = new HashMap();
        // The server field is named nickname, not user_name.
        postDataMap.put("nickname", user_name);
        String json =JSON.toJSONString(postDataMap);
        apiService.updateUserName(json)
                .compose(new CommonTransformer<MnemonicBean>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean history) {
                        handleReply(history,infoHint);

                    }
                });
    }
    /**
     *  param:
     * image	头像的Base64
     * */
    public void updateUserIcon(final Bitmap user_icon, final InfoBack infoHint) {
        Map<String, String> postDataMap = new HashMap();
        // The bitmap is sent as a Base64 string under the image key, so the JSON body grows with
        // the bitmap's size.
        postDataMap.put("image", Base64BitmapUtil.bitmapToBase64(user_icon));
        String json =JSON.toJSONString(postDataMap);
        apiService.updateUserIcon(json)
                .compose(new CommonTransformer<MnemonicBean>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean history) {
                        handleReply(history,infoHint);


                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        // Unlike the other requests here, an API error is also forwarded to the
                        // caller as fail with the exception's message, after the inherited
                        // handling runs.
                        super.onApiError(e);
                        infoHint.fail(e.message);
                    }
                });
    }

    public void invitationCode( final InfoBack infoHint){
        // Falls back to an empty string when no HEADER_AID was stored; the cast assumes the stored
        // value is a String.
        String aid = (String) SpUtil.getInstance().get("HEADER_AID", "");
        Map<String, String> postDataMap = new HashMap();
        postDataMap.put("aid", aid);
        String json =JSON.toJSONString(postDataMap);
        // Logs the full request body at error level.
        L.e(TAG,"json = "+json);
        apiService.invitationCode(json)
                .compose(new CommonTransformer<MnemonicBean>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean history) {
                        handleReply(history,infoHint);


                    }
                });


    }

    public void inputInvitation(String invitCode,String deviceId,String address, final InfoBack infoHint){

        String aid = (String) SpUtil.getInstance().get("HEADER_AID", "");
        Map<String, String> postDataMap = new HashMap();
        postDataMap.put("aid", aid);
        // By default fastjson leaves out map entries whose value is null, so a null argument drops
        // that key from the body instead of sending null.
        postDataMap.put("invitCode",invitCode);
        postDataMap.put("deviceId",deviceId);
        postDataMap.put("address",address);
        String json =JSON.toJSONString(postDataMap);
        L.e(TAG,"json = "+json);
        apiService.inputInvitation(json)
                .compose(new CommonTransformer<MnemonicBean>())
                .subscribe(new CommonSubscriber<MnemonicBean>(App.getInstance()) {
                    @Override
                    public void onNext(MnemonicBean history) {
                        handleReply(history,infoHint);


                    }
                });

    }


}
