/*
 * Wraps one transfer's detail in data: the note, the amount and a unit price, with no conversion
 * done in the bean.
 */
package com.pellenex.easypay.bean;

/**
 * Reply of getDetailTransaction / queryTransDetail: the note, amount and unit price in USD of one
 * transfer.
 */
public class TransDetailBean extends DataBean {

    /**
     * Null until set, for example on a failed reply.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        //备注（十六进制编码）
        private String notes;
        //金额
        private double amount;
        //单价（美元）
        private double USD;

        /**
         * Returned still hex-encoded. Decoding, as ContactBDao.chinese does with
         * TransStringTool.hexStr2Str for names, is left to the reader.
         */
        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        /**
         * A double, 0.0 when never set.
         */
        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getUSD() {
            return USD;
        }

        public void setUSD(double USD) {
            this.USD = USD;
        }
    }
}
