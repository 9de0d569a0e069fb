/*
 * Scales and fades each ViewPager page by its offset from the centre: a centred page is at full
 * size and opacity, and any page more than one page width away stays at 0.9 scale and 0.6 alpha.
 */
package com.pellenex.easypay.ui.main.widget.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages shrink and fade as they move away from the centre.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;
    private static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(MIN_ALPHA);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            return;
        }
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Alpha follows scale linearly from 0.6 to 1; at position 0.5 the scale is max(0.9, 1 -
        // 0.05) = 0.95, so alpha is 0.6 + 0.5 * 0.4 = 0.8.
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
