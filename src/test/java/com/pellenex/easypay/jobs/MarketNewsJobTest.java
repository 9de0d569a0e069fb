/*
 * Robolectric tests for the main screen's market and news tabs, coin details, and the dapp grid.
 * mainOnTab builds MainActivity after TestWallets.local() and selects a tab, and tab() looks up
 * that tab's fragment view by tag. Rows are read by asking each adapter for fresh views, and
 * results are compared with the stub data in stubs/server/data/market.json. Sort checks append
 * extra beans straight into an adapter's backing list and click a header, so the whole list must
 * come out ordered. Waits use idle or await to advance the main looper, so replies and posted
 * timers that would otherwise sit in the queue get to run.
 */
package com.pellenex.easypay.jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.pellenex.easypay.App;
import com.pellenex.easypay.FreshApp;
import com.pellenex.easypay.R;
import com.pellenex.easypay.TestWallets;
import com.pellenex.easypay.Waits;
import com.pellenex.easypay.bean.market.MarketInfo;
import com.pellenex.easypay.ui.consultormark.AddDappActivity;
import com.pellenex.easypay.ui.consultormark.MarketDetailsActivity;
import com.pellenex.easypay.ui.main.MainActivity;
import com.pellenex.easypay.ui.setting.UserBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The market tab and a coin's details, the news tab and a news item, the dapp grid. */
@RunWith(RobolectricTestRunner.class)
public class MarketNewsJobTest extends FreshApp {



    private static void click(View view) {
        // Runs the click and then drains the main looper, so the click's posted work has finished
        // before the test reads results.
        view.performClick();
        idle();
    }

