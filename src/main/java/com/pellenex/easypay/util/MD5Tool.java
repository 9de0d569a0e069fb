/*
 * Hashes text with MD5 and writes the 16-byte digest as 32 lower-case hex digits; a null input is
 * hashed as the empty string.
 */
package com.pellenex.easypay.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests.
 */
public class MD5Tool {

    /** The MD5 of the UTF-8 text as 32 lower-case hex digits. */
    public static String encrypt(String text) {
        if (text == null) {
            text = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops a negative byte such as -1 from sign-extending, so it
                // prints as "ff" and always takes two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this is wrapped unchecked and callers
            // need no catch.
            throw new IllegalStateException(e);
        }
    }
}
