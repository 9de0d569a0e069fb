package com.pellenex.easypay.ui.contacts.search.cn;

import java.io.Serializable;

/**
 * A contact with the pinyin of its name: one entry per character of data.chinese(), the first
 * letter of each entry, and the total length of all entries. Built by CNPinyinFactory.
 */
public class CNPinyin<T extends CN> implements Serializable, Comparable<CNPinyin<T>> {

    public final T data;
    /**
     * One entry per character of the name: the toneless pinyin of a Chinese character, a letter or
     * digit as itself, and "#" for anything else, so every entry is safe as a regex.
     */
    final String[] pinyins;
    /**
     * The first letter of each entry, so its length equals pinyins.length.
     */
    final String firstChars;
    final int pinyinsTotalLength;

    CNPinyin(T data, String[] pinyins) {
        this.data = data;
        this.pinyins = pinyins;
        StringBuilder first = new StringBuilder();
        int total = 0;
        for (String each : pinyins) {
            first.append(each.charAt(0));
            total += each.length();
        }
        this.firstChars = first.toString();
        this.pinyinsTotalLength = total;
    }

    /**
     * The index letter of this contact: the upper-case first letter of its pinyin, or "#" when the
     * name does not start with a letter.
     */
    private String getFirstLetter() {
        char c = firstChars.length() > 0 ? Character.toUpperCase(firstChars.charAt(0)) : '#';
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    private String joined() {
        StringBuilder sb = new StringBuilder();
        for (String each : pinyins) {
            sb.append(each);
        }
        return sb.toString();
    }

    /**
     * Orders by index letter with "#" last, then by the initials, then by the whole pinyin.
     */
    @Override
    public int compareTo(CNPinyin<T> o) {
        String letter = getFirstLetter();
        String other = o.getFirstLetter();
        if (!letter.equals(other)) {
            if ("#".equals(letter)) {
                return 1;
            }
            if ("#".equals(other)) {
                return -1;
            }
            return letter.compareTo(other);
        }
        int c = firstChars.compareToIgnoreCase(o.firstChars);
        if (c != 0) {
            return c;
        }
        return joined().compareToIgnoreCase(o.joined());
    }
}