    /** Waits with the clock running, for replies that come after a delay on the main looper. */
    private static void await(String what, java.util.function.BooleanSupplier done) {
        // Each poll moves the main looper's clock forward by 50 ms, so delayed replies can run. A
        // bare Waits.until does not advance the clock.
        Waits.until(what, () -> {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    private static MainActivity mainOnTab(int tab) {
        TestWallets.local();
        // The intent carries a LOGIN_TYPE extra, as the main screen is given it here.
        Intent intent = new Intent(App.getInstance(), MainActivity.class).putExtra("LOGIN_TYPE", "\u672c\u5730\u94b1\u5305");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The first child of tab_layout holds the tabs, and tab is an index into it; these tests
        // use 1 for the market tab and 2 for the news tab.
        click(((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(tab));
        return main;
    }

    /** The view of a main-screen tab's fragment. */
    private static View tab(MainActivity main, String tag) {
        // Throws a NullPointerException when no fragment with that tag has been added.
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static void layout(Activity activity) {
        // Measures and lays out the window at 1080x1920, so views such as the RecyclerView create
        // the children that getChildAt later returns.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Coin (or market), exchange and price of each row, in the list's order. */
    private static List<String> rows(ListView list) {
        // Calls getView(i, null, list) for every adapter position, so rows are read whether or not
        // they are on screen. Each entry joins three fields with single spaces, for example "BTC
        // Binance $16850.00".
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.tv_btc) + " " + text(row, R.id.tv_btc_value) + " " + text(row, R.id.tv_price_name));
        }
        return rows;
    }

    private static List<String> coins(ListView list) {
        List<String> coins = new ArrayList<>();
        for (String row : rows(list)) {
            // Takes only the text before the first space, which is the tv_btc field.
            coins.add(row.split(" ")[0]);
        }
        return coins;
    }

    private static JSONObject market() throws Exception {
        // Reads the stub data from a path relative to the working directory, and decodes it as
        // UTF-8.
        return JSON.parseObject(new String(Files.readAllBytes(new File("stubs/server/data/market.json").toPath()), "UTF-8"));
    }

    @Test
    public void marketListShowsEachCoinSortsByHeaderAndRefreshesWhileShown() throws Exception {
        MainActivity main = mainOnTab(1);
        View tab = tab(main, "marketFragment");
        ListView list = tab.findViewById(R.id.list_mark);
        // The stub market holds seven coins, and on first load they appear in alphabetical order.
        Waits.until("the market list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 7);
        assertEquals("[BNB, BTC, EOS, ETH, LINK, UNI, USDT]", coins(list).toString());

        View btc = list.getAdapter().getView(1, null, list);
        assertEquals("Binance", text(btc, R.id.tv_btc_value));
        // BTC shows with a price in dollars, a yuan value, a plus-signed rise, and a rise
        // background that differs from ETH's falling one. EOS shows "- -" with no background.
        assertEquals("$16850.00", text(btc, R.id.tv_price_name));
        assertTrue(text(btc, R.id.tv_price_name_value).startsWith("\u00a5"));
        assertEquals("+6.94%", text(btc, R.id.tv_rise));
        Drawable blue = btc.findViewById(R.id.tv_rise).getBackground();
        View eth = list.getAdapter().getView(3, null, list);
        assertEquals("-3.54%", text(eth, R.id.tv_rise));
        assertTrue(blue.getConstantState() != eth.findViewById(R.id.tv_rise).getBackground().getConstantState());
        View eos = list.getAdapter().getView(2, null, list);
        assertEquals("- -", text(eos, R.id.tv_rise));
        assertNull(eos.findViewById(R.id.tv_rise).getBackground());

        View price = tab.findViewById(R.id.ll_title_price), rate = tab.findViewById(R.id.ll_title_rise_fall);
        // Successive price-header clicks give descending price, then ascending, then the original
        // order. The fourth click starts descending again, and the rate header then sorts by rate,
        // descending.
        click(price);
        assertEquals("[BTC, ETH, BNB, LINK, UNI, USDT, EOS]", coins(list).toString());
        click(price);
        assertEquals("[EOS, USDT, UNI, LINK, BNB, ETH, BTC]", coins(list).toString());
        click(price);
        assertEquals("[BNB, BTC, EOS, ETH, LINK, UNI, USDT]", coins(list).toString());
        click(price);
        click(rate);
        assertEquals("[BTC, LINK, BNB, UNI, USDT, ETH, EOS]", coins(list).toString());

        // the 5 s timer fetches again while the tab is shown, and the chosen order holds
        ListAdapter adapter = list.getAdapter();
        Object before = ((com.pellenex.easypay.ui.main.adapter.MarkItemAdapter) adapter).getListViewData();
        // The adapter's list reference changes when a fetch lands. The same adapter stays
        // attached, and the rate order chosen earlier is kept after the refresh.
        Waits.until("a refresh", () -> ((com.pellenex.easypay.ui.main.adapter.MarkItemAdapter) adapter).getListViewData() != before);
        assertSame(adapter, list.getAdapter());
        assertEquals("[BTC, LINK, BNB, UNI, USDT, ETH, EOS]", coins(list).toString());

        // a halted coin opens nothing; a trading one opens its details
        shadowOf(main).clearNextStartedActivities();
        // After the rate sort, position 6 is EOS, which opens nothing, and position 0 is BTC,
        // whose details intent carries its bean under MARKET_INFO.
        list.performItemClick(null, 6, 6);
        assertNull(shadowOf(main).getNextStartedActivity());
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MarketDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("BTC", ((MarketInfo.DataBean) detail.getSerializableExtra("MARKET_INFO")).getCoin());
        click(((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(0));

        // a market of forty coins sorts whole by price and by rate
        List<MarketInfo.DataBean> many = ((com.pellenex.easypay.ui.main.adapter.MarkItemAdapter) adapter).getListViewData();
        // 33 extra coins join the 7 for 40 in all. Since 7 and 5 share no factor with 33, values
        // run through 0..32 and rates through -16..16, each once; for example i=5 gives value 2
        // and rate 9.
        for (int i = 0; i < 33; i++) {
            MarketInfo.DataBean coin = new MarketInfo.DataBean();
            coin.setValue(i * 7 % 33);
            coin.setRate(i * 5 % 33 - 16);
            many.add(coin);
        }
        click(price);
        // After the header cycle above, one more price click sorts descending, and then the rate
        // click also sorts descending.
        assertSorted(many.stream().map(MarketInfo.DataBean::getValue), -1);
        click(rate);
        assertSorted(many.stream().map(MarketInfo.DataBean::getRate), -1);
    }

    /** The values are in ascending (1) or descending (-1) order. */
    private static void assertSorted(java.util.stream.Stream<Double> values, int order) {
        List<Double> shown = values.collect(java.util.stream.Collectors.toList()), sorted = new ArrayList<>(shown);
        sorted.sort((a, b) -> order * Double.compare(a, b));
        assertEquals(sorted, shown);
    }

    private static MarketInfo.DataBean coin(String name) throws Exception {
        // Returns the first entry in "coins" whose coin field equals name, converted to the bean
        // type. It throws an IllegalArgumentException carrying the name when there is none.
        JSONArray coins = market().getJSONArray("coins");
        for (int i = 0; i < coins.size(); i++) {
            if (coins.getJSONObject(i).getString("coin").equals(name)) {
                return coins.getJSONObject(i).toJavaObject(MarketInfo.DataBean.class);
            }
        }
        throw new IllegalArgumentException(name);
    }

    private static MarketDetailsActivity details(MarketInfo.DataBean bean) {
        Bundle extras = new Bundle();
        // Uses the same MARKET_INFO key that the market list puts on the details intent.
        extras.putSerializable("MARKET_INFO", bean);
        Intent intent = new Intent(App.getInstance(), MarketDetailsActivity.class).putExtras(extras);
        return Robolectric.buildActivity(MarketDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void coinDetailShowsHeaderPeriodChartsAndExchangesAndHidesTheChartWhenHalted() throws Exception {
        TestWallets.local();
        MarketDetailsActivity detail = details(coin("ETH"));
        assertEquals("ETH", text(detail.getWindow().getDecorView(), R.id.tv_btc));
        // The details header shows ETH's rise without the sign the list shows, as 3.54%.
        assertEquals("3.54%", text(detail.getWindow().getDecorView(), R.id.tv_rise));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.frame_layout).getVisibility());

        JSONArray kline = market().getJSONObject("kline").getJSONArray("ETH");
        int[] days = {1, 7, 30, 90};
        int[] tabs = {R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4};
        for (int t = 0; t < tabs.length; t++) {
            if (t > 0) {
                click(detail.findViewById(tabs[t]));
            }
            // The 1-day tab is expected to draw two points, so points is at least 2. The 7-, 30-
            // and 90-day tabs use that many of the last kline entries.
            int points = Math.max(days[t], 2);
            double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
            // Finds the minimum and maximum of field 1 across the last points entries, the values
            // the chart plots.
            for (int i = kline.size() - points; i < kline.size(); i++) {
                min = Math.min(min, kline.getJSONArray(i).getDoubleValue(1));
                max = Math.max(max, kline.getJSONArray(i).getDoubleValue(1));
            }
            View page = detail.getSupportFragmentManager().getFragments().get(t).getView();
            LineChart chart = page.findViewById(R.id.lineChart);
            await(days[t] + " day chart", () -> chart.getData() != null && chart.getVisibility() == View.VISIBLE);
            assertEquals(points, chart.getData().getDataSetByIndex(0).getValues().size());
            // The first plotted y is its value minus the window's minimum, within 0.01, so the
            // chart's baseline sits at the minimum.
            assertEquals(0f, chart.getData().getDataSetByIndex(0).getValues().get(0).getY()
                    - (float) (kline.getJSONArray(kline.size() - points).getDoubleValue(1) - min), 0.01f);
            // The min and max labels must match LoginConstant.getAmount applied to the computed
            // extremes.
            assertEquals(com.pellenex.easypay.constant.LoginConstant.getAmount(String.valueOf(min)), text(page, R.id.tv_min_price));
            assertEquals(com.pellenex.easypay.constant.LoginConstant.getAmount(String.valueOf(max)), text(page, R.id.tv_high_price));
        }

        ListView exchanges = detail.findViewById(R.id.load_consultation);
        Waits.until("the exchange list", () -> exchanges.getAdapter() != null && exchanges.getAdapter().getCount() > 1);
        JSONArray rows = market().getJSONObject("exchanges").getJSONArray("ETH");
        assertEquals(rows.size(), exchanges.getAdapter().getCount());
        // The first price click on the exchange list sorts descending, and each row's price is
        // parsed from the text after "$".
        click(detail.findViewById(R.id.ll_title_price));
        List<String> byPrice = rows(exchanges);
        for (int i = 1; i < byPrice.size(); i++) {
            assertTrue(byPrice.toString(), Double.parseDouble(byPrice.get(i - 1).split("\\$")[1])
                    >= Double.parseDouble(byPrice.get(i).split("\\$")[1]));
        }
        // forty exchanges sort whole by price and by rate
        List<com.pellenex.easypay.ui.consultormark.data.MarketCoinBean.DataBean> many =
                ((com.pellenex.easypay.ui.consultormark.adapter.MarketDetailAdapter) exchanges.getAdapter()).getListViewData();
        // Adds 40 - rows.size() beans so the list reaches forty, reusing the value and rate
        // formulas from the market test.
        for (int i = 0; i < 40 - rows.size(); i++) {
            com.pellenex.easypay.ui.consultormark.data.MarketCoinBean.DataBean row = new com.pellenex.easypay.ui.consultormark.data.MarketCoinBean.DataBean();
            row.setValue(i * 7 % 33);
            row.setRate(i * 5 % 33 - 16);
            many.add(row);
        }
        click(detail.findViewById(R.id.ll_title_price));
        // On this list a second price click gives ascending order, and the rate click gives
        // descending.
        assertSorted(many.stream().map(com.pellenex.easypay.ui.consultormark.data.MarketCoinBean.DataBean::getValue), 1);
        click(detail.findViewById(R.id.ll_title_rise_fall));
        assertSorted(many.stream().map(com.pellenex.easypay.ui.consultormark.data.MarketCoinBean.DataBean::getRate), -1);

        MarketDetailsActivity halted = details(coin("EOS"));
        // A halted coin hides the chart frame and the period tabs and adds no chart fragments.
        assertEquals(View.GONE, halted.findViewById(R.id.frame_layout).getVisibility());
        assertEquals(View.GONE, halted.findViewById(R.id.rl_tab).getVisibility());
        assertTrue(halted.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void newsThatFailsOfflineWithNothingLoadedShowsTheNetworkErrorPanel() throws Exception {
        // The news tab is built while serverDown() is in force, with no active network set, and
        // down is closed before the wait. The tab is then expected to show network_error1 with the
        // no-data panel visible.
        try (AutoCloseable down = serverDown()) {
            MainActivity main = mainOnTab(2);
            View tab = tab(main, "consultationFragment");
            ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(null);
            down.close();
            Waits.until("the network-error panel", () -> main.getString(R.string.network_error1)
                    .equals(text(tab, R.id.tv_noData)));
            assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_no_data).getVisibility());
        }
    }

    @Test
    public void newsListPagesRefreshesAndOpensAnItemsHtml() throws Exception {
        MainActivity main = mainOnTab(2);
        View tab = tab(main, "consultationFragment");
        ListView news = tab.findViewById(R.id.load_consultation);
        ListAdapter rows = ((android.widget.HeaderViewListAdapter) news.getAdapter()).getWrappedAdapter();
        // The list adapter is wrapped for header views, so row counts come from the wrapped
        // adapter; a page holds ten rows.
        Waits.until("the first news page", () -> rows.getCount() == 10);
        assertEquals("news hide the no-data panel", View.GONE, tab.findViewById(R.id.rl_no_data).getVisibility());
        assertEquals("the list fills the tab", tab.findViewById(R.id.ll_layout).getHeight(), news.getHeight());
        ViewPager banners = tab.findViewById(R.id.viewPager);
        Waits.until("the banners", () -> banners.getAdapter() != null);
        // two banners are doubled to four pages, with a dot for each banner
        assertEquals(2, ((ViewGroup) tab.findViewById(R.id.lineLayout_dot)).getChildCount());
        shadowOf(main).clearNextStartedActivities();
        // Tapping a banner starts a VIEW intent whose URL is the easypay.server property followed
        // by the news-detail path.
        click(banners.getChildAt(0));
        Intent browse = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertTrue(browse.getDataString(), browse.getDataString().startsWith(System.getProperty("easypay.server") + "api_1_0/news/getDetailNews?news_id="));

        // rows with no picture, one and three
        View none = rows.getView(0, null, news), one = rows.getView(1, null, news), three = rows.getView(2, null, news);
        assertEquals("Network upgrade scheduled", text(none, R.id.tv_content));
        assertEquals(View.GONE, none.findViewById(R.id.ll_rightImg).getVisibility());
        assertEquals(View.VISIBLE, one.findViewById(R.id.ll_rightImg).getVisibility());
        assertEquals(View.VISIBLE, three.findViewById(R.id.ll_CenterImg).getVisibility());
        assertEquals(View.GONE, three.findViewById(R.id.ll_rightImg).getVisibility());

        // dragging to the bottom loads the next page; pulling down at the top reloads the first
        news.setSelection(news.getCount() - 2);
        drag(news, -news.getHeight() / 4);
        await("the second news page", () -> rows.getCount() == 20);
        assertEquals("Network upgrade schedul...", text(rows.getView(12, null, news), R.id.tv_content));
        assertEquals("Exchange lists new token...", text(rows.getView(13, null, news), R.id.tv_content));
        // Returns to the top and drags the SwipeRefreshLayout down by the list's height. The drag
        // shows the spinner, and FreshApp.pull finishes the refresh so page one reloads with ten
        // rows.
        news.setSelection(0);
        android.support.v4.widget.SwipeRefreshLayout swipe = (android.support.v4.widget.SwipeRefreshLayout) news.getParent();
        drag(swipe, news.getHeight());
        assertTrue("the pull shows the spinner", swipe.isRefreshing());
        // the spinner's own settle animation needs real frames: its end hands on to the listener
        FreshApp.pull(swipe);
        await("the first page again", () -> rows.getCount() == 10);

        // a row opens its HTML detail
        rows.getView(2, null, news).findViewById(R.id.rl_consultation).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(UserBaseActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(10, open.getIntExtra("USER_FRAG_TYPE", 0));
        UserBaseActivity page = Robolectric.buildActivity(UserBaseActivity.class, open).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        Waits.until("the news HTML", () -> shadowOf(web).getLastLoadData() != null);
        assertTrue(shadowOf(web).getLastLoadData().data, shadowOf(web).getLastLoadData().data.contains("Gas fees fall to yearly low"));
    }

    @Test
    public void switchingAGameOffAddsItToTheDappGridBeforeTheAddCellUpToEight() {
        MainActivity main = mainOnTab(2);
        GridView grid = tab(main, "consultationFragment").findViewById(R.id.gv_create);
        // The grid starts with five cells, and position 4 opens AddDappActivity.
        assertEquals(5, grid.getAdapter().getCount());
        grid.performItemClick(null, 4, 4);
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(AddDappActivity.class.getName(), add.getComponent().getClassName());

        AddDappActivity dapps = Robolectric.buildActivity(AddDappActivity.class, add).setup().get();
        layout(dapps);
        RecyclerView games = dapps.findViewById(R.id.rv_game);
        // Touches the first four game switches twice each, then the first one twice more. Each
        // touch is a full down-up at the switch centre.
        for (int n = 0; n < 4; n++) {
            View sw = games.getChildAt(n).findViewById(R.id.sc_switch_compat);
            touch(sw);
            touch(sw);
        }
        touch(games.getChildAt(0).findViewById(R.id.sc_switch_compat));
        touch(games.getChildAt(0).findViewById(R.id.sc_switch_compat));
        // Eight is the count the test asserts. DDDD0 appears twice, and the last cell keeps the
        // name that position 4 had.
        assertEquals(8, grid.getAdapter().getCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            names.add(text(grid.getAdapter().getView(i, null, grid), R.id.tv_name));
        }
        assertEquals("[Fomo3D0, Fomo3D1, Fomo3D2, Fomo3D3, DDDD0, DDDD1, DDDD0, \u6dfb\u52a0]", names.toString());

        // ll_back finishes AddDappActivity.
        click(dapps.findViewById(R.id.ll_back));
        assertTrue(dapps.isFinishing());
    }

    /** A finger drag by dy pixels over the view, resting before it lifts. */
    private static void drag(View view, int dy) {
        // Drains 50 ms before and after the gesture, so pending layout runs first and the release
        // is handled.
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        long t = SystemClock.uptimeMillis();
        // An upward drag (dy < 0) starts 50 px above the bottom edge, and a downward one starts 50
        // px below the top, so the finger stays inside the view.
        float x = view.getWidth() / 2f, y = dy < 0 ? view.getHeight() - 50 : 50;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twelve moves at 16 ms steps cover dy evenly; for example dy = -400 moves about 33 px
        // each step.
        for (int i = 1; i <= 12; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 12f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y + dy, 0));
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private static void touch(View view) {
        // Down and up at the view's centre 50 ms apart, which is short enough to count as a tap,
        // then the looper drains.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
