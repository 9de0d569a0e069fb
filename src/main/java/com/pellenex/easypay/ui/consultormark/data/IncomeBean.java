package com.pellenex.easypay.ui.consultormark.data;

/**
 * One point of the market line chart: the trade date and the price above the period's minimum.
 */
public class IncomeBean {
    //日期
    private String tradeDate;
    //价格
    private double value;

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
