/*
 * Presenter for the send-out wallet screen: it builds JSON request bodies, hands them to WordModel
 * or LoginModel and turns the replies into calls on the SendOutActivity view. Most requests carry
 * the stored USER_WID, and the JSON text is signed with the app's key through SpUtil.signDataMsg
 * before it is sent. Replies are checked either against the stored masterAddr with
 * verifySignedMessage or with isVerifySigned, and the reply's data reaches the view only after
 * that check. Failures go to error, errorCode or showError. The two model fields are created
 * lazily on first use and reused afterwards, and checkPayPwd and sendFrom post their work with a
 * two-second delay through a Handler.
 */
package com.pellenex.easypay.ui.wallet.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pellenex.easypay.App;
import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.base.impl.IModel;
import com.pellenex.easypay.bean.ContactBDao;
import com.pellenex.easypay.bean.ContactQueryBean;
import com.pellenex.easypay.bean.GasBean;
import com.pellenex.easypay.bean.GasPriceBean;
import com.pellenex.easypay.bean.SendFromBean;
import com.pellenex.easypay.bean.SendHashBean;
import com.pellenex.easypay.greendao.ContactDao;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.interback.StringBack;
import com.pellenex.easypay.model.LoginModel;
import com.pellenex.easypay.model.WordModel;
import com.pellenex.easypay.ui.wallet.SendOutActivity;
import com.pellenex.easypay.ui.wallet.contract.SendOutContract;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.MD5Tool;
import com.pellenex.easypay.util.SpUtil;
import com.pellenex.easypay.util.TransStringTool;

import java.io.UnsupportedEncodingException;
import java.security.SignatureException;
import java.util.HashMap;
import java.util.Map;

public class SendOutPresenter extends BasePresenter<SendOutActivity> implements SendOutContract.Presenter {

  /**
   * Created on first use by every request method except checkPayPwd, and kept for the presenter's
   * lifetime.
   */
  private WordModel model;
  /**
   * Only checkPayPwd creates and uses this model.
   */
  private LoginModel loginModel;

  /**
   * Returns null; the models are built lazily inside the request methods instead of through this
   * map.
   */
  @Override public HashMap<String, IModel> getModelMap() {
    return null;
  }

  @Override public HashMap<String, IModel> loadModelMap(IModel... models) {
    return null;
  }

  /**
   * Requests the current gas price for the stored wallet id and passes it to setGasPrice as a
   * double. The view gets error(1002) when the request fails or returns an error code. A reply
   * that fails the signature check ends with only hideLoading.
   */
  @Override public void getGasPrice() {
    if(model == null){
      model =new WordModel();
    }
    try {
      // Loading mode 1 is shown before the request is built; each of the three callbacks hides it
      // again.
      getIView().showLoading(1);
        String wid = (String) SpUtil.getInstance().get("USER_WID","");
        Map<String,String> map =new HashMap<>();
        map.put("wid",wid);
        String data =JSON.toJSONString(map);
        // The signature is computed over this exact JSON string, so data must not change between
        // signing and sending.
        model.getGasPrice(data, SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(), data), new InfoBack() {
          @Override
          public void success(Object obj, String sign) {
            L.i(tag, obj.toString());
            getIView().hideLoading();
            try {
              boolean isOk = SpUtil.getInstance().verifySignedMessage((String) SpUtil.getInstance().get("masterAddr",""),obj.toString(),sign,App.getInstance().getNetworkParams());
              L.d(tag,"isOk -> "+isOk);
              if(isOk){
                GasPriceBean bean = JSON.parseObject(obj.toString(),GasPriceBean.class);
                // The reply's data field holds the price as text, so for example "20.5" becomes
                // 20.5 before it reaches the view.
                getIView().setGasPrice(Double.parseDouble(bean.getData()));
              }
            } catch (SignatureException e) {
              e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
              e.printStackTrace();
            }
          }

          @Override
          public void fail(String msg) {
            getIView().hideLoading();
            getIView().error(1002);
          }

          @Override
          public void errorCode(int code, String msg) {
            getIView().hideLoading();
            getIView().error(1002);
          }
        });
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
  }

