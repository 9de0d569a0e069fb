package com.pellenex.easypay;

import android.support.v4.widget.SwipeRefreshLayout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenex.easypay.util.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The base of the app's tests: the wallet server stand-in runs, and each test gets what a new
 * process would give it. Robolectric makes a new App per test, but the app's singletons would keep
 * the last test's settings, bus subscribers and ButterKnife's click gate (re-opened by a post that
 * Robolectric drops with the looper between tests).
 */
public abstract class FreshApp {

    @BeforeClass
    public static void startServer() {
        TestServer.get();
    }

    @Before
    public void freshApp() {
        reset();
    }

    public static void reset() {
        set(SpUtil.class, "instance", null);
        set(EventBus.class, "defaultInstance", null);
        set(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /** What a finished pull on the list hands on: the layout's own refresh listener runs. */
    public static void pull(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (root instanceof TextView && ((TextView) root).length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void set(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
