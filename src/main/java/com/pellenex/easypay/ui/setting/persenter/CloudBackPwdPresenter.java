/*
 * Sends and checks verification codes by SMS or by mail through a LoginModel that is created when
 * first needed. Each of the four request methods runs the same steps in order: make sure the model
 * exists, show the loading indicator, start the request, then hide the indicator in whichever
 * callback answers. Success payloads are turned into text and parsed with fastjson into a bean,
 * which goes to the view's success method. Failures and server error codes both reach the view's
 * fail method with only the tip text.
 */
package com.pellenex.easypay.ui.setting.persenter;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.base.impl.IModel;
import com.pellenex.easypay.bean.cloudlogon.SendSmsBean;
import com.pellenex.easypay.bean.cloudlogon.VerificationSmsBean;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.model.LoginModel;
import com.pellenex.easypay.ui.setting.contract.CloudBackPwdContract;
import com.pellenex.easypay.ui.setting.fragment.CloudBackPwdFragment;
import com.pellenex.easypay.util.L;

import java.util.HashMap;

public class CloudBackPwdPresenter extends BasePresenter<CloudBackPwdFragment> implements CloudBackPwdContract.Presenter {
    /**
     * Stays null until one of the request methods runs, then is reused by all four of them.
     */
    private LoginModel loginModel;

    private void initModel(){
        if(loginModel==null){
            loginModel=new LoginModel();
        }
    }

    /**
     * Both model-map methods return null, so this presenter holds its model only in the loginModel
     * field.
     */
    @Override
    public HashMap<String, IModel> getModelMap() {
        return null;
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        return null;
    }

    @Override
    public void sendSms(String phone, String type) {
        initModel();
        // The indicator is shown before the request starts, and each of the three callbacks hides
        // it before reporting, so every request pairs one show with one hide.
        getIView().showLoading();
        loginModel.sendSms(phone, type, new InfoBack() {
            @Override
            public void success(Object data, String msg) {
                getIView().hideLoading();
                L.i(tag, "sendSms -> " + data.toString());
                // The payload is read as text before parsing, so a bean is built from whatever the
                // model hands back as data.
                SendSmsBean sendSmsBean= JSON.parseObject(data.toString(),SendSmsBean.class);
                getIView().success(sendSmsBean);
            }

            @Override
            public void fail(String errorTip) {
                getIView().hideLoading();
                getIView().fail(errorTip);
            }

            @Override
            public void errorCode(int errorCode, String errorTip) {
                getIView().hideLoading();
                getIView().fail(errorTip);
            }
        });
    }

    @Override
    public void sendMail(String mail, String type) {
        initModel();
        getIView().showLoading();
        loginModel.sendMail(mail, type, new InfoBack() {
            @Override
            public void success(Object data, String msg) {
                getIView().hideLoading();
                L.i(tag, "sendMail -> " + data.toString());
                // Mail sends reuse SendSmsBean, so the view handles a mail send result exactly as
                // it handles an SMS one.
                SendSmsBean sendSmsBean= JSON.parseObject(data.toString(),SendSmsBean.class);
                getIView().success(sendSmsBean);
            }

            @Override
            public void fail(String errorTip) {
                getIView().hideLoading();
                getIView().fail(errorTip);
            }

            @Override
            public void errorCode(int errorCode, String errorTip) {
                getIView().hideLoading();
                getIView().fail(errorTip);
            }
        });
    }

    @Override
    public void verificationSms(String phone, String type, String verCode) {
        initModel();
        getIView().showLoading();
        // The entered code is sent along with the phone and type. The answer comes back through
        // the same view methods that sendSms uses.
        loginModel.verificationSms(phone, type, verCode, new InfoBack() {
            @Override
            public void success(Object data, String msg) {
                getIView().hideLoading();
                L.i(tag, "verificationSms -> " + data.toString());
                // Both verification calls parse into VerificationSmsBean and pass it to the same
                // success method the send calls use. The view therefore receives either bean type
                // through one entry point.
                VerificationSmsBean verificationSmsBean= JSON.parseObject(data.toString(),VerificationSmsBean.class);
                getIView().success(verificationSmsBean);
            }

            @Override
            public void fail(String errorTip) {
                getIView().hideLoading();
                getIView().fail(errorTip);
            }

            @Override
            public void errorCode(int errorCode, String errorTip) {
                getIView().hideLoading();
                getIView().fail(errorTip);
            }
        });
    }

    @Override
    public void verificationMail(String mail, String type, String verCode) {
        initModel();
        getIView().showLoading();
        // This is the mail counterpart of verificationSms. It has the same callback handling, and
        // its result is parsed into the same VerificationSmsBean type.
        loginModel.verificationMail(mail, type, verCode, new InfoBack() {
            @Override
            public void success(Object data, String msg) {
                getIView().hideLoading();
                L.i(tag, "verificationMail -> " + data.toString());
                VerificationSmsBean verificationSmsBean= JSON.parseObject(data.toString(),VerificationSmsBean.class);
                getIView().success(verificationSmsBean);
            }

            @Override
            public void fail(String errorTip) {
                getIView().hideLoading();
                getIView().fail(errorTip);
            }

            @Override
            public void errorCode(int errorCode, String errorTip) {
                getIView().hideLoading();
                getIView().fail(errorTip);
            }
        });
    }
}
