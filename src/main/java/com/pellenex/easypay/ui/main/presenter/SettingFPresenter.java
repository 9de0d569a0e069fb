/*
 * Drives the settings screens: loading and renaming the user, uploading an avatar, checking
 * whether passwords are set, verifying the payment password and logging out. Each call creates the
 * model it needs on first use (UserModel, WordModel, LoginModel or SettingModel) and casts the
 * weakly held view to the concrete screen it expects. Where asked, it shows a loading indicator
 * and hides it on each callback path. Replies to checkSetPwd and checkPayPwd are accepted only
 * after their signature verifies against the stored master address. A verified payment password
 * opens UserBaseActivity half a second later.
 */
package com.pellenex.easypay.ui.main.presenter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.App;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.base.impl.IModel;
import com.pellenex.easypay.base.impl.IView;
import com.pellenex.easypay.bean.user.UserIconBean;
import com.pellenex.easypay.bean.user.UserInfoBean;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.model.LoginModel;
import com.pellenex.easypay.model.SettingModel;
import com.pellenex.easypay.model.UserModel;
import com.pellenex.easypay.model.WordModel;
import com.pellenex.easypay.ui.main.contract.SettingFContract;
import com.pellenex.easypay.ui.main.fragment.SettingFragment;
import com.pellenex.easypay.ui.setting.UserBaseActivity;
import com.pellenex.easypay.ui.setting.activity.UserSettNameActivity;
import com.pellenex.easypay.ui.setting.fragment.UserAccountFragment;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.MD5Tool;
import com.pellenex.easypay.util.SpUtil;
import com.pellenex.easypay.widget.popup.TransPwdView;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.SignatureException;
import java.util.HashMap;
import java.util.Map;

public class SettingFPresenter extends BasePresenter implements SettingFContract.Presenter {

    /**
     * Each model field is created on first use by the method that needs it and then reused.
     */
    private UserModel model;
    private WordModel wordModel;
    private LoginModel loginModel;
    private SettingModel setModel;
    private WeakReference actReference;
    /**
     * A strong reference set alongside the weak one. The methods here read the view through
     * getIView.
     */
    protected IView view;

