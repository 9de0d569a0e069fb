/*
 * Serializable record of a single transaction, filled through its setters and read through its
 * getters, with no logic of its own. Because it implements Serializable, a whole instance can be
 * put into an Intent extra or a Bundle. Amounts are doubles, while block number and time are kept
 * as Strings, so any ordering or arithmetic on those two needs parsing first.
 */
package com.pellenex.easypay.bean.translist;

import java.io.Serializable;

public class TransactionBean implements Serializable {
    //描述
    private String describe;
    //from_addr 交易转出地址
    private String from_addr;
    //to_addr 交易转入地址
    private String to_addr;
    //交易金额
    private double value;
    //交易手续费
    private double fee;
    //货币id
    private String id;
    //交易hash
    private String hash;
    //区块高度
    private String block_number;
    //时间戳
    private String time;
    /**
     * The error flag is an int, not a boolean; isIs_error and getIs_error both return this same
     * value unchanged.
     */
    private int is_error;
    //nonce
    private String nonce;

    /**
     * A plain boolean with no comment of its own; it is read back through isIs_input and defaults
     * to false.
     */
    private boolean is_input;

    //节点验证确认数
    private int confirmations;

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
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

    /**
     * value and fee are doubles, so binary rounding applies; for example, 0.1 + 0.2 gives
     * 0.30000000000000004, so format them before display.
     */
    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getBlock_number() {
        return block_number;
    }

    public void setBlock_number(String block_number) {
        this.block_number = block_number;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the raw int, so callers compare it with numbers rather than test it as a boolean;
     * the result is the same as getIs_error.
     */
    public int isIs_error() {
        return is_error;
    }

    public void setIs_error(int is_error) {
        this.is_error = is_error;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public boolean isIs_input() {
        return is_input;
    }

    public void setIs_input(boolean is_input) {
        this.is_input = is_input;
    }

    public int getConfirmations() {
        return confirmations;
    }

    public void setConfirmations(int confirmations) {
        this.confirmations = confirmations;
    }

    public int getIs_error() {
        return is_error;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
