package com.pellenex.easypay.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Image loading through Glide: plain, or cropped to a circle (coin logos, avatars, dapp icons).
 */
public class GlideUtils {

    /** Loads url into imageView as a circle. */
    public static void showImageViewToCircle(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).bitmapTransform(new CircleTransform(context)).into(imageView);
    }

    /** Loads url as a circle, showing placeholderRes while loading and when it fails. */
    public static void showImageViewToCircle(Context context, int placeholderRes, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes)
                .bitmapTransform(new CircleTransform(context)).into(imageView);
    }

    /** Shows a drawable resource as a circle. */
    public static void showImageViewToCircle(Context context, int drawableRes, ImageView imageView) {
        Glide.with(context).load(drawableRes).bitmapTransform(new CircleTransform(context)).into(imageView);
    }

    /** Loads url, showing errorRes while loading and when it fails. */
    public static void load(Context context, String url, int errorRes, ImageView imageView) {
        Glide.with(context).load(url).placeholder(errorRes).error(errorRes).into(imageView);
    }

    /** Crops the picture to the largest centred circle. */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            return "com.pellenex.easypay.util.GlideUtils.CircleTransform";
        }
    }
}
