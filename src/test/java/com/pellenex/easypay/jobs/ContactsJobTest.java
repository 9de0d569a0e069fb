/*
 * Robolectric tests that drive the contact book end to end against a live server. Contacts are
 * seeded through the same HTTP service the screens use, then the test builds each activity from
 * the intent its caller started, waits for loads, and reads the rows back from laid-out
 * RecyclerViews. The static helpers share one pattern: lay the window out, find a row by its name,
 * click, then idle the main looper so posted work runs. Results between screens are handed back by
 * hand with receiveResult. A static counter gives each cloud wallet a distinct mobile number.
 */
package com.pellenex.easypay.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.App;
import com.pellenex.easypay.FreshApp;
import com.pellenex.easypay.R;
import com.pellenex.easypay.TestWallets;
import com.pellenex.easypay.Waits;
import com.pellenex.easypay.api.ApiEngine;
import com.pellenex.easypay.constant.MessageEvent;
import com.pellenex.easypay.greendao.ContactDao;
import com.pellenex.easypay.ui.contacts.AddContactsActivity;
import com.pellenex.easypay.ui.contacts.ContactsDetailActivity;
import com.pellenex.easypay.ui.contacts.ContactsMainActivity;
import com.pellenex.easypay.ui.contacts.SearchActivity;
import com.pellenex.easypay.ui.main.MainActivity;
import com.pellenex.easypay.ui.main.ScanActivity;
import com.pellenex.easypay.ui.wallet.SendOutActivity;
import com.pellenex.easypay.util.SpUtil;
import com.pellenex.easypay.util.TransStringTool;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The contact book of the local and the cloud wallet, and picking a recipient from it. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobTest extends FreshApp {
    /**
     * Seeds cloud wallet mobile numbers: a base plus a time-derived offset in steps of 1000, so
     * separate runs rarely collide. Each cloud() call takes the next number. For example, if
     * nanoTime % 10000 is 42, the counter starts at 13900042000 and the first cloud wallet uses
     * 13900042001.
     */
    private static final AtomicLong MOBILE = new AtomicLong(13900000000L + System.nanoTime() % 10000 * 1000);



    /**
     * Builds a 42-character address from "0x" and forty copies of one character. For example, 'b'
     * gives 0xbbbb…b. Different characters give distinct addresses, and the same character always
     * gives the same one.
     */
    private static String address(char c) {
        char[] hex = new char[40];
        Arrays.fill(hex, c);
        return "0x" + new String(hex);
    }

    private static String signed(String json) throws Exception {
        // Signs the request JSON with the current wallet's key, for the endpoints that take the
        // body and its signature side by side.
        return SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(), json);
    }

    /** A contact saved on the server for the local wallet, as AddContactsPresenter sends it. */
    private static void addLocal(String name, String address) throws Exception {
        // The nick name is sent hex-encoded, and the wallet id comes from preferences, defaulting
        // to empty. The body is built by hand, so the field order and import_way 2 match what the
        // screen sends.
        String json = "{\"wid\":\"" + SpUtil.getInstance().get("USER_WID", "") + "\",\"nick_name\":\""
                + TransStringTool.str2HexStr(name) + "\",\"link_address\":\"" + address
                + "\",\"import_way\":2,\"remark\":\"\",\"type\":\"ETH\"}";
        // Blocks on the first reply, so the contact exists on the server before any screen asks
        // for the list.
        ApiEngine.getHttpService().addContacts(json, signed(json)).toBlocking().first();
    }

    private static void addCloud(String name, String address) throws Exception {
        // The cloud endpoint takes no wallet id and no signature, and uses camel-case field names.
        // As with the local one, the name travels hex-encoded.
        ApiEngine.getHttpService().addContact2("{\"nickName\":\"" + TransStringTool.str2HexStr(name) + "\",\"linkAddress\":\""
                + address + "\",\"category\":\"\",\"symbol\":\"ETH\"}").toBlocking().first();
    }

    /** The decoded names of the contacts that the server keeps for the local (2) or cloud (1) wallet. */
    private static List<String> serverNames(int tab) {
        // Rethrows failures unchecked, so the wait conditions in the tests can call this without
        // handling checked exceptions.
        try {
            return serverNamesOf(tab);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> serverNamesOf(int tab) throws Exception {
        String json = "{\"wid\":\"" + SpUtil.getInstance().get("USER_WID", "") + "\"}";
        // Tab 2 asks the signed local endpoint with the wallet id, and any other value asks the
        // unsigned cloud endpoint. Either reply's getData is a JSON string whose "data" array
        // holds contacts with hex nick names.
        String reply = (tab == 2 ? ApiEngine.getHttpService().getContacts(json, signed(json))
                : ApiEngine.getHttpService().getContacts2()).toBlocking().first().getData();
        List<String> names = new ArrayList<>();
        for (Object c : JSON.parseObject(reply).getJSONArray("data")) {
            // Decodes each hex nick name back to text, keeping the order in which the server
            // returned the contacts.
            names.add(TransStringTool.hexStr2Str(((com.alibaba.fastjson.JSONObject) c).getString("nick_name")));
        }
        return names;
    }

    private static void cloud() {
        // Creates a fresh cloud wallet on each call, with a new mobile number and a fixed
        // password.
        TestWallets.cloud(String.valueOf(MOBILE.incrementAndGet()), "abc12345");
    }

    /** Settings tab, "contacts": the book opens and its first load has come back. */
    private static Activity openBook() {
        // The main screen is started with a login-type extra before the settings entry is clicked.
        // The contact book is then built from the exact intent the main screen started, so its
        // extras are the real ones.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(App.getInstance(), MainActivity.class).putExtra("LOGIN_TYPE", "\u672c\u5730\u94b1\u5305")).setup().get();
        main.findViewById(R.id.sv_address).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactsMainActivity.class.getName(), next.getComponent().getClassName());
        return loaded(Robolectric.buildActivity(ContactsMainActivity.class, next).setup().get());
    }

    private static Activity loaded(Activity book) {
        // The loading label turning GONE is taken as the sign that the first list reply has
        // arrived.
        Waits.until("the contact list loads", () -> book.findViewById(R.id.tv_loading).getVisibility() == View.GONE);
        return book;
    }

    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Measures and lays out the whole window at exactly 480×800 px. Robolectric does not lay
        // views out by itself, so without this step the RecyclerView has no child rows to read.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** The names in the visible rows of a contact list, top to bottom. */
    private static List<String> rows(Activity activity, int listId) {
        // Only the rows that fit in the 800 px window exist as children, so the result can be
        // shorter than the adapter's data.
        layout(activity);
        RecyclerView rv = activity.findViewById(listId);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.tvCity)).getText().toString());
        }
        return names;
    }

    private static void tapRow(Activity activity, String name) {
        // Lays out first so the rows exist, then clicks the row's content view rather than the row
        // itself. Afterwards it idles the looper so the started activity or result is recorded.
        // Only the list R.id.rv is searched, and a missing name fails with the rows that were
        // visible.
        layout(activity);
        RecyclerView rv = activity.findViewById(R.id.rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (name.equals(((TextView) rv.getChildAt(i).findViewById(R.id.tvCity)).getText().toString())) {
                rv.getChildAt(i).findViewById(R.id.content).performClick();
                shadowOf(activity.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(name + " not in " + rows(activity, R.id.rv));
    }

    /** The text of the app's toast (ToastDialog), or null when none shows. */
    /** The last intent that the activity started for this screen. */
    private static Intent started(Activity activity, Class<?> screen) {
        // Each getNextStartedActivity call removes one intent from the shadow's queue. This loop
        // therefore drains every pending start and keeps only the last one for the screen. It
        // returns null when none matched, and earlier starts are lost to later calls.
        Intent found = null;
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                found = next;
            }
        }
        return found;
    }

    private static void click(Activity activity, int id) {
        // Idles after the click so the handlers it posted have run before the test reads the
        // screen.
        activity.findViewById(id).performClick();
        shadowOf(activity.getMainLooper()).idle();
    }

    private static void touchIndexBar(View bar, int action, float y) {
        // Sends a single touch at the bar's horizontal centre and the given height, with down time
        // and event time both set to now.
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, bar.getWidth() / 2f, y, 0));
    }

    @Test
    public void bookListsLocalAndCloudContactsByLetterAndKeepsLocalOnesOffline() throws Exception {
        TestWallets.local();
        // With no contacts yet, the book shows its empty view and text.
        Activity empty = openBook();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.rl_no_data).getVisibility());
        assertEquals(empty.getString(R.string.str_contacts1), ((TextView) empty.findViewById(R.id.tv_noData)).getText().toString());

        // Fourteen names with addresses cycling through six characters via i % 6, so several
        // contacts share an address. For example, i = 0 and i = 6 both get the 'a' address.
        String[] locals = {"Zoe", "\u5f20\u4e09", "Amy", "\u674e\u56db", "Bob", "Ann", "\u738b\u4e94", "Yan", "Kim", "Cid", "Dan", "Eve", "Fay", "\u8d75\u516d"};
        for (int i = 0; i < locals.length; i++) {
            addLocal(locals[i], address((char) ('a' + i % 6)));
        }
        cloud();
        addCloud("Carol", address('c'));
        // Reopened after a cloud wallet exists, the book offers the cloud tab as well.
        Activity book = openBook();
        assertEquals(View.VISIBLE, book.findViewById(R.id.rb_cloud).getVisibility());
        List<String> shown = rows(book, R.id.rv);
        // Rows are sorted by letter: the two A names come first, then B, C and D.
        assertEquals(Arrays.asList("Amy", "Ann", "Bob", "Cid", "Dan"), shown.subList(0, 5));
        // The load has also stored every local contact in the local database.
        assertEquals(locals.length, ContactDao.queryAll().size());

        RecyclerView rv = book.findViewById(R.id.rv);
        List<String> headed = new ArrayList<>();
        // For each of the first four rows, the first item decoration reports a top offset only
        // where a group header is drawn. Ann shares A with Amy, so she gets no header.
        for (int i = 0; i < 4; i++) {
            android.graphics.Rect header = new android.graphics.Rect();
            rv.getItemDecorationAt(0).getItemOffsets(header, rv.getChildAt(i), rv, new RecyclerView.State());
            if (header.top > 0) {
                headed.add(shown.get(i));
            }
        }
        assertEquals("a group header above each group's first row", Arrays.asList("Amy", "Bob", "Cid"), headed);
        View bar = book.findViewById(R.id.indexBar);
        // letters A B C D E F K L W Y Z: touch the 8th (L, for \u674e\u56db)
        float y = bar.getPaddingTop() + (bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom()) * 7.5f / 11;
        // The bar's content height is split into eleven equal slots, and 7.5/11 is the middle of
        // the eighth slot (index 7). For example, with 440 px of content and no padding, y is 300,
        // inside the slot from 280 to 320.
        touchIndexBar(bar, MotionEvent.ACTION_DOWN, y);
        TextView hint = book.findViewById(R.id.tvSideBarHint);
        assertEquals("L", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());
        layout(book);
        assertEquals("\u674e\u56db", rows(book, R.id.rv).get(0));
        // Eight rows sort before the L group (two A names plus one each for B, C, D, E, F and K).
        // The index bar therefore scrolls so that position 8 is first.
        assertEquals(8, ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition());
        touchIndexBar(bar, MotionEvent.ACTION_UP, y);
        // Lifting the finger hides the letter hint again.
        assertEquals(View.GONE, hint.getVisibility());
        // Switching tabs reloads the list: the cloud tab shows only the cloud contact, and the
        // local tab brings the local ones back.
        click(book, R.id.rb_cloud);
        Waits.until("the cloud list", () -> rows(book, R.id.rv).equals(Arrays.asList("Carol")));
        click(book, R.id.rb_local);
        Waits.until("the local list again", () -> rows(book, R.id.rv).size() > 1);

        // Offline, the local contacts come from contact.db.
        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and the server down until the try block closes, the book must
        // read the local contacts from the database, in the same order.
        shadowOf(cm).setActiveNetworkInfo(null);
        try (AutoCloseable down = serverDown()) {
            Activity offline = openBook();
            assertEquals(Arrays.asList("Amy", "Ann", "Bob", "Cid", "Dan"), rows(offline, R.id.rv).subList(0, 5));
        }
    }

    @Test
    public void addRefusesBadInputAndSavesAScannedContact() throws Exception {
        TestWallets.local();
        Activity book = openBook();
        // The add screen is started for a result, and its intent is kept so the result can be
        // delivered back to the book later.
        click(book, R.id.tv_btn1);
        Intent toAdd = shadowOf(book).getNextStartedActivityForResult().intent;
        Activity add = Robolectric.buildActivity(AddContactsActivity.class, toAdd).setup().get();
        EditText name = add.findViewById(R.id.et_remark_value);
        EditText address = add.findViewById(R.id.et_address);

        // Camera permission is granted first so the scan button starts the scanner instead of
        // asking for permission.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        click(add, R.id.iv_scan);
        assertEquals(ScanActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        // Stands in for the scanner's reply: a string event on the event bus, delivered once the
        // looper idles, fills the address field.
        EventBus.getDefault().post(new MessageEvent.StringEvent("0x12345"));
        shadowOf(add.getMainLooper()).idle();
        assertEquals("0x12345", address.getText().toString());

        click(add, R.id.rl_curr);
        ListView types = (ListView) shadowOf(App.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popup_list);
        // The first entry of the currency popup is ETH.
        types.performItemClick(types.getChildAt(0), 0, 0);
        shadowOf(add.getMainLooper()).idle();
        assertEquals("ETH", ((TextView) add.findViewById(R.id.et_currency_value)).getText().toString());

        name.setText("Dave@Smith!#ForTooLong");
        // '@', '!' and '#' are dropped, leaving "DaveSmithForTooLong", which is cut to its first
        // 12 characters.
        assertEquals("the filter drops bad characters and keeps 12", "DaveSmithFor", name.getText().toString());
        // The address is still the scanned "0x12345", so saving is refused with the address error.
        click(add, R.id.tv_btn);
        assertEquals(add.getString(R.string.input_address_error), toast());
        name.setText("Dave\ud83d\ude00");
        address.setText(address('d'));
        // With a full address in place, the emoji in the name is what is refused now.
        click(add, R.id.tv_btn);
        assertEquals(add.getString(R.string.str_emoji), toast());

        name.setText("Dave");
        click(add, R.id.tv_btn);
        Waits.until("the save", () -> add.getString(R.string.str_save_ok).equals(toast()));
        // Advances the clock two seconds so the screen's delayed finish runs after the success
        // toast.
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(add.isFinishing());
        assertEquals(1, shadowOf(add).getResultCode());
        assertEquals(Arrays.asList("Dave"), serverNames(2));
        // Hands result code 1 back to the book, which reloads and shows the new contact.
        shadowOf(book).receiveResult(toAdd, 1, null);
        Waits.until("the new contact in the list", () -> rows(book, R.id.rv).equals(Arrays.asList("Dave")));
    }

    @Test
    public void searchFindsByNamePartInitialsAndSyllablesAndHighlights() throws Exception {
        TestWallets.local();
        addLocal("\u5f20\u4e09\u4e30", address('a'));
        addLocal("\u674e\u56db", address('b'));
        addLocal("Sandy", address('c'));
        Activity book = openBook();
        Intent[] toSearch = new Intent[1];
        // Clicks the search icon again on each try until the started intent carries all three
        // contacts. An earlier click may start search with a shorter list.
        Waits.until("the pinyin list for search", () -> {
            book.findViewById(R.id.fragments).findViewById(R.id.image_right2).performClick();
            toSearch[0] = started(book, SearchActivity.class);
            return ((List<?>) toSearch[0].getSerializableExtra("AddreBookBeanList")).size() == 3;
        });
        Activity search = Robolectric.buildActivity(SearchActivity.class, toSearch[0]).setup().get();

        // Each expectation is "name start-end" of its highlighted span, with hits joined by " | ".
        // A single character, the initials "SF", and the syllables "zhangs" each highlight a
        // different part of the same name. "san" matches two names at once, and "xyz" matches
        // nothing.
        search(search, "\u5f20", "\u5f20\u4e09\u4e30 0-1");
        search(search, "SF", "\u5f20\u4e09\u4e30 1-3");
        search(search, "zhangs", "\u5f20\u4e09\u4e30 0-2");
        search(search, "san", "Sandy 0-3 | \u5f20\u4e09\u4e30 1-2");
        search(search, "xyz", "");
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_no_data).getVisibility());
    }

    /** Types a query, lets the debounce pass, and expects these hits with their highlighted ranges. */
    private static void search(Activity search, String query, String expected) {
        ((EditText) search.findViewById(R.id.et_search)).setText(query);
        // Moves the clock 350 ms so the debounced search fires.
        ShadowLooper.idleMainLooper(350, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Holds the last hits seen, so a timeout can report what was actually shown.
        String[] found = new String[1];
        try {
            Waits.until("results for " + query, () -> {
            List<String> hits = new ArrayList<>();
            layout(search);
            RecyclerView rv = search.findViewById(R.id.rv_main);
            for (int i = 0; i < rv.getChildCount(); i++) {
                CharSequence name = ((TextView) rv.getChildAt(i).findViewById(R.id.tvCity)).getText();
                ForegroundColorSpan[] spans = ((Spanned) name).getSpans(0, name.length(), ForegroundColorSpan.class);
                // Reads only the first colour span of each row, and checks that it uses the theme
                // colour.
                int start = ((Spanned) name).getSpanStart(spans[0]);
                hits.add(name + " " + start + "-" + ((Spanned) name).getSpanEnd(spans[0]));
                assertEquals(search.getColor(R.color.theme_color), spans[0].getForegroundColor());
            }
            found[0] = String.join(" | ", hits);
            return found[0].equals(expected);
            });
        } catch (AssertionError e) {
            // When the wait gives up, the failure reports the query together with the expected and
            // last-seen hits.
            assertEquals(query, expected, found[0]);
        }
    }

    @Test
    public void renameShowsInTheListAndOnTheServer() throws Exception {
        TestWallets.local();
        addLocal("Bob", address('b'));
        Activity book = openBook();
        tapRow(book, "Bob");
        // Tapping the row opens the detail screen for a result, and its intent is kept for
        // receiveResult below.
        Intent toDetail = shadowOf(book).getNextStartedActivityForResult().intent;
        Activity detail = Robolectric.buildActivity(ContactsDetailActivity.class, toDetail).setup().get();
        EditText name = detail.findViewById(R.id.et_name);
        // Waits for the detail screen's own load to fill the name.
        Waits.until("the contact's details", () -> "Bob".equals(name.getText().toString()));
        assertEquals(address('b'), ((TextView) detail.findViewById(R.id.et_address)).getText().toString());

        // The first click on the title's right button enters edit mode and relabels it "save". The
        // second click, after the rename, saves.
        click(detail, R.id.tv_right);
        assertEquals(detail.getString(R.string.str_save), ((TextView) detail.findViewById(R.id.tv_right)).getText().toString());
        name.setText("Robert");
        click(detail, R.id.tv_right);
        // Done once the progress dialog is hidden and the server reports only the new name.
        Waits.until("the rename and the reload", () -> !ShadowDialog.getLatestDialog().isShowing()
                && serverNames(2).equals(Arrays.asList("Robert")));
        assertEquals("Robert", name.getText().toString());
        click(detail, R.id.ll_back);
        assertEquals(1, shadowOf(detail).getResultCode());
        // Delivers the detail screen's result code 1 so the book reloads and shows the rename.
        shadowOf(book).receiveResult(toDetail, 1, null);
        Waits.until("the new name in the list", () -> rows(book, R.id.rv).equals(Arrays.asList("Robert")));
    }

    @Test
    public void deleteOfACloudContactLeavesTheListAndTheServer() throws Exception {
        TestWallets.local();
        cloud();
        addCloud("Carol", address('c'));
        addCloud("Dora", address('d'));
        Activity book = openBook();
        click(book, R.id.rb_cloud);
        Waits.until("the cloud contacts", () -> rows(book, R.id.rv).equals(Arrays.asList("Carol", "Dora")));
        tapRow(book, "Carol");
        Activity detail = Robolectric.buildActivity(ContactsDetailActivity.class,
                shadowOf(book).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("Carol", ((TextView) detail.findViewById(R.id.et_name)).getText().toString());

        // Asks to delete, then confirms in the prompt dialog.
        click(detail, R.id.ll_list);
        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.tv_prompt_ok).performClick();
        Waits.until("the delete", detail::isFinishing);
        // Only the other contact is left on the server's cloud list. The book's list then drops
        // the row without a result being delivered to it.
        assertEquals(Arrays.asList("Dora"), serverNames(1));
        Waits.until("the list without her", () -> rows(book, R.id.rv).equals(Arrays.asList("Dora")));
    }

    @Test
    public void pickingAContactFillsTheRecipientOfATransfer() throws Exception {
        TestWallets.local();
        addLocal("Bob", address('b'));
        // Opens the send screen directly with its page, wallet and amount extras.
        Intent intent = new Intent(App.getInstance(), SendOutActivity.class).putExtra("SEND_PAGE", 101)
                .putExtra("WALLET_NAME", "ETH").putExtra("SEND_AMOUNT", "0");
        SendOutActivity send = Robolectric.buildActivity(SendOutActivity.class, intent).setup().get();
        click(send, R.id.image_right);
        Intent toBook = shadowOf(send).getNextStartedActivityForResult().intent;
        assertEquals(ContactsMainActivity.class.getName(), toBook.getComponent().getClassName());
        Activity book = loaded(Robolectric.buildActivity(ContactsMainActivity.class, toBook).setup().get());
        tapRow(book, "Bob");
        // Opened from the send screen, tapping a contact picks it: the book finishes at once with
        // result code 1 instead of opening details.
        assertTrue(book.isFinishing());
        assertEquals(1, shadowOf(book).getResultCode());
        // Passing the book's result intent back makes the send screen fill in the picked address.
        shadowOf(send).receiveResult(toBook, 1, shadowOf(book).getResultIntent());
        assertEquals(address('b'), ((TextView) send.findViewById(R.id.et_address)).getText().toString());
    }
}
