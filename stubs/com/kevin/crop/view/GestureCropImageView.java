// Stand-in for the com.kevin.crop library's GestureCropImageView: move/zoom a picture under a crop window; cropImage cuts and scales it.
package com.kevin.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class GestureCropImageView extends ImageView {

    private static final int MAX_BITMAP_SIDE = 2048;
    private static final float MAX_ZOOM = 5f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cropRect = new RectF();
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private float targetAspectRatio;
    private int maxResultImageSizeX;
    private int maxResultImageSizeY;
    private float scale, minScale, transX, transY;
    private float lastX, lastY;

    public GestureCropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        // Only pinch zoom and one-finger drag are handled here; the library's GestureCropImageView
        // also rotates the picture with two fingers and zooms on a double tap.
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float next = Math.max(minScale, Math.min(scale * detector.getScaleFactor(), minScale * MAX_ZOOM));
                float factor = next / scale;
                transX = detector.getFocusX() - (detector.getFocusX() - transX) * factor;
                transY = detector.getFocusY() - (detector.getFocusY() - transY) * factor;
                scale = next;
                applyMatrix();
                return true;
            }
        });
    }

    /** Width divided by height of the crop window; 0 keeps the picture's own ratio. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        layoutPicture();
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        this.maxResultImageSizeX = maxResultImageSizeX;
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        this.maxResultImageSizeY = maxResultImageSizeY;
    }

    /** Loads the picture, sampled down so that no side is much over 2048 px. */
    public void setImageUri(Uri uri) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(uri, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_BITMAP_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded = decode(uri, options);
        if (decoded == null) {
            throw new IOException("Cannot read the picture " + uri);
        }
        bitmap = decoded;
        setImageBitmap(decoded);
        layoutPicture();
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(String.valueOf(uri));
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /** The part of the picture inside the crop window, no larger than the maximum size; null without a picture. */
    public Bitmap cropImage() {
        if (bitmap == null) {
            return null;
        }
        int left, top, width, height;
        if (cropRect.isEmpty()) {
            float ratio = targetAspectRatio > 0 ? targetAspectRatio : bitmap.getWidth() / (float) bitmap.getHeight();
            width = Math.min(bitmap.getWidth(), Math.round(bitmap.getHeight() * ratio));
            height = Math.min(bitmap.getHeight(), Math.round(width / ratio));
            left = (bitmap.getWidth() - width) / 2;
            top = (bitmap.getHeight() - height) / 2;
        } else {
            left = Math.max(0, Math.round((cropRect.left - transX) / scale));
            top = Math.max(0, Math.round((cropRect.top - transY) / scale));
            width = Math.min(bitmap.getWidth() - left, Math.round(cropRect.width() / scale));
            height = Math.min(bitmap.getHeight() - top, Math.round(cropRect.height() / scale));
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, Math.max(1, width), Math.max(1, height));
        float shrink = 1f;
        if (maxResultImageSizeX > 0 && cropped.getWidth() > maxResultImageSizeX) {
            shrink = maxResultImageSizeX / (float) cropped.getWidth();
        }
        if (maxResultImageSizeY > 0 && cropped.getHeight() * shrink > maxResultImageSizeY) {
            shrink = maxResultImageSizeY / (float) cropped.getHeight();
        }
        if (shrink < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * shrink)),
                    Math.max(1, Math.round(cropped.getHeight() * shrink)), true);
        }
        return cropped;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutPicture();
    }

    /** Places the crop window in the middle of the view and fits the picture to cover it. */
    private void layoutPicture() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float margin = 16 * getResources().getDisplayMetrics().density;
        float availableW = getWidth() - 2 * margin;
        float availableH = getHeight() - 2 * margin;
        float ratio = targetAspectRatio > 0 ? targetAspectRatio : bitmap.getWidth() / (float) bitmap.getHeight();
        float w = Math.min(availableW, availableH * ratio);
        float h = w / ratio;
        cropRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        minScale = Math.max(w / bitmap.getWidth(), h / bitmap.getHeight());
        scale = minScale;
        transX = cropRect.centerX() - bitmap.getWidth() * scale / 2;
        transY = cropRect.centerY() - bitmap.getHeight() * scale / 2;
        applyMatrix();
    }

    /** Keeps the picture covering the crop window, then shows it at the current scale and position. */
    private void applyMatrix() {
        transX = Math.min(cropRect.left, Math.max(transX, cropRect.right - bitmap.getWidth() * scale));
        transY = Math.min(cropRect.top, Math.max(transY, cropRect.bottom - bitmap.getHeight() * scale));
        matrix.setScale(scale, scale);
        matrix.postTranslate(transX, transY);
        setImageMatrix(matrix);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || cropRect.isEmpty()) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    transX += event.getX() - lastX;
                    transY += event.getY() - lastY;
                    applyMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect.isEmpty()) {
            return;
        }
        // This view draws the dim mask and white frame itself; in the library they come from a
        // separate overlay view inside UCropView, not from the image view.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x8c000000);
        canvas.drawRect(0, 0, getWidth(), cropRect.top, paint);
        canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, paint);
        canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        canvas.drawRect(cropRect, paint);
    }
}
