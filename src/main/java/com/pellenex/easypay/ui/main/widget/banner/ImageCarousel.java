package com.pellenex.easypay.ui.main.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner carousel on a ViewPager: pages through the given views, advancing every intervalMs,
 * shows the current page's title and marks the current dot. With three or more views the pager
 * runs round endlessly; one view (or two) is shown as is, since a view can be attached only once.
 * With duplicated banners (two banners shown as four pages) a dot stands for page % dots.
 */
public class ImageCarousel {
    private static final float DOT_ALPHA_NORMAL = 0.35f;
    private final ViewPager viewPager;
    private final TextView titleView;
    private final List<View> dots;
    private final int intervalMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<View> views = new ArrayList<>();
    private String[] titles;
    private PagerAdapter adapter;
    private boolean cyclic;
    private boolean playing;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            // A newer carousel has taken over the pager: this one stops.
            if (!playing || viewPager.getAdapter() != adapter) {
                return;
            }
            int count = adapter.getCount();
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(cyclic || next < count ? next : 0, true);
            }
            handler.postDelayed(this, intervalMs);
        }
    };

    public ImageCarousel(Context context, ViewPager viewPager, TextView titleView, List<View> dots, int intervalMs) {
        this.viewPager = viewPager;
        this.titleView = titleView;
        this.dots = dots != null ? dots : new ArrayList<View>();
        this.intervalMs = intervalMs;
    }

    public void init(List<? extends View> views, String[] titles) {
        this.views = new ArrayList<View>(views);
        this.titles = titles;
        cyclic = this.views.size() >= 3;
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return cyclic ? Integer.MAX_VALUE / 2 : ImageCarousel.this.views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = ImageCarousel.this.views.get(position % ImageCarousel.this.views.size());
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        viewPager.setAdapter(adapter);
    }

    /**
     * Sets the first page and follows page changes with the title and the dots.
     */
    public void start(boolean duplicatedBanners) {
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The user's own swipe holds the automatic paging until the pager settles.
                handler.removeCallbacks(playTask);
                if (state == ViewPager.SCROLL_STATE_IDLE && playing) {
                    handler.postDelayed(playTask, intervalMs);
                }
            }
        });
        int first = 0;
        if (cyclic) {
            int middle = adapter.getCount() / 2;
            first = middle - middle % views.size();
        }
        viewPager.setCurrentItem(first, false);
        showPage(first);
    }

    private void showPage(int position) {
        if (views.isEmpty()) {
            return;
        }
        int index = position % views.size();
        if (titleView != null && titles != null && index < titles.length) {
            titleView.setText(titles[index]);
        }
        if (!dots.isEmpty()) {
            int current = index % dots.size();
            for (int i = 0; i < dots.size(); i++) {
                dots.get(i).setAlpha(i == current ? 1f : DOT_ALPHA_NORMAL);
            }
        }
    }

    public void startAutoPlay() {
        playing = true;
        handler.removeCallbacks(playTask);
        handler.postDelayed(playTask, intervalMs);
    }

    /**
     * Starts, or restarts, the automatic paging.
     */
    public void startPlay() {
        startAutoPlay();
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(playTask);
    }
}
