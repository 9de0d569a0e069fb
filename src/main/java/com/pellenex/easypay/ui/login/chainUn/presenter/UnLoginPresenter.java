/*
 * Drives the login screen. sign lazily creates a LoginModel, shows loading and passes the phone,
 * email, type and password to the model. On success it parses the response into a SignBean, stores
 * the aid and token through LoginConstant.addToken, and calls loginSuccess with an empty message.
 * Both fail and errorCode hide loading and end in loginFail, so the view needs only two outcomes.
 */
package com.pellenex.easypay.ui.login.chainUn.presenter;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.base.impl.IModel;
import com.pellenex.easypay.bean.cloudlogon.SignBean;
import com.pellenex.easypay.constant.LoginConstant;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.model.LoginModel;
import com.pellenex.easypay.ui.login.chainUn.UnderLoginActivity;
import com.pellenex.easypay.ui.login.chainUn.contract.UnLoginContract;
import com.pellenex.easypay.util.L;

import java.util.HashMap;

public class UnLoginPresenter extends BasePresenter<UnderLoginActivity> implements UnLoginContract.Presenter {

    LoginModel loginModel;

    /**
     * The model is created on the first request and reused by later ones, so repeated sign calls
     * share one LoginModel.
     */
    private void initModel() {
        if (loginModel == null) {
            loginModel = new LoginModel();
        }
    }

    @Override
    public HashMap<String, IModel> getModelMap() {
        return null;
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        return null;
    }

    @Override
    public void sign(String phone, String email, String type, String pwd) {
        initModel();
        getIView().showLoading();
        loginModel.sign(phone, email, type, pwd, new InfoBack() {
            @Override
            public void success(Object obj, String type) {
                getIView().hideLoading();
                L.i(tag, "sign -> received");
                SignBean signBean = JSON.parseObject(obj.toString(), SignBean.class);
                // The credentials are saved before loginSuccess runs, so the view can read them at
                // once. getData() is not null-checked: a response without data throws here, and
                // loginSuccess is never called.
                LoginConstant.addToken(signBean.getData().getAid(), signBean.getData().getToken());
                getIView().loginSuccess("");
            }

            @Override
            public void fail(String str) {
                getIView().hideLoading();
                getIView().loginFail(str);
            }

            @Override
            public void errorCode(int code, String str) {
                getIView().hideLoading();
                String msg = str;
                // Code 3008 replaces the message with the error_password string resource and 3009
                // with error_account_exist. Any other code keeps the text str as received. For
                // example, code 500 with "busy" reaches loginFail as "busy".
                switch (code) {
                    case 3008: {
                        msg = getIView().getString(R.string.error_password);
                    }
                    break;
                    case 3009: {
                        msg = getIView().getString(R.string.error_account_exist);
                    }
                    break;

                }
                getIView().loginFail(msg);
            }
        });
    }

}
