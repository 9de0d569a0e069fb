/*
 * Holds the parsed market reply as a list of per-coin rows. Each row is a plain bean whose getters
 * return exactly what its setters stored, and nothing is converted or validated. Outside this
 * class the row type has to be written as MarketInfo.DataBean.
 */
package com.pellenex.easypay.bean.market;

import com.pellenex.easypay.bean.DataBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of market/getMarketInfomation: the market row of each coin. Inside this class, DataBean
 * means the nested MarketInfo.DataBean, not the DataBean it extends.
 */
public class MarketInfo extends DataBean {

    /**
     * Null until set; the rows keep the order they were given in, and an empty list means no
     * coins.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable so a whole row can be written as one object; its fields are only strings and
     * primitives.
     */
    public static class DataBean implements Serializable {
        //币种
        private String coin;
        //交易所
        private String exchange;
        //24小时成交量
        private double volume;
        //最新价格（美元）
        private double value;
        //涨跌幅（小数）
        private double rate;
        //0 交易中，其他 停止交易
        private int state;

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public String getExchange() {
            return exchange;
        }

        public void setExchange(String exchange) {
            this.exchange = exchange;
        }

        public double getVolume() {
            return volume;
        }

        public void setVolume(double volume) {
            this.volume = volume;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        /**
         * A fraction, not a percent: 0.05 shown as a percentage is 5%, and -0.02 is -2%.
         */
        public double getRate() {
            return rate;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
