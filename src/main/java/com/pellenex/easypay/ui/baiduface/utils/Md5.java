package com.pellenex.easypay.ui.baiduface.utils;

import java.security.MessageDigest;

public class Md5 {

    /**
     * Lower-case hex MD5 (32 characters) of the text's bytes in the given charset. A null text is
     * hashed as "".
     */
    public static String md5(String text, String charsetName) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest((text == null ? "" : text).getBytes(charsetName));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
