/*
 * Styles a TextView in code as a centred label on a rounded, filled card, with both colours taken
 * from resources.
 */
package com.pellenex.easypay.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.pellenex.easypay.R;

/**
 * A label on a rounded card (the language card of the settings page). The label is the view's
 * android:text.
 */
public class CardlabelView extends TextView {

    public CardlabelView(Context context) {
        this(context, null);
    }

    public CardlabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable card = new GradientDrawable();
        card.setColor(getResources().getColor(R.color.card_label_bg));
        // Sizes are dp scaled by density. At density 3 the radius is 24 px and the padding is 36
        // px; the int cast truncates, so at density 1.5 the padding is 18 px.
        card.setCornerRadius(8 * density);
        setBackgroundDrawable(card);
        setTextColor(getResources().getColor(R.color.card_label_text));
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * density);
        setPadding(pad, pad, pad, pad);
    }
}
