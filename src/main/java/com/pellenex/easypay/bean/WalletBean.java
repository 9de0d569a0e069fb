/*
 * Display row for one wallet coin: an image, English and Chinese short names, an amount and a
 * market value, all Strings.
 */
package com.pellenex.easypay.bean;

public class WalletBean {
    public String img;
    public String nameEn;//英文简称
    public String nameZh;//中文简称
    public String amount;//金额
    public String marketValue;//市值

    /**
     * The arguments map to the fields in the same order; the fields stay public, so they can be
     * changed after construction.
     */
    public WalletBean(String img, String nameEn, String nameZh,String amount,String marketValue) {
        this.img = img;
        this.nameEn = nameEn;
        this.nameZh = nameZh;
        this.amount = amount;
        this.marketValue = marketValue;
    }
}
