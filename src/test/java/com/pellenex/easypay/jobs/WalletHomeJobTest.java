/*
 * Robolectric tests of MainActivity: its four tabs and back-to-exit, the wallet home's coin list
 * priced in the chosen currency with pull to refresh, the side drawer's totals and the switch to a
 * cloud wallet, the optional header row, and a lock's unlock schedule. Data goes onto the test
 * server through the API (address, addToken) and TestServer credits before home() builds the
 * activity. Robolectric draws no frames on its own, so layout() measures, lays out and draws the
 * decor view, and frames() repeats it with half a second of main looper time until a condition
 * holds. rows(), openDrawer() and the real view animations switched on in @Before depend on this.
 * Several helpers are package-visible; TransferRecordJobTest calls layout().
 */
package com.pellenex.easypay.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.App;
import com.pellenex.easypay.FreshApp;
import com.pellenex.easypay.R;
import com.pellenex.easypay.TestServer;
import com.pellenex.easypay.TestWallets;
import com.pellenex.easypay.Waits;
import com.pellenex.easypay.api.ApiEngine;
import com.pellenex.easypay.ui.main.MainActivity;
import com.pellenex.easypay.ui.main.WebBannerActivity;
import com.pellenex.easypay.ui.main.adapter.WalletAdapter;
import com.pellenex.easypay.ui.main.fragment.ConsultationFragment;
import com.pellenex.easypay.ui.main.fragment.MarketFragment;
import com.pellenex.easypay.ui.main.fragment.SettingFragment;
import com.pellenex.easypay.ui.main.fragment.WalletFragment;
import com.pellenex.easypay.ui.main.walletlock.WalletLockListActivity;
import com.pellenex.easypay.util.DataUtils;
import com.pellenex.easypay.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs, the wallet home, the side drawer and a lock's schedule. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class WalletHomeJobTest extends FreshApp {
    /**
     * Sent as the LOGIN_TYPE extra by each test here that opens a local wallet's home.
     */
    static final String LOCAL = "\u672c\u5730\u94b1\u5305";


    /**
     * View animations end as on a device, through the frames that layout() draws, so that their
     * listeners (the pull to refresh's) run.
     */
    @Before
    public void clicksAnswer() throws Exception {
        ShadowView.setUseRealViewAnimations(true);
    }

    @After
    public void robolectricAnimations() {
        // Switched back after each test, so the setting does not carry over into other test
        // classes in the same run.
        ShadowView.setUseRealViewAnimations(false);
    }

    /** A tap: the click, then the main looper runs what it posted. */
    static void click(View view) {
        // performClick returns true only when a click listener handled the tap, so a dead view
        // fails here.
        assertTrue(view.performClick());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static ActivityController<MainActivity> home(String type) {
        // setup() takes the activity through create, start and resume, so the fragments exist on
        // return.
        Intent intent = new Intent(App.getInstance(), MainActivity.class).putExtra("LOGIN_TYPE", type);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    static WalletFragment wallet(MainActivity main) {
        // Found by the tag MainActivity gives the wallet fragment; the tabs test relies on the
        // same tags.
        return (WalletFragment) main.getSupportFragmentManager().findFragmentByTag("walletFragment");
    }

    /** The texts of the wallet home's coin rows, row by row, once the list shows `rows` coins. */
    static List<String> rows(MainActivity main, int rows, String until) {
        RecyclerView list = wallet(main).getView().findViewById(R.id.recyclerView);
        // The list has one child more than its coin rows, so two coins wait for three children,
        // and `until` must be among the texts so the expected value has arrived.
        frames("the coin list shows " + until, main, () -> list.getChildCount() == rows + 1 && texts(list).contains(until));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            // Each row's texts are joined with spaces, e.g. "ETH ¥8791.75 ⋮ 2 ≈¥17583.50".
            texts.add(String.join(" ", texts(list.getChildAt(i))));
        }
        return texts;
    }

    /** Frames half a second apart, while the server's replies arrive, until `done`. */
    static void frames(String what, Activity activity, java.util.function.BooleanSupplier done) {
        Waits.until(what, () -> {
            layout(activity);
            // idleFor moves the main looper's clock 500 ms ahead and runs the tasks that fall due,
            // including animation steps and delivered replies.
            shadowOf(activity.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return done.getAsBoolean();
        });
    }

    /** A frame: the screen measured, laid out and drawn at the display's size, as its window does. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        android.util.DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // EXACTLY specs force the display's size, set by the class's w360dp-h800dp qualifiers,
        // onto the decor view.
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, screen.widthPixels, screen.heightPixels);
        // the frame's time, which the window sets before it draws and view animations run by
        org.robolectric.util.ReflectionHelpers.setField(org.robolectric.util.ReflectionHelpers.getField(root, "mAttachInfo"),
                "mDrawingTime", android.os.SystemClock.uptimeMillis());
        // Drawing into a throwaway bitmap is what steps the running view animations at the frame
        // time set above.
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(screen.widthPixels, screen.heightPixels,
                android.graphics.Bitmap.Config.ARGB_8888)));
    }

    /**
     * Skips started intents that name no component and returns the first explicit one, or null
     * when none is left.
     */
    static Intent next(Activity from) {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** Opens the side drawer from the wallet home, letting its slide run frame by frame. */
    static void openDrawer(MainActivity main) {
        click(main.findViewById(R.id.iv_sides));
        // At most 20 steps of 50 ms, one second in all, for the drawer's slide to finish.
        for (int i = 0; i < 20 && !main.isDrawerOpen(); i++) {
            shadowOf(main.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            layout(main);
        }
        assertTrue(main.isDrawerOpen());
    }

    /** The address the server keeps the signed-in local wallet's (or cloud account's) funds on. */
    static String address(boolean cloud) throws Exception {
        String data = "{\"wid\":\"" + SpUtil.getInstance().get("USER_WID", "") + "\"}";
        // The cloud account's call takes no body; the local wallet's call sends its wid signed
        // with the app key.
        String reply = (cloud ? ApiEngine.getHttpService().getAddressandBalance2() : ApiEngine.getHttpService()
                .getAddressandBalance(data, SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(), data)))
                .toBlocking().first().getData();
        // Only the first entry's address is used.
        return JSON.parseObject(reply).getJSONArray("data").getJSONObject(0).getString("address");
    }

    /** Adds a token to the local wallet, as the user's other device would. */
    static void addToken(int id) throws Exception {
        // Signed with the app key in the same way as the local branch of address().
        String data = "{\"wid\":\"" + SpUtil.getInstance().get("USER_WID", "") + "\",\"token_id\":\"" + id + "\"}";
        ApiEngine.getHttpService().addCoinType(data, SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(), data))
                .toBlocking().first();
    }

    /** A finger pulling the list down from its top. */
    static void pullToRefresh(SwipeRefreshLayout swipe) {
        // The touch starts mid-width, 10 px below the layout's top.
        float x = swipe.getWidth() / 2f, y = swipe.getTop() + 10;
        long t = android.os.SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 16 ms apart, each 80 px lower, drag the finger 800 px in 160 ms; the
            // release comes at 200 ms.
            swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 16, android.view.MotionEvent.ACTION_MOVE, x, y + i * 80, 0));
        }
        swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x, y + 800, 0));
    }

    @Test
    public void tabsSwitchTheirFragmentsAndBackTwiceLeaves() {
        TestWallets.local();
        MainActivity main = home(LOCAL).get();
        // The tab layout's first child holds the tab views in order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
        Class<?>[] pages = {WalletFragment.class, MarketFragment.class, ConsultationFragment.class, SettingFragment.class};
        String[] tags = {"walletFragment", "marketFragment", "consultationFragment", "userFragment"};
        // The last click returns to the wallet tab, so each tab is checked once as the shown one.
        for (int tab : new int[]{1, 2, 3, 0}) {
            click(tabs.getChildAt(tab));
            for (int i = 0; i < tags.length; i++) {
                android.support.v4.app.Fragment page = main.getSupportFragmentManager().findFragmentByTag(tags[i]);
                assertTrue(pages[i].isInstance(page));
                // Only the clicked tab's fragment may be visible; the other three must be hidden.
                assertEquals("tab " + tab + ": " + tags[i], i == tab, !page.isHidden());
            }
        }

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back shows the str_out_app toast and keeps the activity; the second back
        // finishes it.
        main.dispatchKeyEvent(back);
        assertEquals(main.getString(R.string.str_out_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void walletHomeShowsTwoCoinsInTheChosenCurrencyAndRefreshes() throws Exception {
        TestWallets.local();
        addToken(2); // USDT
        String address = address(false);
        TestServer.get().credit(address, "ETH", "2");
        TestServer.get().credit(address, "USDT", "10.1234567");
        // The currency setting is read when the home loads; with 2 the rows here show ¥.
        SpUtil.getInstance().put("APP_CURRENCY", 2);
        MainActivity main = home(LOCAL).get();
        View page = wallet(main).getView();

        // ETH 1265 USD and USDT 1 USD, at the server's 6.95 CNY a dollar
        assertEquals(DataUtils.currentDate(), ((TextView) page.findViewById(R.id.tv_feb)).getText().toString());
        // The USDT balance of 10.1234567 shows rounded to six decimals, 10.123457.
        List<String> rows = rows(main, 2, "10.123457");
        // 1265 × 6.95 gives 8791.75 a coin, and two coins give 17583.50.
        assertEquals("ETH ¥8791.75 ⋮ 2 ≈¥17583.50", rows.get(0));
        assertEquals("USDT ¥6.95 ⋮ 10.123457 ≈¥70.36", rows.get(1));
        assertEquals("¥17653.83", ((TextView) page.findViewById(R.id.total_assets)).getText().toString());

        TestServer.get().credit(address, "ETH", "0.5");
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipeRefreshLayout);
        pullToRefresh(swipe);
        // The spinner must show straight after the pull, before any reply.
        assertTrue("the pull shows the spinner", swipe.isRefreshing());
        // After the extra 0.5, 2.5 × 8791.75 = 21979.375, shown as 21979.38.
        assertEquals("ETH ¥8791.75 ⋮ 2.5 ≈¥21979.38", rows(main, 2, "2.5").get(0));
    }

    @Test
    public void drawerShowsBothTotalsAndSwitchesToTheCloudWalletWithItsBanner() throws Exception {
        TestWallets.local();
        TestServer.get().credit(address(false), "ETH", "1");
        TestWallets.cloud("13800000014", "secret14");
        TestServer.get().credit(address(true), "ETH", "3");
        // With currency setting 1 the totals show in dollars: 1 ETH is $1265.00 and 3 ETH is
        // $3795.00.
        SpUtil.getInstance().put("APP_CURRENCY", 1);
        ActivityController<MainActivity> controller = home(LOCAL);
        MainActivity main = controller.get();
        rows(main, 1, "1");
        openDrawer(main);
        assertEquals("$1265.00", ((TextView) main.findViewById(R.id.tv_local_amount)).getText().toString());

        click(main.findViewById(R.id.rl_cloud));
        // Switching to the cloud wallet restarts MainActivity; the intent goes to the same
        // controller through newIntent.
        Intent toCloud = next(main);
        assertEquals(MainActivity.class.getName(), toCloud.getComponent().getClassName());
        controller.newIntent(toCloud);
        // isPhone turning true shows that the cloud account is now the signed-in one.
        assertTrue(SpUtil.getInstance().isPhone());
        rows(main, 1, "3");
        openDrawer(main);
        assertEquals("$3795.00", ((TextView) main.findViewById(R.id.tv_cloud_amount)).getText().toString());

        ViewGroup banner = wallet(main).getView().findViewById(R.id.banner);
        Waits.until("the banner", () -> banner.getVisibility() == View.VISIBLE && banner.getChildCount() == 2);
        // The carousel shows one of its two pages; the visible one is tapped and picks the
        // expected news id below.
        int shown = banner.getChildAt(0).getVisibility() == View.VISIBLE ? 0 : 1;
        click(banner.getChildAt(shown));
        Intent web = next(main);
        assertEquals(WebBannerActivity.class.getName(), web.getComponent().getClassName());
        // the carousel's pages are news 3 and 4
        String page = TestServer.get().baseUrl() + "api_1_0/news/getDetailNews?news_id=" + (3 + shown);
        assertEquals(page, web.getStringExtra("banner_url"));
        WebBannerActivity browser = Robolectric.buildActivity(WebBannerActivity.class, web).setup().get();
        assertEquals(page, shadowOf((android.webkit.WebView) browser.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void headerRowStandsAboveTheCoinRows() throws Exception {
        TestWallets.local();
        TestServer.get().credit(address(false), "ETH", "1");
        // ishead is a static flag, so the finally block resets it and later tests get no header.
        WalletAdapter.ishead = true;
        try {
            MainActivity main = home(LOCAL).get();
            RecyclerView list = wallet(main).getView().findViewById(R.id.recyclerView);
            // Three children: the header, the ETH row and the list's extra child.
            frames("the coin row under the header", main, () -> list.getChildCount() == 3 && texts(list.getChildAt(1)).contains("ETH"));
            assertTrue(list.getChildAt(0).findViewById(R.id.iv_close) != null);
        } finally {
            WalletAdapter.ishead = false;
        }
    }

    @Test
    public void lockEntryOpensItsUnlockSchedule() throws Exception {
        TestWallets.local();
        String address = address(false);
        TestServer.get().credit(address, "ETH", "100");
        // A lock of 40 whose schedule below shows steps of 25%, 25% and 50%.
        String lockId = TestServer.get().lock(address, "ETH", 40, 25, 25, 50);
        MainActivity main = home(LOCAL).get();
        RecyclerView list = wallet(main).getView().findViewById(R.id.recyclerView);
        rows(main, 1, "40");
        // The lock entries sit in a ListView inside the list's first child.
        ListView locks = list.getChildAt(0).findViewById(R.id.wlv_lock);
        click(locks.getChildAt(0).findViewById(R.id.rl_item));
        Intent open = next(main);
        assertEquals(WalletLockListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(lockId, open.getStringExtra("LOCK_ID"));

        WalletLockListActivity schedule = Robolectric.buildActivity(WalletLockListActivity.class, open).setup().get();
        RecyclerView steps = schedule.findViewById(R.id.recyclerView);
        frames("the unlock steps", schedule, () -> steps.getChildCount() == 4);
        assertEquals("40", ((TextView) schedule.findViewById(R.id.tv_lock_value)).getText().toString());
        assertEquals(schedule.getString(R.string.lock_id) + " " + lockId, ((TextView) schedule.findViewById(R.id.tv_lock_id)).getText().toString());
        List<String> shown = texts(steps);
        // The ratio texts fall at every second position of the steps' texts: 1, 3 and 5.
        assertEquals(shown.toString(), Arrays.asList("Unlock ratio 25%", "Unlock ratio 25%", "Unlock ratio 50%"),
                Arrays.asList(shown.get(1), shown.get(3), shown.get(5)));
    }
}
