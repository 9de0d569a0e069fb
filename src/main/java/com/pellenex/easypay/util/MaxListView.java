/*
 * A ListView that measures normally, then measures again with an AT_MOST height limit when a
 * positive cap is set and the first pass came out taller.
 */
package com.pellenex.easypay.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView whose height is capped at a given number of pixels.
 */
public class MaxListView extends ListView {

    /**
     * Zero means no cap, since onMeasure ignores any value that is not above zero.
     */
    private int maxHeight = 0;

    public MaxListView(Context context) {
        super(context);
    }

    public MaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Caps the measured height at maxPx. */
    public void setListViewHeight(int maxPx) {
        this.maxHeight = maxPx;
        // requestLayout makes the new cap apply on the next measure pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (maxHeight > 0 && getMeasuredHeight() > maxHeight) {
            // With a cap of 300 and a first measure of 500, the second pass is held to at most 300
            // pixels.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
        }
    }
}
