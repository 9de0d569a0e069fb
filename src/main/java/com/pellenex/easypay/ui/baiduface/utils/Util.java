package com.pellenex.easypay.ui.baiduface.utils;

public class Util {

    /**
     * The password hash that register, sign-in and reset send: lower-case hex MD5 (32 characters)
     * of the password's UTF-8 bytes.
     */
    public static String md5(String s) {
        return Md5.md5(s, "UTF-8");
    }
}
