package com.pellenex.easypay.ui.contacts.search.cn;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns contacts into CNPinyin: each character of the name becomes one pinyin entry.
 */
public final class CNPinyinFactory {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
    }

    /**
     * One CNPinyin per element, in the same order; a null list gives an empty one.
     */
    public static <T extends CN> ArrayList<CNPinyin<T>> createCNPinyinList(List<T> list) {
        ArrayList<CNPinyin<T>> result = new ArrayList<>();
        if (list != null) {
            for (T each : list) {
                result.add(createCNPinyin(each));
            }
        }
        return result;
    }

    public static <T extends CN> CNPinyin<T> createCNPinyin(T data) {
        String chinese = data.chinese();
        if (chinese == null) {
            chinese = "";
        }
        String[] pinyins = new String[chinese.length()];
        for (int i = 0; i < pinyins.length; i++) {
            pinyins[i] = charToPinyin(chinese.charAt(i));
        }
        return new CNPinyin<T>(data, pinyins);
    }

    /**
     * A Chinese character gives its first toneless reading in letters; a letter or digit stays
     * itself; anything else becomes "#".
     */
    private static String charToPinyin(char c) {
        if (c >= '\u4e00' && c <= '\u9fa5') {
            try {
                String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
                if (readings != null && readings.length > 0 && readings[0].length() > 0) {
                    return readings[0];
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            return String.valueOf(c);
        }
        if (Character.isLetterOrDigit(c)) {
            return String.valueOf(c);
        }
        return "#";
    }
}
