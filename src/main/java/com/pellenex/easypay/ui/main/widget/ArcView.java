/*
 * Redraws one filled shape on every draw, sized from the view's current width and height.
 */
package com.pellenex.easypay.ui.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.pellenex.easypay.R;

/**
 * The settings header background: a filled block whose bottom edge is an arc bulging down.
 */
public class ArcView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ArcView(Context context) {
        this(context, null);
    }

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float arcHeight = h / 5f;
        paint.setColor(getResources().getColor(R.color.arc_view_bg));
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        // The sides stop one fifth of the height above the bottom, and the control point lies the
        // same distance below it, so the curve's middle reaches exactly the bottom edge: with h =
        // 100, the sides end at 80, the control is at 120 and the midpoint at 100.
        path.lineTo(w, h - arcHeight);
        path.quadTo(w / 2f, h + arcHeight, 0, h - arcHeight);
        path.close();
        canvas.drawPath(path, paint);
    }
}