    public SettingFPresenter(IView iView) {
        this.actReference = new WeakReference(iView);
        view = iView;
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
    public void detachView() {
        if (actReference != null) {
            actReference.clear();
            actReference = null;
        }
    }

    @Override
    public IView getIView() {
        // Returns null after detachView or once the view has been collected.
        return actReference != null ? (IView) actReference.get() : null;
    }

    @Override
    public void getUserInfo() {
        initModel();
        // Requires a SettingFragment view. getUserInfo, checkSetPwd, checkPayPwd, checkSetPwd2 and
        // logout all make this same cast.
        SettingFragment context = (SettingFragment) getIView();
        model.getUserInfo(new InfoBack() {
            @Override
            public void success(Object o, String sign) {
                L.i(className, "getUserInfo -> " + o.toString());
                UserInfoBean userInfoBean = JSON.parseObject(o.toString(), UserInfoBean.class);
                context.success(userInfoBean);
            }

            @Override
            public void fail(String url) {
            }

            @Override
            public void errorCode(int code, String msg) {
                context.fail(msg);
            }
        });
    }

    @Override
    public void updateUserName(final String name) {
        initModel();
        // This path expects a UserSettNameActivity view, unlike the other methods in this class.
        final UserSettNameActivity context = (UserSettNameActivity) getIView();
        context.showLoading();
        model.updateUserName(name, new InfoBack() {
            @Override
            public void success(Object o, String sign) {
                L.i(className, "updateUserName -> " + o.toString());
                UserInfoBean userInfoBean = new UserInfoBean();
                UserInfoBean.DataBean dataBean = new UserInfoBean.DataBean();
                // The reply body is only logged. The view gets a new bean holding just the
                // requested name, so every other user field stays unset, and a null name becomes
                // the text "null".
                dataBean.setNickname("" + name);
                userInfoBean.setData(dataBean);
                context.hideLoading();
                context.success(userInfoBean);
            }

            @Override
            public void fail(String url) {
                context.hideLoading();
            }

            @Override
            public void errorCode(int code, String msg) {
                context.hideLoading();
                context.fail(msg);
            }
        });
    }

    @Override
    public void updateUserIcon(final Bitmap file) {
        initModel();
        final UserAccountFragment context = (UserAccountFragment) getIView();
        context.showLoading();
        model.updateUserIcon(file, new InfoBack() {
            @Override
            public void success(Object o, String sign) {
                L.i(className, "updateUserIcon -> " + o.toString());
                // The indicator is hidden before parsing, so it is closed even if parsing throws.
                context.hideLoading();
                UserIconBean userInfoBean = JSON.parseObject(o.toString(), UserIconBean.class);
                // Only the data part of the parsed reply is passed to the fragment.
                context.success(userInfoBean.getData());
            }

            @Override
            public void fail(String url) {
                context.hideLoading();
                context.fail(url);
            }

            @Override
            public void errorCode(int code, String msg) {
                context.hideLoading();
                context.fail(msg);
            }
        });
    }

    @Override
    public void checkSetPwd(final boolean isShow, final int type) {
        if (wordModel == null) {
            wordModel = new WordModel();
        }
        final SettingFragment context = (SettingFragment) getIView();
        // When isShow is false the indicator is not shown, but hideLoading is still called on each
        // outcome.
        if (isShow) {
            context.showLoading();
        }
        wordModel.checkSetPwd(2, new InfoBack() {
            @Override
            @SuppressLint("ResourceAsColor")
            public void success(Object o, String sign) {
                context.hideLoading();
                L.i(className, "str -> " + o.toString());
                try {
                    // A reply is delivered only if its signature verifies with the stored
                    // "masterAddr". A failed check or a thrown exception leaves the fragment with
                    // no result once the indicator is hidden.
                    boolean verifySignedMessage = SpUtil.getInstance().verifySignedMessage((String) SpUtil.getInstance().get("masterAddr", ""), o.toString(), sign, App.getInstance().getNetworkParams());
                    if (verifySignedMessage) {
                        // The raw reply text goes to the fragment together with the caller's type.
                        context.returnCheckPwd(type, o.toString());
                    }
                } catch (SignatureException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String url) {
                context.hideLoading();
                context.fail(url);
            }

            @Override
            public void errorCode(int code, String msg) {
                context.hideLoading();
                context.fail(msg);
            }
        });
    }

    public void checkPayPwd(String strPwd, final TransPwdView pwdView) {
        if (loginModel == null) {
            loginModel = new LoginModel();
        }
        final SettingFragment context = (SettingFragment) getIView();
        try {
            context.showLoading();
            // The password is hashed with MD5Tool and the hash is signed with the app key. That
            // signature, not the password, is what is sent as pay_password.
            String pwd = MD5Tool.encrypt(strPwd);
            String signPwd = SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(), pwd);
            String wid = (String) SpUtil.getInstance().get("USER_WID", "");
            Map<String, Object> map = new HashMap<>();
            map.put("wid", wid);
            map.put("pay_password", signPwd);
            final String jsonMap = JSON.toJSONString(map);
            // The whole serialized map is signed a second time and sent with it, so jsonMap must
            // be the exact string that was signed.
            loginModel.checkPayPwd(jsonMap, SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(), jsonMap), new InfoBack() {
                @Override
                public void success(Object o, String sign) {
                    L.i(className, o.toString());
                    context.hideLoading();
                    try {
                        boolean isOk = SpUtil.getInstance().verifySignedMessage((String) SpUtil.getInstance().get("masterAddr", ""), o.toString(), sign, App.getInstance().getNetworkParams());
                        // The password popup closes once verification has run, whether it passed
                        // or not. It stays open only if verification throws.
                        pwdView.dismiss();
                        L.d(className, "isOk -> " + isOk);
                        if (isOk) {
                            // When verification passes, UserBaseActivity opens after 500 ms with
                            // USER_FRAG_TYPE set to 91 in its bundle.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("USER_FRAG_TYPE", 91);
                                    context.startActivity(UserBaseActivity.class, bundle);
                                }
                            }, 500);
                        }

                    } catch (SignatureException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String url) {
                    context.hideLoading();
                    pwdView.dismiss();
                    context.fail(url);
                }

                @Override
                public void errorCode(int code, String msg) {
                    context.hideLoading();
                    pwdView.dismiss();
                    context.fail(msg);
                }
            });
        } catch (UnsupportedEncodingException e) {
            // Thrown by signDataMsg before any request is sent. The indicator is hidden but the
            // popup stays open.
            e.printStackTrace();
            context.hideLoading();
        }
    }

    private void initModel() {
        if (model == null) {
            model = new UserModel();
        }
    }

    public void checkSetPwd2(final boolean isShow, final int type) {
        // Uses SettingModel, whose call takes no type argument. type only travels back to
        // returnCheckPwd.
        if (setModel == null) {
            setModel = new SettingModel();
        }
        final SettingFragment context = (SettingFragment) getIView();
        if (isShow) {
            context.showLoading();
        }
        setModel.checkSetPwd2(new InfoBack() {
            @Override
            public void success(Object o, String sign) {
                context.hideLoading();
                L.i(className, "str -> " + o.toString());
                // Unlike checkSetPwd, this reply is passed on without signature verification.
                context.returnCheckPwd(type, o.toString());
            }

            @Override
            public void fail(String url) {
                context.hideLoading();
                context.fail(url);
            }

            @Override
            public void errorCode(int code, String msg) {
                context.hideLoading();
                context.fail(msg);
            }
        });
    }

    public void logout(final boolean isShow) {
        if (loginModel == null) {
            loginModel = new LoginModel();
        }
        final SettingFragment context = (SettingFragment) getIView();
        if (isShow) {
            context.showLoading();
        }
        loginModel.logout(new InfoBack() {
            @Override
            public void success(Object o, String sign) {
                context.hideLoading();
                L.i(className, "str -> " + o.toString());
                // A successful logout carries no bean, so the fragment receives null.
                context.success(null);
            }

            @Override
            public void fail(String url) {
                context.hideLoading();
                // The failing URL string is passed as the failure message.
                context.fail(url);
            }

            @Override
            public void errorCode(int code, String msg) {
                context.hideLoading();
                context.fail(msg);
            }
        });
    }


}
