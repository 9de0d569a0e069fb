/*
 * Creates the WordModel on first use and asks it for one coin's market data, with replies coming
 * through InfoBack. success parses the reply text with fastjson into MarketCoinBean and passes it
 * to the view. errorCode and fail both pass only the message on, so the view never sees the code.
 */
package com.pellenex.easypay.ui.consultormark.presenter;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.base.impl.IModel;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.model.WordModel;
import com.pellenex.easypay.ui.consultormark.MarketDetailsActivity;
import com.pellenex.easypay.ui.consultormark.contract.MarketDetailContract;
import com.pellenex.easypay.ui.consultormark.data.MarketCoinBean;
import com.pellenex.easypay.util.L;

import java.util.HashMap;

/**
 * des : 行情详情Present. Loads one coin's prices on every exchange; nothing is signed or verified.
 */
public class MarketDetailPresenter extends BasePresenter<MarketDetailsActivity> implements MarketDetailContract.Presenter {

    private WordModel model;

    @Override
    public void getMarketInfomationbycoin(String coin) {
        if (null == model) {
            model = new WordModel();
        }
        model.getMarketInfomationbycoin(coin, new InfoBack() {
            @Override
            public void success(Object data, String sign) {
                L.i(className, "getMarketInfomationbycoin -> " + data.toString());
                MarketCoinBean bean = JSON.parseObject(data.toString(), MarketCoinBean.class);
                // getIView is checked on every reply because the reply may arrive when no view is
                // attached; the result is then dropped.
                if (getIView() != null) {
                    getIView().success(bean);
                }
            }

            @Override
            public void errorCode(int code, String msg) {
                // Server error codes take the same path as transport failures, so the view only
                // receives msg.
                if (getIView() != null) {
                    getIView().fail(msg);
                }
            }

            @Override
            public void fail(String msg) {
                if (getIView() != null) {
                    getIView().fail(msg);
                }
            }
        });
    }

    @Override
    public HashMap<String, IModel> getModelMap() {
        return null;
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... models) {
        return null;
    }
}
