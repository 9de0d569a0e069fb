/*
 * Runs the requests for the register and password-reset screens through one LoginModel. Most
 * methods check whether the attached view is an UnRegisterActivity or an UnReturnActivity, show
 * loading and start the model call with an InfoBack callback. On success the callback hides
 * loading, parses the string form of the response with fastjson into a bean and passes it to the
 * view's success. On fail or errorCode it passes only the message text to the view's fail. The
 * view is reached through a weak reference, and detachView clears that reference.
 */
package com.pellenex.easypay.ui.login.chainUn.presenter;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.base.impl.IModel;
import com.pellenex.easypay.base.impl.IView;
import com.pellenex.easypay.bean.cloudlogon.IsRegisterBean;
import com.pellenex.easypay.bean.cloudlogon.RegisterBean;
import com.pellenex.easypay.bean.cloudlogon.SendSmsBean;
import com.pellenex.easypay.bean.cloudlogon.VerificationSmsBean;
import com.pellenex.easypay.constant.LoginConstant;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.model.LoginModel;
import com.pellenex.easypay.ui.login.chainUn.UnRegisterActivity;
import com.pellenex.easypay.ui.login.chainUn.UnReturnActivity;
import com.pellenex.easypay.ui.login.chainUn.contract.UnRegReturnContract;
import com.pellenex.easypay.util.L;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class UnRegReturnPresenter extends BasePresenter implements UnRegReturnContract.Presenter {

    private LoginModel loginModel;
    /**
     * The view is read through this reference by getIView. Once detachView has set it to null,
     * getIView returns null.
     */
    private WeakReference actReference;
    /**
     * Set once in the constructor and never read by the methods here, which go through getIView
     * instead.
     */
    protected IView view;

    /**
     * Returns null. This presenter does not use a model map; it builds its LoginModel itself in
     * initModel.
     */
    @Override
    public HashMap<String, IModel> getModelMap() {
        return null;
    }


    @Override
    public HashMap<String, IModel> loadModelMap(IModel... iModels) {
        return null;
    }

    /**
     * Stores the same view both weakly, for getIView, and strongly in the view field.
     */
    public UnRegReturnPresenter(IView view) {
        actReference = new WeakReference(view);
        this.view = view;
    }

    /**
     * Clears the reference and drops it, so every later getIView returns null. An instanceof test
     * on null is false, so the type-checked methods then start no request.
     */
    @Override
    public void detachView() {
        if (actReference != null) {
            actReference.clear();
            actReference = null;
        }
    }

    /**
     * The reference can also yield null while not detached, once the referent has been collected.
     */
    @Override
    public IView getIView() {
        return actReference != null ? (IView) actReference.get() : null;
    }

    /**
     * Lazy creation shared by every request method, so one model serves the presenter's whole
     * life.
     */
    private void initModel() {
        if (loginModel == null) {
            loginModel = new LoginModel();
        }
    }

    /**
     * The two branches do the same work, split only so that each callback holds the concrete
     * activity type. If the view is neither type, or is detached, nothing is sent and the loading
     * indicator is not shown.
     */
    @Override
    public void sendSms(String phone, String type) {
        initModel();
        if (getIView() instanceof UnRegisterActivity) {
            UnRegisterActivity activity =  (UnRegisterActivity)getIView() ;
            activity.showLoading();
            // The callback uses the activity captured when the request started, not a fresh
            // getIView lookup. It therefore still reaches that activity if detachView runs while
            // the request is in flight.
            loginModel.sendSms(phone, type, new InfoBack() {
                @Override
                public void success(Object obj, String type) {
                    activity.hideLoading();
                    L.i(tag,"sendSms -> "+obj.toString());
                    // fastjson parses the string form of the response. Malformed JSON throws here,
                    // inside the callback, and success is not called.
                    SendSmsBean smsBean=JSON.parseObject(obj.toString(),SendSmsBean.class);
                    activity.success(smsBean);
                }

                @Override
                public void fail(String str) {
                    activity.hideLoading();
                    activity.fail(str);
                }

                @Override
                public void errorCode(int code, String str) {
                    // The numeric code is ignored, and only the message reaches the view.
                    activity.hideLoading();
                    activity.fail(str);
                }
            });
        }
        else if (getIView() instanceof UnReturnActivity) {
            UnReturnActivity activity =  (UnReturnActivity)getIView() ;
            activity.showLoading();
        loginModel.sendSms(phone, type, new InfoBack() {
            @Override
            public void success(Object obj, String type) {
                activity.hideLoading();
                L.i(tag,"sendSms -> "+obj.toString());
                SendSmsBean smsBean=JSON.parseObject(obj.toString(),SendSmsBean.class);
                activity.success(smsBean);
            }

            @Override
            public void fail(String str) {
                activity.hideLoading();
                activity.fail(str);
            }

            @Override
            public void errorCode(int code, String str) {
                activity.hideLoading();
                activity.fail(str);
            }
        });
    }
    }

    /**
     * Same shape as sendSms, but sent by mail address. The reply is parsed into SendSmsBean as
     * well, so the view receives the same bean type for either channel.
     */
    @Override
    public void sendMail(String mailBox, String type) {
        initModel();

        if (getIView() instanceof UnRegisterActivity) {
            UnRegisterActivity activity =  (UnRegisterActivity)getIView() ;
            activity.showLoading();
            loginModel.sendMail(mailBox, type, new InfoBack() {
                @Override
                public void success(Object obj, String type) {
                    activity.hideLoading();
                    L.i(tag,"sendMail -> "+obj.toString());
                    SendSmsBean sendBean=JSON.parseObject(obj.toString(),SendSmsBean.class);
                    activity.success(sendBean);
                }

                @Override
                public void fail(String str) {
                    activity.hideLoading();
                    activity.fail(str);
                }

                @Override
                public void errorCode(int code, String str) {
                    activity.hideLoading();
                    activity.fail(str);
                }
            });
        }

        else if (getIView() instanceof UnReturnActivity) {
            UnReturnActivity activity =  (UnReturnActivity)getIView() ;
            activity.showLoading();

        // The reset-screen branch shows loading, hides it in each callback and hands the parsed
        // SendSmsBean to success.
        loginModel.sendMail(mailBox, type, new InfoBack() {
            @Override
            public void success(Object obj, String type) {
                activity.hideLoading();
                L.i(tag,"sendMail -> "+obj.toString());
                SendSmsBean sendBean=JSON.parseObject(obj.toString(),SendSmsBean.class);
                activity.success(sendBean);
            }

            @Override
            public void fail(String str) {
                activity.hideLoading();
                activity.fail(str);
            }

            @Override
            public void errorCode(int code, String str) {
                activity.hideLoading();
                activity.fail(str);
            }
        });
        }
    }

    /**
     * The code is checked through the model, and the result reaches the view as a
     * VerificationSmsBean. The view's success tells it apart from a SendSmsBean by its type.
     */
    @Override
    public void verificationSms(String phone, String type, String smsCode) {
        initModel();
        if (getIView() instanceof UnRegisterActivity) {
            UnRegisterActivity activity =  (UnRegisterActivity)getIView() ;
            activity.showLoading();
            loginModel.verificationSms(phone, type, smsCode, new InfoBack() {
                @Override
                public void success(Object obj, String type) {
                    activity.hideLoading();
                    L.i(tag,"verificationSms -> "+obj.toString());
                    VerificationSmsBean smsBean=JSON.parseObject(obj.toString(),VerificationSmsBean.class);
                    activity.success(smsBean);
                }

                @Override
                public void fail(String str) {
                    activity.hideLoading();
                    activity.fail(str);
                }

                @Override
                public void errorCode(int code, String str) {
                    activity.hideLoading();
                    activity.fail(str);
                }
            });
        }
        else if (getIView() instanceof UnReturnActivity) {
            UnReturnActivity activity =  (UnReturnActivity)getIView() ;
            activity.showLoading();
            // The reset-screen variant behaves the same, and also checks the sms code with loading
            // shown.
            loginModel.verificationSms(phone, type, smsCode, new InfoBack() {
                @Override
                public void success(Object obj, String type) {
                    activity.hideLoading();
                    L.i(tag,"verificationSms -> "+obj.toString());
                    VerificationSmsBean smsBean=JSON.parseObject(obj.toString(),VerificationSmsBean.class);
                    activity.success(smsBean);
                }

                @Override
                public void fail(String str) {
                    activity.hideLoading();
                    activity.fail(str);
                }

                @Override
                public void errorCode(int code, String str) {
                    activity.hideLoading();
                    activity.fail(str);
                }
            });
        }
    }

    /**
     * Mail codes are parsed into VerificationSmsBean too, so the view handles sms and mail
     * verification replies with one type.
     */
    @Override
    public void verificationMail(String mailBox, String type, String mailCode) {
        initModel();
        if (getIView() instanceof UnRegisterActivity) {
            UnRegisterActivity activity =  (UnRegisterActivity)getIView() ;
            activity.showLoading();
            loginModel.verificationMail(mailBox, type, mailCode, new InfoBack() {
                @Override
                public void success(Object obj, String type) {
                    activity.hideLoading();
                    L.i(tag,"verificationMail -> "+obj.toString());
                    VerificationSmsBean mailBean=JSON.parseObject(obj.toString(),VerificationSmsBean.class);
                    activity.success(mailBean);
                }

                @Override
                public void fail(String str) {
                    activity.hideLoading();
                    activity.fail(str);
                }

                @Override
                public void errorCode(int code, String str) {
                    activity.hideLoading();
                    activity.fail(str);
                }
            });
        }
        else if (getIView() instanceof UnReturnActivity) {
            UnReturnActivity activity =  (UnReturnActivity)getIView() ;
            activity.showLoading();
            // The reset-screen branch hides loading in all three callbacks before passing on the
            // VerificationSmsBean or the message.
            loginModel.verificationMail(mailBox, type, mailCode, new InfoBack() {
                @Override
                    public void success(Object obj, String type) {
                    activity.hideLoading();
                    L.i(tag,"verificationMail -> "+obj.toString());
                    VerificationSmsBean mailBean=JSON.parseObject(obj.toString(),VerificationSmsBean.class);
                    activity.success(mailBean);
                }

                @Override
                public void fail(String str) {
                    activity.hideLoading();
                    activity.fail(str);
                }

                @Override
                public void errorCode(int code, String str) {
                    activity.hideLoading();
                    activity.fail(str);
                }
            });
        }
    }

    /**
     * Asks whether the phone or mail is already registered and passes an IsRegisterBean to the
     * view.
     */
    @Override
    public void isRegister(String phone, String mail, String type) {
        initModel();
        if (getIView() instanceof UnRegisterActivity) {
            UnRegisterActivity activity =  (UnRegisterActivity)getIView() ;
            // The register-screen branch never calls showLoading or hideLoading, so this check
            // runs without a loading indicator.
            loginModel.isRegister(phone, mail, type, new InfoBack() {
                @Override
                public void success(Object obj, String type) {
                    L.i(tag,"isRegister -> "+obj.toString());
                    IsRegisterBean bean=JSON.parseObject(obj.toString(),IsRegisterBean.class);
                    // getData() is dereferenced without a null check, so a response without data
                    // throws here before success is reached.
                    L.e(tag,"bean = "+bean.getData().getState());
                    activity.success(bean);
                }

                @Override
                public void fail(String str) {
                    activity.fail(str);
                }

                @Override
                public void errorCode(int code, String str) {
                    activity.fail(str);
                }
            });
        }
        else if (getIView() instanceof UnReturnActivity) {
            UnReturnActivity activity =  (UnReturnActivity)getIView() ;
            activity.showLoading();
            loginModel.isRegister(phone, mail, type, new InfoBack() {
                @Override
                public void success(Object obj, String type) {
                    activity.hideLoading();
                    L.i(tag,"isRegister -> "+obj.toString());
                    IsRegisterBean bean=JSON.parseObject(obj.toString(),IsRegisterBean.class);
                    L.e(tag,"bean = "+bean.getData().getState());
                    activity.success(bean);
                }

                @Override
                public void fail(String str) {
                    activity.hideLoading();
                    activity.fail(str);
                }

                @Override
                public void errorCode(int code, String str) {
                    activity.hideLoading();
                    activity.fail(str);
                }
            });
        }
    }

    /**
     * The attached view must be an UnRegisterActivity, because the cast below is unchecked. valiId
     * is passed straight to the model together with the account details and password.
     */
    @Override
    public void register(String phone, String email, String pwd, String type, String valiId) {
        initModel();
        UnRegisterActivity activity =(UnRegisterActivity) getIView();
        activity.showLoading();
        // On success the response becomes a RegisterBean, and its aid and token are saved before
        // the view is told.
        loginModel.register(phone, email, pwd, type, valiId, new InfoBack() {
            @Override
            public void success(Object obj, String type) {
                L.i(tag,"register -> received");
                activity.hideLoading();
                RegisterBean bean = JSON.parseObject(obj.toString(), RegisterBean.class);
                L.e(tag,"注册 = aid = "+bean.getData().getAid());
                // the token itself is not written to the log
                L.e(tag,"注册 = token = ***");
                // The aid and token are stored before success, so the view can rely on them
                // already being saved.
                LoginConstant.addToken(bean.getData().getAid(),bean.getData().getToken());
                activity.success(bean);
            }

            @Override
            public void fail(String str) {
                activity.hideLoading();
                activity.fail(str);
            }

            @Override
            public void errorCode(int code, String str) {
                activity.hideLoading();
                activity.fail(str);
            }
        });
    }

    /**
     * The attached view must be an UnReturnActivity, because the cast below is unchecked. The
     * arguments are forwarded in the order valiId, phone, email, type, pwd.
     */
    @Override
    public void forgetPassword(String valiId, String phone, String email, String type, String pwd) {
        initModel();
        UnReturnActivity activity =(UnReturnActivity) getIView();
        activity.showLoading();
        loginModel.forgetPassword(valiId, phone, email, type, pwd, new InfoBack() {
            @Override
            public void success(Object obj, String type) {
                activity.hideLoading();
                L.i(tag,"forgetPassword -> "+obj.toString());
                // The response is not parsed here. success receives the literal string
                // "forgetPassword", so the view can recognise this outcome by its type and value.
                activity.success("forgetPassword");
            }

            @Override
            public void fail(String str) {
                activity.hideLoading();
                activity.fail(str);
            }

            @Override
            public void errorCode(int code, String str) {
                activity.hideLoading();
                activity.fail(str);
            }
        });
    }

    /**
     * Makes no request, although it creates the model. Both arguments are ignored, and a fixed
     * hint text goes to the view, which must be an UnReturnActivity for the cast to succeed.
     */
    @Override
    public void sendCode(String phone,String email) {
        initModel();
              ((UnReturnActivity) getIView()).hint("该手机号尚未注册");
    }
}
