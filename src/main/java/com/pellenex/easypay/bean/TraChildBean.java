/*
 * Holds one row of a two-level transfer list in a single flat bean, and type picks the kind of
 * row. A parent row uses parentLeftTxt and parentRightTxt, and a child row uses the address, fee,
 * block, hash and confirmation fields. Nothing here stops both sets from being filled, or clears
 * the set that is unused.
 */
package com.pellenex.easypay.bean;

/**
 * A row of the expandable transfer record list: type 0 is the parent row (date and amount), type
 * 1 the child row with the transfer's details.
 */
public class TraChildBean {
    //行ID
    private String ID;
    //0 父行，1 子行
    private int type;
    //日期
    private String parentLeftTxt;
    //金额
    private String parentRightTxt;
    //转出地址
    private String from_addr;
    //转入地址
    private String to_addr;
    //手续费
    private String fee;
    //区块高度
    private String block_number;
    //交易hash
    private String hash;
    //确认数
    private int confirmations;

    /**
     * A plain string with no uniqueness check here.
     */
    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * Any int can be stored. Values other than 0 and 1 are not rejected.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getParentLeftTxt() {
        return parentLeftTxt;
    }

    public void setParentLeftTxt(String parentLeftTxt) {
        this.parentLeftTxt = parentLeftTxt;
    }

    /**
     * The amount is display text, so no arithmetic is done on it here.
     */
    public String getParentRightTxt() {
        return parentRightTxt;
    }

    public void setParentRightTxt(String parentRightTxt) {
        this.parentRightTxt = parentRightTxt;
    }

    public String getFrom_addr() {
        return from_addr;
    }

    public void setFrom_addr(String from_addr) {
        this.from_addr = from_addr;
    }

    public String getTo_addr() {
        return to_addr;
    }

    public void setTo_addr(String to_addr) {
        this.to_addr = to_addr;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    /**
     * Held as a String, while confirmations is an int, so only confirmations can be compared
     * numerically without parsing first.
     */
    public String getBlock_number() {
        return block_number;
    }

    public void setBlock_number(String block_number) {
        this.block_number = block_number;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    /**
     * A fresh bean reports 0, which reads the same as a transfer with no confirmations.
     */
    public int getConfirmations() {
        return confirmations;
    }

    public void setConfirmations(int confirmations) {
        this.confirmations = confirmations;
    }
}
