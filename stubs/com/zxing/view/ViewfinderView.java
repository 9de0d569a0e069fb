// Stand-in for the zxing scanner module's ViewfinderView: the camera frame under a scan window, mask and scan line, drawn in code.
package com.zxing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect window = new Rect();
    private Bitmap frame;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The latest camera frame, shown behind the mask. */
    public void drawFrame(Bitmap frame) {
        this.frame = frame;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int side = Math.min(width, height) * 3 / 5;
        window.set((width - side) / 2, (height - side) / 3, (width + side) / 2, (height - side) / 3 + side);
        // The camera frame is drawn here, scaled to cover the whole view. A real viewfinder leaves
        // the preview to the camera's surface beneath it and draws only the mask and marks.
        if (frame != null) {
            float scale = Math.max(width / (float) frame.getWidth(), height / (float) frame.getHeight());
            int w = Math.round(frame.getWidth() * scale);
            int h = Math.round(frame.getHeight() * scale);
            int left = (width - w) / 2;
            int top = (height - h) / 2;
            canvas.drawBitmap(frame, null, new Rect(left, top, left + w, top + h), null);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, window.top, paint);
        canvas.drawRect(0, window.top, window.left, window.bottom, paint);
        canvas.drawRect(window.right, window.top, width, window.bottom, paint);
        canvas.drawRect(0, window.bottom, width, height, paint);

        float corner = side / 10f;
        float thick = getResources().getDisplayMetrics().density * 3;
        paint.setColor(Color.rgb(33, 150, 243));
        canvas.drawRect(window.left, window.top, window.left + corner, window.top + thick, paint);
        canvas.drawRect(window.left, window.top, window.left + thick, window.top + corner, paint);
        canvas.drawRect(window.right - corner, window.top, window.right, window.top + thick, paint);
        canvas.drawRect(window.right - thick, window.top, window.right, window.top + corner, paint);
        canvas.drawRect(window.left, window.bottom - thick, window.left + corner, window.bottom, paint);
        canvas.drawRect(window.left, window.bottom - corner, window.left + thick, window.bottom, paint);
        canvas.drawRect(window.right - corner, window.bottom - thick, window.right, window.bottom, paint);
        canvas.drawRect(window.right - thick, window.bottom - corner, window.right, window.bottom, paint);

        paint.setColor(Color.rgb(0, 200, 83));
        canvas.drawRect(window.left + thick, window.centerY() - thick / 3, window.right - thick,
                window.centerY() + thick / 3, paint);
    }
}
