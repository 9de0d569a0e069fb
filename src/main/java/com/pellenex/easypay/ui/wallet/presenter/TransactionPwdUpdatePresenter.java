/*
 * Presenter for checking and changing the transaction password, which chooses between two back
 * ends by the static SettingFragment.ON_PAGE flag. When ON_PAGE is 1, it calls SettingModel with
 * plain arguments and treats any success callback as success. Otherwise it builds a JSON body with
 * the stored wid, signs it with the app key for LoginModel, and reports success only after
 * verifying the reply against the stored masterAddr. updatePayPwd's signed branch uses the
 * LoginModel field without creating it, so checkPayPwd's signed branch must have run first on the
 * same presenter.
 */
package com.pellenex.easypay.ui.wallet.presenter;

import android.support.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.App;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.base.impl.IModel;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.model.LoginModel;
import com.pellenex.easypay.model.SettingModel;
import com.pellenex.easypay.ui.main.fragment.SettingFragment;
import com.pellenex.easypay.ui.wallet.TransactionPwdUpdateActivity;
import com.pellenex.easypay.ui.wallet.contract.TransactionPwdUpdateContract;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.MD5Tool;
import com.pellenex.easypay.util.SpUtil;

import java.io.UnsupportedEncodingException;
import java.security.SignatureException;
import java.util.HashMap;
import java.util.Map;

import org.bitcoinj.core.NetworkParameters;
import org.bitcoinj.crypto.DeterministicKey;

