/*
 * Plain holder pairing a currency string with a remark, with public fields and no accessors.
 */
package com.pellenex.easypay.bean;

public class CurrencyBean {
    public String currency;
    public String remark;
}
