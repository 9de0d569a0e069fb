/*
 * Robolectric tests for adding and removing currencies, reached through the wallet home's add
 * button. Setup, teardown and the frame-stepping, clicking and row-reading helpers are borrowed
 * from WalletHomeJobTest, and a private instance of it runs its @Before and @After steps. Each
 * test opens screens from the intents their callers started, turns switches as a touch would, then
 * waits with frames until the screens or the app log show the reply. Because the wallet home and
 * the add-currency screen stay alive, changes made deeper in the stack are checked on them.
 */
package com.pellenex.easypay.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.FreshApp;
import com.pellenex.easypay.R;
import com.pellenex.easypay.TestWallets;
import com.pellenex.easypay.bean.CurrAllBean;
import com.pellenex.easypay.ui.main.MainActivity;
import com.pellenex.easypay.ui.wallet.addCurrency.AddCurrencyActivity;
import com.pellenex.easypay.ui.wallet.addCurrency.SearchCurrencyActivity;
import com.pellenex.easypay.ui.wallet.addCurrency.SeriesCurrencyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.pellenex.easypay.jobs.WalletHomeJobTest.LOCAL;
import static com.pellenex.easypay.jobs.WalletHomeJobTest.addToken;
import static com.pellenex.easypay.jobs.WalletHomeJobTest.click;
import static com.pellenex.easypay.jobs.WalletHomeJobTest.frames;
import static com.pellenex.easypay.jobs.WalletHomeJobTest.home;
import static com.pellenex.easypay.jobs.WalletHomeJobTest.layout;
import static com.pellenex.easypay.jobs.WalletHomeJobTest.pullToRefresh;
import static com.pellenex.easypay.jobs.WalletHomeJobTest.rows;
import static com.pellenex.easypay.jobs.WalletHomeJobTest.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Managing currencies from the wallet home's "+" button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CurrencyJobTest extends FreshApp {


    /**
     * An instance of the home tests, held only to run their set-up and tear-down around these
     * tests.
     */
    private final WalletHomeJobTest frames = new WalletHomeJobTest();

    @Before
    public void clicksAnswer() throws Exception {
        frames.clicksAnswer();
    }

    @After
    public void robolectricAnimations() {
        frames.robolectricAnimations();
    }

    static <T extends Activity> T open(Activity from, Class<T> type) {
        // Takes the next intent the caller started, checks it is for the expected screen, and
        // builds that screen from it.
        Intent next = WalletHomeJobTest.next(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static AddCurrencyActivity addCurrency(MainActivity main) {
        // Clicks the add button in the wallet fragment, then waits until the category list has
        // loaded and shows ERC20.
        click(wallet(main).getView().findViewById(R.id.iv_add));
        AddCurrencyActivity add = open(main, AddCurrencyActivity.class);
        frames("the currencies", add, () -> texts(add.findViewById(R.id.rv_more)).contains("ERC20"));
        return add;
    }

    /** The switch of the row showing `name`. */
    static CompoundButton switchOf(RecyclerView list, String name) {
        // Searches only the rows laid out as children and returns the switch of the first row
        // whose texts include the name.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i).findViewById(R.id.sc_switch_compat);
            }
        }
        throw new AssertionError(name + " not in " + texts(list));
    }

    /** A switch turned as a finger turns it. */
    static void turn(CompoundButton button) {
        // Holds the pressed state only for the duration of the click, as a touch would.
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
    }

    /** Back to the wallet home by the title bar's back. */
    static void leave(AddCurrencyActivity add) {
        click(add.findViewById(R.id.ll_back));
        // Checks that the title bar's back finishes the add screen.
        assertTrue(add.isFinishing());
    }

    /** The screen as the system ends it once the user has left it. */
    static void destroy(Activity screen) {
        // Ends the screen in the system's order: pause, then stop, then destroy.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(screen);
        instrumentation.callActivityOnStop(screen);
        instrumentation.callActivityOnDestroy(screen);
    }

    /** Whether the app has logged, under this tag, a line that starts so (a reply has come). */
    static boolean logged(String tag, String start) {
        // Matches message prefixes in Robolectric's captured log for the tag.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(start));
    }

    @Test
    public void addFromACategoryPageByPage() throws Exception {
        TestWallets.local();
        MainActivity main = home(LOCAL).get();
        // Waits for the home to show its single ETH row before the add screen opens.
        rows(main, 1, "ETH");
        AddCurrencyActivity add = addCurrency(main);
        assertEquals(Arrays.asList("ETH"), texts(add.findViewById(R.id.rv_home)));
        // Each category heading in the category list is followed by its "more" entry.
        assertEquals(Arrays.asList("ERC20", add.getString(R.string.wallet_more), "Stable coins",
                add.getString(R.string.wallet_more)), texts(add.findViewById(R.id.rv_more)));

        click(((RecyclerView) add.findViewById(R.id.rv_more)).getChildAt(0).findViewById(R.id.tv_content));
        SeriesCurrencyActivity series = open(add, SeriesCurrencyActivity.class);
        RecyclerView list = series.findViewById(R.id.recyclerView);
        // 11 tokens in ERC20: a page of 10, then the last one once the list is scrolled to its end
        frames("a page", series, () -> series.chainData.size() == 10);
        // The adapter reports one item beyond the ten tokens loaded.
        assertEquals(11, list.getAdapter().getItemCount());
        // Scrolling to the end makes the screen fetch the eleventh token.
        list.scrollToPosition(10);
        frames("the next page", series, () -> series.chainData.size() == 11);
        assertEquals("BNB", series.chainData.get(0).getType_name());
        assertEquals("MANA", series.chainData.get(10).getType_name());
        list.scrollToPosition(0);
        // Back at the top and laid out again, so the LINK row exists as a child view.
        layout(series);

        CompoundButton link = switchOf(list, "LINK");
        assertFalse(link.isChecked());
        turn(link);
        // The add screen under this one shows LINK in the user's coins, so adding from the
        // category updates it too.
        frames("LINK added", series, () -> texts(add.findViewById(R.id.rv_home)).contains("LINK"));
        assertTrue(link.isChecked());
        addToken(8); // UNI, chosen meanwhile on another device: a pull to refresh shows it on
        assertFalse(switchOf(list, "UNI").isChecked());
        // Only the refresh reloads the owned state, so UNI's switch turns on without LINK's
        // turning off.
        pullToRefresh((SwipeRefreshLayout) series.findViewById(R.id.swipeRefreshLayout));
        frames("the reload", series, () -> switchOf(list, "UNI").isChecked());
        assertTrue(switchOf(list, "LINK").isChecked());

        // Clicking the row's address shows a dialog with the token's contract address.
        click(((View) switchOf(list, "LINK").getParent()).findViewById(R.id.tv_address));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("0xb2737f6a6f0fb23c6f5da2cec255404e4fb44003",
                ((android.widget.TextView) dialog.findViewById(R.id.tv_currency_address)).getText().toString());

        click(series.findViewById(R.id.ll_back));
        leave(add);
        // The home then lists three rows, ETH, LINK and UNI, in that order.
        List<String> rows = rows(main, 3, "UNI");
        assertTrue(rows.toString(), rows.get(0).startsWith("ETH ") && rows.get(1).startsWith("LINK ")
                && rows.get(2).startsWith("UNI "));
    }

    @Test
    public void turningATokenOffRemovesItFromTheUserAndTheWalletHome() throws Exception {
        TestWallets.local();
        // Gives the user a second token, USDT, before the home opens.
        addToken(2);
        MainActivity main = home(LOCAL).get();
        rows(main, 2, "USDT");
        AddCurrencyActivity add = addCurrency(main);
        RecyclerView home = add.findViewById(R.id.rv_home);
        assertEquals(Arrays.asList("ETH", "USDT"), texts(home));
        // The fixed ETH row has no switch to turn.
        assertEquals(View.GONE, home.getChildAt(0).findViewById(R.id.sc_switch_compat).getVisibility());
        // two fixed coins: the first alone stands for them
        add.setAllCoinType(JSON.parseObject("{\"constant\":[{\"type_name\":\"ETH\"},{\"type_name\":\"ETC\"}],"
                + "\"unconstant\":[{\"id\":2,\"type_name\":\"USDT\",\"constant\":0,\"if_has\":true}],\"token_categories\":[]}",
                CurrAllBean.DataBean.class));
        // Relaid out after the injected data. ETC does not add a row, so the list is still ETH and
        // USDT.
        layout(add);
        assertEquals(Arrays.asList("ETH", "USDT"), texts(home));
        CompoundButton usdt = switchOf(home, "USDT");
        assertTrue(usdt.isChecked());

        // Turning USDT off removes it from the user's coins on the add screen.
        turn(usdt);
        frames("USDT removed", add, () -> texts(home).equals(Arrays.asList("ETH")));
        leave(add);
        // The home then has only the ETH row.
        assertEquals("ETH", rows(main, 1, "ETH").get(0).split(" ")[0]);
    }

    @Test
    public void searchFindsTokensByKeywordAndSwitchesThem() {
        TestWallets.local();
        MainActivity main = home(LOCAL).get();
        rows(main, 1, "ETH");
        AddCurrencyActivity add = addCurrency(main);
        click(((RecyclerView) add.findViewById(R.id.rv_more)).getChildAt(1).findViewById(R.id.tv_right));
        SeriesCurrencyActivity series = open(add, SeriesCurrencyActivity.class);
        click(series.findViewById(R.id.image_right));
        SearchCurrencyActivity search = open(series, SearchCurrencyActivity.class);
        RecyclerView results = search.findViewById(R.id.recyclerView);
        ((EditText) search.findViewById(R.id.et_search)).setText("usd");
        ((EditText) search.findViewById(R.id.et_search)).setText(""); // cleared before its query goes
        // Four seconds pass with the field empty, long enough for any pending query. The empty
        // view shows, so the first keyword's results never arrived.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_no_data).getVisibility());

        ((EditText) search.findViewById(R.id.et_search)).setText("usd");
        // Waits until the result list is visible with three rows.
        frames("the matches", search, () -> results.getVisibility() == View.VISIBLE && results.getChildCount() == 3);
        assertEquals(Arrays.asList("USDT", "USDC", "TUSD"), Arrays.asList(texts(results.getChildAt(0)).get(0),
                texts(results.getChildAt(1)).get(0), texts(results.getChildAt(2)).get(0)));
        CompoundButton usdc = switchOf(results, "USDC");
        turn(usdc);
        // Switching USDC on in search adds it to the coins shown by the add screen further down
        // the stack.
        frames("USDC added", search, () -> texts(add.findViewById(R.id.rv_home)).contains("USDC"));

        ((EditText) search.findViewById(R.id.et_search)).setText("link");
        // A keyword with no match here hides the results and shows the empty view.
        frames("no match in this category", search,
                () -> search.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.getVisibility());
        click(search.findViewById(R.id.tv_cancel));
        // Cancel finishes the search screen.
        assertTrue(search.isFinishing());
    }

    @Test
    public void leavingBeforeTheRepliesComeShowsNoError() throws Exception {
        TestWallets.local();
        addToken(2);
        MainActivity main = home(LOCAL).get();
        rows(main, 2, "USDT");
        click(wallet(main).getView().findViewById(R.id.iv_add));
        // The add screen is destroyed at once, before it asks for its list.
        destroy(open(main, AddCurrencyActivity.class)); // left within the second before the list is asked for
        // The reply still comes, as the presenter's log shows, and no toast appears for the closed
        // screen.
        frames("the list", main, () -> logged("AddCurrencyPresenter", "getAllCoinType ->"));
        assertNull(toast());

        AddCurrencyActivity add = addCurrency(main);
        // This time USDT is turned off and the screen is both left and destroyed before the delete
        // reply returns.
        turn(switchOf(add.findViewById(R.id.rv_home), "USDT"));
        leave(add);
        destroy(add);
        // When the delete reply lands after destruction, again no toast appears.
        frames("USDT removed", main, () -> logged("AddCurrencyPresenter", "deleteCoinType ->"));
        assertNull(toast());
    }

    @Test
    public void turningOnASearchedCoinNotYetListedThenRefreshingChangesNoOtherRow() throws Exception {
        TestWallets.local();
        MainActivity main = home(LOCAL).get();
        rows(main, 1, "ETH");
        AddCurrencyActivity add = addCurrency(main);
        click(((RecyclerView) add.findViewById(R.id.rv_more)).getChildAt(0).findViewById(R.id.tv_content));
        SeriesCurrencyActivity series = open(add, SeriesCurrencyActivity.class);
        RecyclerView list = series.findViewById(R.id.recyclerView);
        frames("a page", series, () -> series.chainData.size() == 10); // MANA, the 11th, not yet listed
        click(series.findViewById(R.id.image_right));
        SearchCurrencyActivity search = open(series, SearchCurrencyActivity.class);
        RecyclerView results = search.findViewById(R.id.recyclerView);
        ((EditText) search.findViewById(R.id.et_search)).setText("mana");
        frames("the match", search, () -> results.getVisibility() == View.VISIBLE && results.getChildCount() == 1);
        // MANA is switched on from search while the series screen has not listed it yet.
        turn(switchOf(results, "MANA"));
        frames("MANA added", search, () -> logged("SeriesCurrencyActivity", "addCoinType ->"));
        // The add must change no listed row: the first row, BNB, stays off and stays out of the
        // user's coins.
        assertFalse(series.chainData.get(0).isIf_has());
        assertFalse(texts(add.findViewById(R.id.rv_home)).contains("BNB"));

        list.scrollToPosition(10);
        // The next page brings MANA, now shown as owned.
        frames("the next page", series, () -> series.chainData.size() == 11 && series.chainData.get(10).isIf_has());
        list.scrollToPosition(0);
        layout(series);
        // a pull to refresh lists the first page again while MANA's removal is on its way
        FreshApp.pull((SwipeRefreshLayout) series.findViewById(R.id.swipeRefreshLayout));
        // Polls for up to 750 × 20 ms (15 s) until the main looper has queued work, which is the
        // first page's reply. The loop stops as soon as the looper is not idle.
        for (int i = 0; i < 750 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20); // the first page's reply queued
        }
        // Turns MANA off while that refresh reply is still waiting on the looper.
        turn(switchOf(results, "MANA"));
        frames("MANA removed", search, () -> logged("SeriesCurrencyActivity", "deleteCoinType ->"));
        assertNull(toast());
        // After the refresh only the first page of ten remains, with no error shown.
        assertEquals(10, series.chainData.size());
    }
}
