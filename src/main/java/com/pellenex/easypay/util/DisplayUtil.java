package com.pellenex.easypay.util;

import android.content.res.Resources;

/**
 * Unit conversion with the screen's density.
 */
public class DisplayUtil {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
