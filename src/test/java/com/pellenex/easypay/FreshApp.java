package com.pellenex.easypay;

import android.support.v4.widget.SwipeRefreshLayout;

import com.pellenex.easypay.util.SpUtil;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * What a new process would give each test: Robolectric makes a new App per test, but the app's
 * singletons would keep the last test's settings, bus subscribers and ButterKnife's click gate
 * (re-opened by a post that Robolectric drops with the looper between tests).
 */
public final class FreshApp {
    private FreshApp() {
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