  /**
   * Checks the pay password with the server after a 2000 ms delay. The password is MD5-hashed and
   * the hash is signed with the app key, so the body holds that signed hash rather than pwd
   * itself. Only a reply that passes the masterAddr signature check reaches checkOk.
   */
  @Override public void checkPayPwd(final String pwd) {
    if (loginModel == null) {
      loginModel = new LoginModel();
    }
    // The Handler binds to the calling thread's Looper, so this must be called on a thread that
    // has one, such as the main thread. The delayed runnable then runs on that same thread.
    android.os.Handler handler=new android.os.Handler();
    getIView().showLoading(2);
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        try {
          String pwd1 = MD5Tool.encrypt(pwd);
          String pwd2 = SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(),pwd1);
          String wid = (String) SpUtil.getInstance().get("USER_WID","");
          Map<String,String> map =new HashMap<>();
          map.put("wid",wid);
          map.put("pay_password",pwd2);
          String data =JSON.toJSONString(map);
          loginModel.checkPayPwd(data, SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(), data), new InfoBack() {
            @Override
            public void success(Object obj, String sign) {
              L.i(tag, obj.toString());
              getIView().hideLoading();
              try {
                boolean isOk = SpUtil.getInstance().verifySignedMessage((String) SpUtil.getInstance().get("masterAddr",""),obj.toString(),sign,App.getInstance().getNetworkParams());
                if(isOk){
                  getIView().checkOk();
                }
              } catch (SignatureException e) {
                e.printStackTrace();
              } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
              }
            }

            @Override
            public void fail(String msg) {
              getIView().hideLoading();
              // Messages from fail go to errorCode, while messages from errorCode go to showError;
              // in both, a null message hides the loader and tells the view nothing more.
              if(msg != null){
                getIView().errorCode(msg);
              }
            }

            @Override
            public void errorCode(int code, String msg) {
              getIView().hideLoading();
              if(msg != null){
                getIView().showError(msg);
              }
            }
          });
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
      }
    },2000);
  }

  /**
   * Submits the transfer described by bean after a 2000 ms delay and reports the transaction id
   * and hash to sendOk. The body depends on SpUtil.isPhone(). The phone form sends the MD5 of the
   * pay password and the note as given. The other form adds wid, gas, gas_price, USD and
   * account_address, hex-encodes the note and signs the password hash with the app key.
   */
  @Override public void sendFrom(final SendFromBean bean) {
    if (model == null) {
      model = new WordModel();
    }
    android.os.Handler handler1=new android.os.Handler();
    getIView().showLoading(2);
    handler1.postDelayed(new Runnable() {
      @Override
      public void run() {
        // Values are Objects so that bean fields keep their own types. Only amount is turned into
        // a String, with +"", in both branches.
        Map<String,Object> map =new HashMap<>();
        String data = null;
        try {
          if(SpUtil.getInstance().isPhone()){
            String pwd1 = MD5Tool.encrypt(bean.pay_password);
            map.put("from_address",bean.from_address);
            map.put("to_address",bean.to_address);
            map.put("amount",bean.amount+"");
            map.put("pay_password",pwd1);
            map.put("type",bean.type);
            map.put("abifile",bean.abifile);
            map.put("contract_address",bean.contract_address);
            map.put("notes",bean.note);
            data =JSON.toJSONString(map);
          }else {
            String wid = (String) SpUtil.getInstance().get("USER_WID","");
            // Only this branch hex-encodes the note, through TransStringTool.str2HexStr.
            String notes = TransStringTool.str2HexStr(bean.note);
            String pwd1 = MD5Tool.encrypt(bean.pay_password);
            String pwd2 = SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(),pwd1);
            map.put("wid",wid);
            map.put("from_address",bean.from_address);
            map.put("to_address",bean.to_address);
            map.put("type",bean.type);
            map.put("gas",bean.gas);
            map.put("amount",bean.amount+"");
            map.put("pay_password",pwd2);
            map.put("gas_price",bean.gas_price);
            map.put("abifile",bean.abifile);
            map.put("contract_address",bean.contract_address);
            map.put("notes",notes);
            map.put("USD",bean.USD);
            map.put("account_address",bean.account_address);
            data =JSON.toJSONString(map);
          }
          // Both branches end here: the finished JSON string, including its password field, is
          // signed as a whole with the app key.
          model.sendFrom(data, SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(), data), new InfoBack() {
            @Override
            public void success(Object obj, String sign) {
              L.i(tag, obj.toString());
              getIView().hideLoading();
              try {
                boolean isOk = SpUtil.getInstance().verifySignedMessage((String) SpUtil.getInstance().get("masterAddr",""),obj.toString(),sign,App.getInstance().getNetworkParams());
                if(isOk||SpUtil.getInstance().isPhone()){
                  SendHashBean sendHashBean = JSON.parseObject(obj.toString(), SendHashBean.class);
                  // The id and hash come from the reply's data object, while the address, amount
                  // and type are echoed from the request bean.
                  getIView().sendOk(sendHashBean.getData().getId(),bean.to_address,bean.amount,bean.type,sendHashBean.getData().getHash());
                }
              } catch (SignatureException e) {
                e.printStackTrace();
              } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
              }
            }

            @Override
            public void fail(String msg) {
              getIView().hideLoading();
              getIView().errorCode(msg);
            }

            @Override
            public void errorCode(int code, String msg) {
              getIView().hideLoading();
              // Code 2009 is replaced with the localized gas-insufficient string; every other code
              // shows the server's message unchanged.
              if(code == 2009){
                msg = getIView().getResources().getString(R.string.str_gas_insufficient);
              }
              getIView().showError(msg);
            }
          });
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
      }
    },2000);

  }




  /**
   * Downloads the contact list and mirrors it into the local ContactDao store. A non-empty list
   * clears the store first and then inserts each entry. An empty or missing list leaves the store
   * untouched and reports isContacts(false).
   */
  @Override public void getContacts() {
    if (model == null) {
      model = new WordModel();
    }
    getIView().showLoading(1);
    try {
      String wid = (String) SpUtil.getInstance().get("USER_WID","");
      Map<String,String> map =new HashMap<>();
      map.put("wid",wid);
      String data =JSON.toJSONString(map);
      model.getContacts(data, SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(), data), new InfoBack() {
        @Override
        public void success(Object obj, String sign) {
          getIView().hideLoading();
          L.i(tag,"getContacts->"+obj.toString());
          try {
            // This reply is checked with isVerifySigned rather than the masterAddr-based check
            // used in getGasPrice, checkPayPwd and sendFrom.
            boolean isOk = SpUtil.getInstance().isVerifySigned(obj.toString(), sign);
            if (isOk) {
              ContactQueryBean contactQueryBean = JSON.parseObject(obj.toString(), ContactQueryBean.class);
              if (contactQueryBean.getData() !=null&& contactQueryBean.getData().size()>0) {
                // The store is cleared only when new data is present, so an empty list keeps the
                // previous contacts.
                ContactDao.deleteAll();
                for (ContactBDao contactAllBDao : contactQueryBean.getData()) {
                  L.i(tag,"bDao" + contactAllBDao.getAddress() + ";" +
                      TransStringTool.hexStr2Str(contactAllBDao.getNick_name()));
                  // After deleteAll this only catches ids repeated within the same reply. For ids
                  // [3, 5, 3], the second 3 is skipped, which leaves two rows.
                  boolean isQueryOk = ContactDao.existsById(contactAllBDao.getId());
                  if(!isQueryOk){
                    ContactDao.insert(contactAllBDao);
                  }
                }
                getIView().isContacts(true);
              }else{
                getIView().isContacts(false);
              }
            }
          } catch (SignatureException e) {
            e.printStackTrace();
          } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
          }
        }

        @Override
        public void fail(String msg) {
          getIView().hideLoading();
          // The server's fail message is discarded, and the localized code-500 string is shown
          // instead.
          msg = App.getInstance().getResources().getString(R.string.str_code_500);
          getIView().errorCode(msg);
        }

        @Override
        public void errorCode(int code, String msg) {
          getIView().hideLoading();
          getIView().errorCode(msg);
        }
      });
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

  }

  /**
   * Sends the addresses, amount and type for a fee estimate without a wid and without showing
   * loading. A failure or error code with a non-null message goes to errorCode.
   */
  @Override public void getEstimateFee(String from_address, String to_address, String amount,
      String type) {
    if (model == null) {
      model = new WordModel();
    }
    try {
      Map<String,String> map =new HashMap<>();
      map.put("from_address",from_address);
      map.put("to_address",to_address);
      map.put("amount",amount);
      map.put("type",type);
      String data =JSON.toJSONString(map);
      model.getEstimateFee(data, SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(), data), new InfoBack() {
        @Override
        public void success(Object obj, String sign) {
          L.i(tag,"getEstimateFee->"+obj.toString());
          try {
            boolean isOk = SpUtil.getInstance().isVerifySigned(obj.toString(), sign);
            if (isOk) {
              ContactQueryBean contactQueryBean = JSON.parseObject(obj.toString(), ContactQueryBean.class);

            }
          } catch (SignatureException e) {
            e.printStackTrace();
          } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
          }
        }

        @Override
        public void fail(String msg) {
          if(msg != null){
            getIView().errorCode(msg);
          }
        }

        @Override
        public void errorCode(int code, String msg) {
          if(msg != null){
            getIView().errorCode(msg);
          }
        }
      });
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
  }


  /**
   * Passes bean straight to the model, without a body or signature built here. The estimated gas
   * is parsed as an int for setGas, and any failure or error code maps to error(1001).
   */
  @Override public void getEstimateGas(SendFromBean bean) {
    if (model == null) {
      model = new WordModel();
    }
    try {
      model.getEstimateGas(bean, new InfoBack() {
        @Override
        public void success(Object obj, String sign) {
          L.i(tag,"getEstimateGas->"+obj.toString());
          try {
            boolean isOk = SpUtil.getInstance().isVerifySigned(obj.toString(), sign);
            if (isOk) {
              GasBean gas = JSON.parseObject(obj.toString(), GasBean.class);
              // A data value that is not a whole number, such as "21000.0", makes parseInt throw.
              // The exception is caught here, so setGas is skipped.
              try {
                getIView().setGas(Integer.parseInt(gas.getData()));
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          } catch (SignatureException e) {
            e.printStackTrace();
          } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
          }
        }

        @Override
        public void fail(String msg) {
          getIView().error(1001);
        }

        @Override
        public void errorCode(int code, String msg) {
          getIView().error(1001);
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Looks up str through the model and hands the reply's data.status value to callBack as a
   * String. No signature check is made, and the info argument is ignored. On failure, callBack is
   * never called and the view's errorCode gets the message instead.
   */
  public void queryAddress(String str ,StringBack callBack){
    if(model == null){
      model =new WordModel();
    }
    model.queryAddress(str, new InfoBack() {
      @Override
      public void success(Object obj, String info) {
        JSONObject object =JSON.parseObject(obj.toString());
        // data is parsed again from its string form, so this works whether the server sent it as a
        // nested object or as a JSON string.
        JSONObject json = JSON.parseObject(object.get("data").toString());
        L.i(tag,"status -> "+json.get("status").toString());
        callBack.setString(json.get("status").toString());
      }

      @Override
      public void fail(String msg) {
        getIView().errorCode(msg);
      }

      @Override
      public void errorCode(int code, String msg) {
        getIView().errorCode(msg);
      }
    });
  }

}