public class TransactionPwdUpdatePresenter extends BasePresenter<TransactionPwdUpdateActivity>
    implements TransactionPwdUpdateContract.Presenter {
  /**
   * Assigned only in checkPayPwd's signed branch.
   */
  private LoginModel model;
  /**
   * Created lazily by the ON_PAGE == 1 branches of checkPayPwd and updatePayPwd; forgetPwd builds
   * its own instead.
   */
  private SettingModel smodel;

  @Override public HashMap<String, IModel> getModelMap() {
    return null;
  }

  @Override public HashMap<String, IModel> loadModelMap(IModel... models) {
    return null;
  }
  /**
   * Both paths MD5-hash pwd. Only the LoginModel path also signs the hash with the app key and
   * checks the reply's signature before calling checkOk.
   */
  @Override public void checkPayPwd(String pwd) {
    if (SettingFragment.ON_PAGE == 1) {
      if (smodel == null) {
        smodel = new SettingModel();
      }
      getIView().showLoading();
      String pwdN = MD5Tool.encrypt(pwd);
      smodel.testPayPwd2(pwdN, new InfoBack() {
        @Override public void success(Object obj, String info) {
          getIView().hideLoading();
          getIView().checkOk();
        }

        @Override public void fail(String msg) {
          getIView().hideLoading();
          getIView().errorCode(msg);
        }

        @Override public void errorCode(int code, String msg) {
          getIView().hideLoading();
          getIView().errorCode(msg);
        }
      });
    }else{
      if (model == null) {
        model = new LoginModel();
      }
      try {
        getIView().showLoading();
        String pwd1 = MD5Tool.encrypt(pwd);
        String pwd2 = SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(), pwd1);
        String wid = (String) SpUtil.getInstance().get("USER_WID", "");
        Map<String, String> map = new HashMap<>();
        map.put("wid", wid);
        map.put("pay_password", pwd2);
        String data = JSON.toJSONString(map);
        // The request signature covers the full JSON text, which already contains the signed
        // password hash.
        model.checkPayPwd(data,
            SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(), data),
            new InfoBack() {
              @Override public void success(Object obj, String sign) {
                L.i(tag, obj.toString());
                getIView().hideLoading();
                try {
                  boolean isOk = SpUtil.getInstance()
                      .verifySignedMessage(
                          (String) SpUtil.getInstance().get("masterAddr", ""), obj.toString(),
                          sign, App.getInstance().getNetworkParams());
                  L.d(tag, "isOk -> " + isOk);
                  if (isOk) {
                    getIView().checkOk();
                  }
                } catch (SignatureException e) {
                  e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                  e.printStackTrace();
                }
              }

              @Override public void fail(String msg) {
                getIView().hideLoading();
                if (msg != null) {
                  getIView().errorCode(msg);
                }
              }

              @Override public void errorCode(int code, String msg) {
                getIView().hideLoading();
                if (msg != null) {
                  getIView().errorCode(msg);
                }
              }
            });
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Changes the pay password from oldpwd to newpwd. Unlike checkPayPwd, neither path MD5-hashes
   * here: the ON_PAGE == 1 path passes both passwords to modifyPayPwd2 as given, and the other
   * path signs each one with the app key. Code 2002 is replaced with a fixed message in both
   * paths.
   */
  @RequiresApi(api = 21) @Override
  public void updatePayPwd(String oldpwd, String newpwd) {
    if (SettingFragment.ON_PAGE == 1) {
      if (smodel == null) {
        smodel = new SettingModel();
      }
      getIView().showLoading();
      smodel.modifyPayPwd2(oldpwd, newpwd, new InfoBack() {
        @Override public void success(Object obj, String info) {
          getIView().hideLoading();
          getIView().updateOk();
        }

        @Override public void fail(String msg) {
          getIView().hideLoading();
          getIView().errorCode(msg);
        }

        @Override public void errorCode(int code, String msg) {
          getIView().hideLoading();
          if (code == 2002) {
            msg = "支付密码错误";
          }
          getIView().errorCode(msg);
        }
      });
    } else {
      try {
        getIView().showLoading();
        String wid = (String) SpUtil.getInstance().get("USER_WID", "");
        // The key, master address and network parameters are read once here and captured by the
        // callback, so the reply is verified against the values current when the request was made.
        DeterministicKey mKey = App.getInstance().getmKey();
        String masterAddr = (String) SpUtil.getInstance().get("masterAddr", "");
        NetworkParameters networkParams = App.getInstance().getNetworkParams();
        String oldpwd1 = SpUtil.getInstance().signDataMsg(mKey, oldpwd);
        String newpwd1 = SpUtil.getInstance().signDataMsg(mKey, newpwd);
        Map<String, String> map = new HashMap<>();
        map.put("wid", wid);
        map.put("old_pay_password", oldpwd1);
        map.put("new_pay_password", newpwd1);
        String data = JSON.toJSONString(map);
        // model is not created here; if checkPayPwd's signed branch has not run earlier, it is
        // still null at this point.
        model.updatePayPwd(data,
            SpUtil.getInstance().signDataMsg(mKey, data),
            new InfoBack() {
              @Override public void success(Object obj, String sign) {
                getIView().hideLoading();
                try {
                  boolean isOk =
                      SpUtil.getInstance().verifySignedMessage(masterAddr, obj.toString(), sign, networkParams);
                  if (isOk) {
                    getIView().updateOk();
                  }
                } catch (UnsupportedEncodingException e) {
                  e.printStackTrace();
                } catch (SignatureException e) {
                  e.printStackTrace();
                }
              }

              @Override public void fail(String msg) {
                getIView().hideLoading();
                if (msg != null) {
                  getIView().errorCode(msg);
                }
              }

              @Override public void errorCode(int code, String msg) {
                getIView().hideLoading();
                if (code == 2002) {
                  msg = "支付密码错误";
                }
                // The null check comes after the 2002 substitution, so a 2002 reply with a null
                // message still reaches the view.
                if (msg != null) {
                  getIView().errorCode(msg);
                }
              }
            });
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Resets the pay password using a verification of the given type and id. The local SettingModel
   * shadows the smodel field, so each call builds a new one. Success is reported through updateOk,
   * the same callback used for a normal change.
   */
  @Override public void forgetPwd(String type, String valiId, String payPwd) {
    getIView().showLoading();
    SettingModel smodel = new SettingModel();
    smodel.forgetPwd(type, valiId, payPwd, new InfoBack() {
      @Override public void success(Object obj, String sign) {
        getIView().hideLoading();
        getIView().updateOk();
      }

      @Override public void fail(String msg) {
        getIView().hideLoading();
        if (msg != null) {
          getIView().errorCode(msg);
        }
      }

      @Override public void errorCode(int code, String msg) {
        getIView().hideLoading();
        if (msg != null) {
          getIView().errorCode(msg);
        }
      }
    });
  }
}
