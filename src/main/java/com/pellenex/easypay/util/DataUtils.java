package com.pellenex.easypay.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public class DataUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Formats a timestamp given as text, in seconds (up to 10 digits) or milliseconds. An empty
     * pattern selects "yyyy-MM-dd HH:mm:ss". Text that is no number comes back unchanged.
     */
    public static String getDateToString(String timestamp, String pattern) {
        long time;
        try {
            time = new BigDecimal(timestamp.trim()).longValue();
        } catch (Exception e) {
            return timestamp;
        }
        if (Math.abs(time) < 100000000000L) {
            time = time * 1000;
        }
        String p = TextUtils.isEmpty(pattern) ? DEFAULT_PATTERN : pattern;
        return new SimpleDateFormat(p, Locale.getDefault()).format(new Date(time));
    }

    /** Today's local date. */
    public static String currentDate() {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date());
    }
}
