package com.pellenex.easypay.ui.contacts.search.cn;

/**
 * A search hit: the contact and the matched character range [start, end) of its name.
 */
public class CNPinyinIndex<T extends CN> {

    public final CNPinyin<T> cnPinyin;
    public final int start;
    public final int end;

    public CNPinyinIndex(CNPinyin<T> cnPinyin, int start, int end) {
        this.cnPinyin = cnPinyin;
        this.start = start;
        this.end = end;
    }
}
