/*
 * Holds a parsed reply: the BaseBean fields plus a data list with one DataBean per market listing.
 * MarketDetailPresenter builds it with fastjson from the reply text.
 */
package com.pellenex.easypay.ui.consultormark.data;

import com.pellenex.easypay.bean.BaseBean;

import java.util.List;

/**
 * Reply of market/getMarketInfomationbycoin: the price of one coin on each market.
 */
public class MarketCoinBean extends BaseBean {

    /**
     * Stays null when the reply has no data field, so callers check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * fastjson fills these fields by name through the setters, so the JSON keys must be market,
     * exchange, value and rate.
     */
    public static class DataBean {
        //交易对
        private String market;
        //交易所
        private String exchange;
        //最新价格（美元）
        private double value;
        //涨跌幅（小数）
        private double rate;

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public String getExchange() {
            return exchange;
        }

        public void setExchange(String exchange) {
            this.exchange = exchange;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public double getRate() {
            return rate;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }
    }
}
