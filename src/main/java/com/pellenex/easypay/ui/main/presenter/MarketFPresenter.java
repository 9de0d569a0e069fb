/*
 * Loads the market overview, per-coin market data and K-line series through a WordModel created on
 * first use, and hands the results to the view the presenter was built with. Each method casts
 * getIView() to a different concrete type (MarketFragment, UserSettNameActivity or
 * MarkLineFragment), so an instance works only with the methods that match its view. The view is
 * kept through a weak reference that detachView clears. The K-line request shows a loading
 * indicator and hides it on every outcome, and it forwards only the "data" part of the reply as
 * raw JSON text.
 */
package com.pellenex.easypay.ui.main.presenter;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.base.impl.IModel;
import com.pellenex.easypay.base.impl.IView;
import com.pellenex.easypay.bean.market.MarketInfo;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.model.WordModel;
import com.pellenex.easypay.ui.consultormark.fragment.MarkLineFragment;
import com.pellenex.easypay.ui.main.contract.MarketFContract;
import com.pellenex.easypay.ui.main.fragment.MarketFragment;
import com.pellenex.easypay.ui.setting.activity.UserSettNameActivity;
import com.pellenex.easypay.util.L;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class MarketFPresenter extends BasePresenter implements MarketFContract.Presenter {

    private WordModel model;
    private WeakReference actReference;
    /**
     * A strong reference set alongside the weak one. The methods in this class read the view
     * through getIView instead.
     */
    protected IView view;

    public MarketFPresenter(IView iView) {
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
    public void getMarketInfomation() {
        initModel();
        MarketFragment context = (MarketFragment) getIView();
        model.getMarketInfomation(new InfoBack() {
            @Override
            public void success(Object o, String sign) {
                L.i(className, "getMarketInfomation -> " + o.toString());
                // The whole reply is parsed into a MarketInfo bean before it reaches the fragment.
                MarketInfo marketInfo = JSON.parseObject(o.toString(), MarketInfo.class);
                context.success(marketInfo);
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
    public void getMarketInfomationbycoin(final String name) {
        initModel();
        // Requires a presenter created with a UserSettNameActivity; with any other view the cast
        // throws ClassCastException.
        UserSettNameActivity context = (UserSettNameActivity) getIView();
        model.getMarketInfomationbycoin(name, new InfoBack() {
            @Override
            public void success(Object o, String sign) {
                L.i(className, "getMarketInfomationbycoin -> " + o.toString());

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
    public void getMarketKline(final String symbol, final String period) {
        initModel();
            final MarkLineFragment context = (MarkLineFragment) getIView();
            // The indicator is shown before the request is posted, so it stays visible while the
            // delayed request runs.
            context.showLoading();
            // The 1 ms delay moves the request to a later turn of the calling thread's message
            // loop, after this method returns. new Handler() needs a Looper on that thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    model.getMarketKline(symbol, period, new InfoBack() {
                        @Override
                        public void success(Object o, String sign) {
                            context.hideLoading();
                            String result = o.toString();
                            // Only the "data" member is passed on, serialized back to text, which
                            // leaves parsing of the series to the fragment.
                            String jsonstr = JSON.parseObject(result).get("data").toString();
                            context.success(jsonstr);
                        }

                        @Override
                        public void fail(String url) {
                            // Transport failures only hide the indicator; no message reaches the
                            // fragment.
                            context.hideLoading();
                        }

                        @Override
                        public void errorCode(int code, String msg) {
                            context.hideLoading();
                            context.fail(msg);
                        }
                    });
                }
            }, 1);
    }

    private void initModel() {
        if (model == null) {
            model = new WordModel();
        }
    }
}
