package com.pellenex.easypay.util;

import android.text.TextUtils;

import java.nio.charset.Charset;

/**
 * Hex text for names and notes sent to the server, and short forms of addresses.
 */
public class TransStringTool {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /** The UTF-8 bytes of str as upper-case hex; "" for null. */
    public static String str2HexStr(String str) {
        if (str == null) {
            return "";
        }
        byte[] bytes = str.getBytes(UTF_8);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
        }
        return sb.toString();
    }

    /** Decodes hex made by str2HexStr; text that is not hex comes back unchanged. */
    public static String hexStr2Str(String hexStr) {
        if (hexStr == null || hexStr.length() % 2 != 0 || !hexStr.matches("[0-9a-fA-F]*")) {
            return hexStr;
        }
        byte[] bytes = new byte[hexStr.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hexStr.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(bytes, UTF_8);
    }

    /** A long address shortened to its first and last 8 characters. */
    public static String addressSub(String address) {
        if (TextUtils.isEmpty(address) || address.length() <= 20) {
            return address;
        }
        return address.substring(0, 8) + "..." + address.substring(address.length() - 8);
    }
}
