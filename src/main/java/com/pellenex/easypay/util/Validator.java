package com.pellenex.easypay.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Input checks: phone numbers, mail addresses, passwords, wallet addresses and emoji.
 */
public class Validator {

    /** A mainland China mobile number: 11 digits starting 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /** The transaction password: exactly 6 digits. */
    private static final Pattern PASSWORD = Pattern.compile("^\\d{6}$");
    /** The cloud account password: 8 to 16 letters and digits, with at least one of each. */
    private static final Pattern PWDS = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{8,16}$");
    /** An Ethereum-style address: 0x and 40 hex digits. */
    private static final Pattern ADDRESS_ETH = Pattern.compile("^0x[0-9a-fA-F]{40}$");
    /** Characters kept out of names and notes. */
    private static final Pattern SPECIAL = Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\\\\\"！￥…（）—【】‘；：”“’。，、？]");

    public static boolean isMobile(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }

    public static boolean isMobileNO(String s) {
        return isMobile(s);
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }

    public static boolean isPassword(String s) {
        return s != null && PASSWORD.matcher(s).matches();
    }

    public static boolean isPwds(String s) {
        return s != null && PWDS.matcher(s).matches();
    }

    public static boolean isAddress_eth(String s) {
        return s != null && ADDRESS_ETH.matcher(s).matches();
    }

    /** True when s holds an emoji or other pictograph. */
    public static boolean containsEmoji(String s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            if (isEmoji(cp)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    private static boolean isEmoji(int cp) {
        return cp >= 0x1F000
                || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2300 && cp <= 0x23FF)
                || (cp >= 0x2B00 && cp <= 0x2BFF)
                || (cp >= 0x1F1E6 && cp <= 0x1F1FF)
                || cp == 0x200D || cp == 0xFE0F || cp == 0x20E3
                || cp == 0x3030 || cp == 0x303D || cp == 0x00A9 || cp == 0x00AE || cp == 0x2122;
    }

    /**
     * 限制EditText输入特殊字符: drops special characters from what is typed or pasted, and
     * limits the text to maxLen characters.
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText, int maxLen) {
        InputFilter special = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String typed = source.subSequence(start, end).toString();
                String kept = SPECIAL.matcher(typed).replaceAll("");
                return kept.equals(typed) ? null : kept;
            }
        };
        editText.setFilters(new InputFilter[]{special, new InputFilter.LengthFilter(maxLen)});
    }
}
