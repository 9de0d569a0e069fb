package com.pellenex.easypay;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.pellenex.easypay.api.ApiService;
import com.pellenex.easypay.base.BaseModel;
import com.pellenex.easypay.ui.main.fragment.SettingFragment;
import com.pellenex.easypay.util.AppManager;
import com.pellenex.easypay.util.SpUtil;

import androidx.test.platform.app.InstrumentationRegistry;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The base of the app's tests: the wallet server stand-in runs, and each test gets what a new
 * process would give it. Robolectric makes a new App per test, but the app's singletons would keep
 * the last test's settings, bus subscribers and ButterKnife's click gate (re-opened by a post that
 * Robolectric drops with the looper between tests).
 */
public abstract class FreshApp {

    /** Counts the tests: Rx work that one test leaves in flight is dropped when it comes back in a later one. */
    private static final AtomicInteger test = new AtomicInteger();
    private static final ThreadLocal<Integer> workOf = new ThreadLocal<>();

    /** Every screen the test created and has not destroyed, whether or not AppManager still lists it. */
    private final List<Activity> screens = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        TestServer.get();
        RxJavaHooks.setOnScheduleAction(FreshApp::ofThisTest);
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Action0 onSchedule(Action0 action) {
                return ofThisTest(action);
            }
        });
    }

    /** The action runs only while the test that scheduled it (or whose work scheduled it) runs. */
    private static Action0 ofThisTest(Action0 action) {
        int of = workOf.get() != null ? workOf.get() : test.get();
        return () -> {
            if (test.get() == of) {
                workOf.set(of);
                try {
                    action.call();
                } finally {
                    workOf.remove();
                }
            }
        };
    }

    @Before
    public void freshApp() {
        reset();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                screens.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                screens.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }
        });
    }

    /**
     * Ends the screens a test leaves open, as the system would end the process: their timers
     * (the wallet home's and the market's refresh) stop instead of calling into later tests. This
     * takes in the screens that AppManager.finishAllActivity dropped from its stack: they are
     * finished, but only the system destroys a finished screen.
     */
    @After
    public void endScreens() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Activity activity : new ArrayList<>(screens)) {
            try {
                instrumentation.callActivityOnPause(activity);
                instrumentation.callActivityOnStop(activity);
            } catch (RuntimeException alreadyStopped) {
                // a screen the test itself paused
            }
            instrumentation.callActivityOnDestroy(activity);
        }
        screens().clear();
    }

    @SuppressWarnings("unchecked")
    private static Stack<Activity> screens() {
        try {
            Field stack = AppManager.class.getDeclaredField("activityStack");
            stack.setAccessible(true);
            return (Stack<Activity>) stack.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void reset() {
        test.incrementAndGet();
        SettingFragment.ON_PAGE = 1;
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

    /**
     * Sends the app's requests to a port that takes the connection and never answers, until the
     * returned handle is closed: then the connections break and the requests fail.
     */
    public static AutoCloseable serverDown() throws Exception {
        Field api = BaseModel.class.getDeclaredField("apiService");
        api.setAccessible(true);
        Object online = api.get(null);
        ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        api.set(null, new Retrofit.Builder().baseUrl("http://127.0.0.1:" + silent.getLocalPort() + "/")
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(ApiService.class));
        return () -> {
            silent.close();
            api.set(null, online);
        };
    }

    /**
     * The message of the app's toast (ToastDialog) that is showing, or null. Dialogs opened later
     * by other screens (a loading dialog, say) do not hide it.
     */
    public static String toast() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView message = shown.get(i).findViewById(R.id.tv_toast_msg);
            if (message != null && shown.get(i).isShowing()) {
                return message.getText().toString();
            }
        }
        return null;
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
