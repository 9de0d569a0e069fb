/*
 * Drives the wallet screen: it requests data through a WordModel and hands the parsed results to
 * the WalletFragment view. checkSetPwd and getAddressList accept a response only if its signature
 * verifies against the stored "masterAddr" or the login is by phone, while getCarousel parses its
 * response without any check. checkSetPwd and getCarousel share one lazily created WordModel
 * field, but getAddressList builds its own model and signs its JSON request with the app key.
 * Signature and encoding exceptions are printed and go no further, so the view gets no callback in
 * those cases.
 */
package com.pellenex.easypay.ui.main.presenter;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.App;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.base.impl.IModel;
import com.pellenex.easypay.bean.AddressInfoBean;
import com.pellenex.easypay.bean.wallet.BannerHomeBean;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.model.WordModel;
import com.pellenex.easypay.ui.main.contract.WalletFContract;
import com.pellenex.easypay.ui.main.fragment.WalletFragment;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.SpUtil;

import java.io.UnsupportedEncodingException;
import java.security.SignatureException;
import java.util.HashMap;
import java.util.Map;

public class WalletFPresenter extends BasePresenter<WalletFragment> implements WalletFContract.Presenter {
    /**
     * Created on first use by checkSetPwd or getCarousel and then reused, so both calls share one
     * model per presenter.
     */
    private WordModel wordModel;

    /**
     * No models are registered through the base class; each method creates its WordModel directly.
     */
    @Override
    public HashMap<String, IModel> getModelMap() {
        return null;
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... models) {
        return null;
    }

    public void checkSetPwd() {
        if (wordModel == null) {
            wordModel = new WordModel();
        }
        getIView().showLoading();
        // Type 1 means a phone login and 2 means any other login; the response handler reuses the
        // captured value to decide whether the signature result can be ignored.
        final int type = SpUtil.getInstance().isPhone() ? 1 : 2;
        wordModel.checkSetPwd(type, new InfoBack() {
            @Override
            public void success(Object result, String sign) {
                // Loading is hidden before verification and parsing, so the spinner clears even
                // when the response is rejected.
                getIView().hideLoading();
                L.i(className, "checkSetPwd -> " + result.toString());
                try {
                    // Phone logins skip the signature check
                    if (SpUtil.getInstance().verifySignedMessage((String) SpUtil.getInstance().get("masterAddr", ""), result.toString(), sign, App.getInstance().getNetworkParams()) || type == 1) {
                        // The result must be a JSON object carrying both "code" and "message";
                        // each one's toString is called unguarded below.
                        Map map = JSON.parseObject(result.toString());
                        L.i(className, "code = " + map.get("code").toString());
                        // The code arrives as text and is parsed to an int, so "code":"0" reaches
                        // the view as 0 together with the message.
                        getIView().checkSetPwd(Integer.parseInt(map.get("code").toString()), map.get("message").toString());
                    }
                } catch (SignatureException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String errResult) {
                getIView().hideLoading();
                getIView().fail(errResult);
            }

            @Override
            public void errorCode(int code, String msg) {
                getIView().hideLoading();
                getIView().fail(msg);
            }
        });
    }

    @Override
    public void getAddressList(final String wid) {
        // A fresh local model that is separate from the wordModel field.
        final WordModel wordModel = new WordModel();
        try {
            Map<String, String> map = new HashMap<>();
            map.put("wid", wid);
            // For wid "abc" this yields {"wid":"abc"}; the same string is both signed and sent, so
            // the signature matches the request body exactly.
            String dataRequest = JSON.toJSONString(map);
            wordModel.getAddressandBalance(dataRequest, SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(), dataRequest), new InfoBack() {
                @Override
                public void success(Object result, String sign) {
                    try {
                        L.i(className, "getAddressList -> " + result.toString());
                        // update("") runs on every successful response, before and regardless of
                        // signature verification.
                        getIView().update("");
                        // Unlike checkSetPwd, the phone test is read from SpUtil again when the
                        // response arrives, not when the request was made.
                        if (SpUtil.getInstance().verifySignedMessage((String) SpUtil.getInstance().get("masterAddr", ""), result.toString(), sign, App.getInstance().getNetworkParams()) || SpUtil.getInstance().isPhone()) {
                            AddressInfoBean addressInfoBean = JSON.parseObject(result.toString(), AddressInfoBean.class);
                            if (addressInfoBean != null && addressInfoBean.getData() != null && !addressInfoBean.getData().isEmpty()) {
                                // The first entry becomes the stored address; concatenating with
                                // "" turns a null address into the text "null".
                                SpUtil.getInstance().putAddress(addressInfoBean.getData().get(0).getAddress() + "");
                                SpUtil.getInstance().putAddressType(addressInfoBean.getData());
                                getIView().loadAddress(addressInfoBean.getData());
                            } else {
                                // When the list is missing or empty, the view only has its loading
                                // hidden; it gets no address callback.
                                getIView().hideLoading();
                            }
                        }
                    } catch (SignatureException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String errResult) {
                    // The view may be gone by the time the response arrives, so each failure path
                    // checks it before calling it.
                    if (getIView() != null) {
                        getIView().hideLoading();
                        // The view always receives "-1" here, not errResult.
                        getIView().fail("-1");
                    }
                }

                @Override
                public void errorCode(int code, String msg) {
                    if (getIView() != null) {
                        // Code 507 also triggers update(""), the same call a successful response
                        // makes, before the common failure handling.
                        if (code == 507) {
                            getIView().update("");
                        }
                        getIView().hideLoading();
                        getIView().fail("-1");
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCarousel() {
        if (wordModel == null) {
            wordModel = new WordModel();
        }
        wordModel.getCarousel(new InfoBack() {
            @Override
            public void success(Object result, String sign) {
                L.i(className, "getCarousel -> " + result.toString());
                // The response is used without a signature check; getData must be non-null for
                // getCarouselMessage to be reached.
                BannerHomeBean bannerHomeBean = JSON.parseObject(result.toString(), BannerHomeBean.class);
                getIView().banner(bannerHomeBean.getData().getCarouselMessage());
            }

            // Carousel failures are ignored, and the banner keeps whatever it showed before.
            @Override
            public void fail(String errResult) {

            }

            @Override
            public void errorCode(int code, String msg) {

            }
        });
    }

}
