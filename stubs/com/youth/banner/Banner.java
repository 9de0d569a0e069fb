// Stand-in for the Banner library's carousel: shows the images through the given loader in turn and reports taps.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final List<Object> images = new ArrayList<>();
    private final List<ImageView> views = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private int delayTime = 2000;
    private int current;
    private boolean started;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            show((current + 1) % views.size());
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        images.addAll(imageUrls);
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Builds one image view per image through the loader, shows the first and starts turning. */
    public Banner start() {
        removeCallbacks(next);
        removeAllViews();
        views.clear();
        for (Object image : images) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.OnBannerClick(current);
                }
            });
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageLoader.displayImage(getContext(), image, view);
            views.add(view);
        }
        started = !views.isEmpty();
        if (started) {
            show(0);
            if (views.size() > 1) postDelayed(next, delayTime);
        }
        return this;
    }

    /**
     * Pictures change only on the timer, by toggling visibility. The library's Banner pages a
     * ViewPager that the user can also swipe, and it can show indicators; this stub has neither.
     */
    private void show(int position) {
        current = position;
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setVisibility(i == position ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(next);
        if (started && views.size() > 1) postDelayed(next, delayTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
