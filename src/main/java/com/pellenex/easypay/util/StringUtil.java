package com.pellenex.easypay.util;

import android.text.TextUtils;

/**
 * String helpers.
 */
public class StringUtil {

    /** The text with its first letter in upper case. */
    public static String toUpperCaseFirstOne(String s) {
        if (TextUtils.isEmpty(s) || Character.isUpperCase(s.charAt(0))) {
            return s;
        }
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
