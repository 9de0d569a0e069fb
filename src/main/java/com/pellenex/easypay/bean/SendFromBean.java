/*
 * Public-field holder for the values of one outgoing transfer: from and to addresses, amount, gas
 * fields, payment password, coin type and contract data.
 */
package com.pellenex.easypay.bean;

public class SendFromBean {
    /**
     * Every field is a String, amount, gas and gas_price included, so callers must parse them
     * before doing arithmetic.
     */
    public String USD;
    public String wid;
    public String note;
    public String from_address;//发送地址
    public String to_address;//接收地址
    public String amount;//金额
    public String gas;//矿工费，数量
    public String gas_price;//矿工费，单价
    public String pay_password;//交易密码
    public String type;//币种类型
    public String account_address;
    public String contract_address;
    public String abifile;
}
