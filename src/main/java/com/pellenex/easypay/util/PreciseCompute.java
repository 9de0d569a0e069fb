package com.pellenex.easypay.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal formatting of amounts with BigDecimal, always as plain digits (never "1.0E-4").
 * Text that is no number comes back unchanged.
 */
public class PreciseCompute {

    /** Exactly scale decimals: shorter values are padded with zeros, longer ones cut. */
    public static String getValueZeros(String num, int scale) {
        try {
            return new BigDecimal(num.trim()).setScale(scale, RoundingMode.DOWN).toPlainString();
        } catch (Exception e) {
            return num;
        }
    }

    /** Rounded (half up) to scale decimals, e.g. ("310.456", 2) gives "310.46". */
    public static String getValue(String num, int scale) {
        try {
            return new BigDecimal(num.trim()).setScale(scale, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return num;
        }
    }

    /** A number in any notation as plain whole digits, e.g. "5.0E9" gives "5000000000". */
    public static String getValue(String num) {
        try {
            return new BigDecimal(num.trim()).setScale(0, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return num;
        }
    }

    /** Rounded (half up) to at most scale decimals, without trailing zeros or exponent. */
    public static String getValueE0(double num, int scale) {
        if (Double.isNaN(num) || Double.isInfinite(num)) {
            return String.valueOf(num);
        }
        BigDecimal value = new BigDecimal(Double.toString(num)).setScale(scale, RoundingMode.HALF_UP);
        if (value.signum() == 0) {
            return "0";
        }
        return value.stripTrailingZeros().toPlainString();
    }

    /** A short volume text: 1234 gives "1.23K", 5600000 "5.60M", 7800000000 "7.80B". */
    public static String getNum(double volume) {
        double abs = Math.abs(volume);
        if (abs >= 1e9) {
            return getValue(Double.toString(volume / 1e9), 2) + "B";
        } else if (abs >= 1e6) {
            return getValue(Double.toString(volume / 1e6), 2) + "M";
        } else if (abs >= 1e3) {
            return getValue(Double.toString(volume / 1e3), 2) + "K";
        }
        return getValue(Double.toString(volume), 2);
    }
}
