/*
 * Robolectric tests that drive a coin's transfer records screen and a transaction's detail screen
 * against the test server, reaching the records by tapping the wallet home's first coin row.
 * Helpers from SendJobTest and CurrencyJobTest build a funded home, read texts and follow started
 * intents. Here records(), rows(), record() and cell() find the list and its rows, and pay()
 * places sends straight through the API so the screens have something to show. Each test sets up a
 * local or cloud wallet first, because pay() picks its request shape from SpUtil's isPhone flag,
 * and it waits for server replies with Waits.until before asserting.
 */
package com.pellenex.easypay.jobs;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pellenex.easypay.App;
import com.pellenex.easypay.FreshApp;
import com.pellenex.easypay.R;
import com.pellenex.easypay.TestWallets;
import com.pellenex.easypay.Waits;
import com.pellenex.easypay.api.ApiEngine;
import com.pellenex.easypay.bean.translist.TransactionBean;
import com.pellenex.easypay.ui.main.MainActivity;
import com.pellenex.easypay.ui.wallet.AcceptActivity;
import com.pellenex.easypay.ui.wallet.SendOutActivity;
import com.pellenex.easypay.ui.wallet.TransferRecordActivity;
import com.pellenex.easypay.ui.wallet.newTransferList.TransferListActivity;
import com.pellenex.easypay.util.DataUtils;
import com.pellenex.easypay.util.MD5Tool;
import com.pellenex.easypay.util.SpUtil;
import com.pellenex.easypay.util.TransStringTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.TreeMap;

import static com.pellenex.easypay.jobs.CurrencyJobTest.destroy;
import static com.pellenex.easypay.jobs.CurrencyJobTest.logged;
import static com.pellenex.easypay.jobs.SendJobTest.PEER;
import static com.pellenex.easypay.jobs.SendJobTest.click;
import static com.pellenex.easypay.jobs.SendJobTest.fundedHome;
import static com.pellenex.easypay.jobs.SendJobTest.next;
import static com.pellenex.easypay.jobs.SendJobTest.open;
import static com.pellenex.easypay.jobs.SendJobTest.row;
import static com.pellenex.easypay.jobs.SendJobTest.setPayPassword;
import static com.pellenex.easypay.jobs.SendJobTest.setPayPasswordOnTheWay;
import static com.pellenex.easypay.jobs.SendJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A coin's transfer records and a transaction's detail, opened from the wallet home. */
@RunWith(RobolectricTestRunner.class)
public class TransferRecordJobTest extends FreshApp {



    @Test
    public void aCoinRowListsItsSendsAfterTheEmptyStateAndLeadsToSendAndReceive() throws Exception {
        TestWallets.local();
        MainActivity home = fundedHome(false, "1");
        TransferListActivity list = records(home);
        assertEquals("1", text(list, R.id.tv_num));
        assertEquals("$1265.00", text(list, R.id.tv_money));
        // The loading dialog closing marks the empty reply; only after that is the no-records
        // view's visibility final.
        Waits.until("the empty reply", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_no_records).getVisibility());
        // The adapter holds one item besides the records, so an empty list counts 1 and two
        // records count 3.
        assertEquals(1, rows(list).getAdapter().getItemCount());
        click(list, R.id.ll_send);
        // The send tap only reaches SendOutActivity after setPayPasswordOnTheWay enters 123456 on
        // the way there.
        assertEquals(SendOutActivity.class.getName(), setPayPasswordOnTheWay(list, "123456").getComponent().getClassName());

        // Both sends are made on the server directly, so the open list learns of them only through
        // the pull below.
        pay("0.1", "lunch");
        pay("0.25", "taxi");
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipeRefreshLayout);
        FreshApp.pull(swipe);
        // A count of 3 means two records plus the extra item; record(list, 1) must also be laid
        // out before its cells can be read.
        Waits.until("two records", () -> rows(list).getAdapter().getItemCount() == 3 && record(list, 1) != null);
        assertEquals(View.GONE, list.findViewById(R.id.rl_no_records).getVisibility());
        // The newest send comes first: the 0.25 taxi at position 0, then the 0.1 lunch.
        assertEquals("-0.25", cell(record(list, 0), R.id.parent_right_text));
        assertEquals("-0.1", cell(record(list, 1), R.id.parent_right_text));
        assertEquals("send", cell(record(list, 1), R.id.parent_left_text));
        assertEquals(DataUtils.currentDate(), cell(record(list, 1), R.id.parent_left_time));

        click(list, R.id.ll_receive);
        Intent receive = next(list);
        assertEquals(AcceptActivity.class.getName(), receive.getComponent().getClassName());
        assertEquals("ETH", receive.getStringExtra("WALLET_NAME"));
        click(list, R.id.ll_send);
        // The pay password now exists, so this second send tap may start its activity only after a
        // reply; the wait covers that.
        Waits.until("the send screen", () -> shadowOf(list).peekNextStartedActivity() != null);
        Intent send = next(list);
        assertEquals(SendOutActivity.class.getName(), send.getComponent().getClassName());
        // SEND_AMOUNT carries the coin's balance, the "1" that fundedHome credited.
        assertEquals("1", send.getStringExtra("SEND_AMOUNT"));
    }

    @Test
    public void aTransactionsDetailShowsItsFieldsAndCopiesThem() throws Exception {
        TestWallets.cloud("13800001616", "secret16");
        MainActivity home = fundedHome(true, "1");
        String me = SpUtil.getInstance().getAddress();
        // The cloud branch of pay() sends the MD5 of 123456, so the password has to be set on the
        // account first.
        setPayPassword("123456");
        JSONObject sent = pay("0.1", "lunch");
        TransferListActivity list = records(home);
        Waits.until("the record", () -> record(list, 0) != null);
        record(list, 0).findViewById(R.id.container).performClick();
        Activity detail = open(next(list));
        // The money text starting with "$" marks the detail's reply as shown.
        Waits.until("the detail reply", () -> text(detail, R.id.tv_money).startsWith("$"));

        assertEquals(detail.getString(R.string.tran_success), text(detail, R.id.tv_start));
        assertEquals("-0.1", text(detail, R.id.tv_num));
        // At $1265.00 for one ETH (as the first test shows), 0.1 ETH is shown as $126.50.
        assertEquals("$126.50", text(detail, R.id.tv_money));
        assertEquals(PEER, text(detail, R.id.tv_recipient_v));
        assertEquals(me, text(detail, R.id.tv_send_v));
        assertEquals("0.00042000Eth", text(detail, R.id.tv_miner_v));
        assertEquals("1", text(detail, R.id.tv_confirm_num_v));
        assertTrue(text(detail, R.id.tv_block_v).matches("#\\d+"));
        // The detail prints the date with dashes where DataUtils.currentDate uses slashes, so the
        // slashes are swapped before comparing.
        assertTrue(text(detail, R.id.tv_trading_time_v).startsWith(DataUtils.currentDate().replace('/', '-')));
        assertEquals("lunch", text(detail, R.id.tv_remark_v));
        assertEquals(sent.getString("hash"), text(detail, R.id.tv_hash_v));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_id).getVisibility());
        assertEquals(sent.getString("id"), text(detail, R.id.tv_id_v));

        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // buttons and copied are parallel arrays: each copy button must put the matching value on
        // the clipboard.
        int[] buttons = {R.id.iv_recipient_r, R.id.iv_send_r, R.id.iv_hash_r, R.id.iv_id_r};
        String[] copied = {PEER, me, sent.getString("hash"), sent.getString("id")};
        for (int i = 0; i < buttons.length; i++) {
            click(detail, buttons[i]);
            assertEquals(copied[i], clip.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }

    @Test
    public void leavingTheRecordsBeforeTheRepliesComeShowsNoError() throws Exception {
        TestWallets.cloud("13800001717", "secret17");
        MainActivity home = fundedHome(true, "1");
        row(home, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The records screen is created and destroyed before its getTransactions reply arrives, so
        // the presenter answers a screen that is gone.
        Robolectric.buildActivity(TransferListActivity.class, next(home)).create().destroy(); // left before its records come
        // The presenter's log line shows that the reply was handled after the destroy.
        Waits.until("the records", () -> logged("TransferListPresenter", "getTransactions ->"));
        // The late reply must leave nothing for toast() to report.
        assertNull(toast());

        TransferListActivity list = records(home);
        click(list, R.id.ll_send); // no pay password yet; the answer comes once the screen is left
        destroy(list);
        // The wait ends on the presenter's checkSetPwd log or on CommonSubscriber logging a code,
        // whichever path the answer takes.
        Waits.until("the answer", () -> logged("TransferListPresenter", "checkSetPwd ->") || logged("CommonSubscriber", "code:"));
        assertNull(toast());
    }

    @Test
    public void aRecordShowsTheCounterpartyOfASendAndOfAReceipt() {
        TestWallets.local();
        String me = "0x00000000000000000000000000000000000000a1";
        TransferRecordActivity screen = Robolectric.buildActivity(TransferRecordActivity.class,
                new Intent().putExtra("WALLET_NAME", "ETH").putExtra("SEND_AMOUNT", "1")).setup().get();
        Waits.until("the empty reply", () -> !ShadowDialog.getLatestDialog().isShowing());
        // Fields shared by both records; each copy is closed below with its own direction and
        // addresses.
        String row = "{\"value\":0.5,\"fee\":0.00042,\"time\":\"1700000000\",\"block_number\":\"7\",\"hash\":\"0x1\"";
        // The first record is a send from me to PEER and the second a receipt from PEER to me;
        // both must show PEER as the other side and me as mine.
        screen.setTransactions(JSON.parseArray("[" + row + ",\"is_input\":true,\"from_addr\":\"" + me + "\",\"to_addr\":\"" + PEER
                + "\"}," + row + ",\"is_input\":false,\"from_addr\":\"" + PEER + "\",\"to_addr\":\"" + me + "\"}]", TransactionBean.class));
        // Addresses are cut to four characters, "..." and everything from index 37, so a
        // 42-character address keeps its last five, e.g. me becomes "0x00...000a1".
        String peer = PEER.substring(0, 4) + "..." + PEER.substring(37), mine = me.substring(0, 4) + "..." + me.substring(37);
        for (int i = 0; i < 2; i++) {
            WalletHomeJobTest.layout(screen);
            // Record i is a parent row at position i * 2; tapping it opens its child row at i * 2
            // + 1. A layout pass before and after the tap gives both rows view holders.
            View parent = rows(screen).findViewHolderForAdapterPosition(i * 2).itemView;
            parent.findViewById(R.id.container).performClick();
            WalletHomeJobTest.layout(screen);
            View child = rows(screen).findViewHolderForAdapterPosition(i * 2 + 1).itemView;
            assertEquals(peer, cell(child, R.id.tv_other_address));
            assertEquals(mine, cell(child, R.id.tv_my_address));
        }
    }

    /**
     * Taps the home's first coin row, runs what the main looper posted, then opens the started
     * TransferListActivity.
     */
    private static TransferListActivity records(MainActivity home) {
        row(home, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (TransferListActivity) open(next(home));
    }

    private static RecyclerView rows(Activity list) {
        return list.findViewById(R.id.recyclerView);
    }

    /**
     * Returns null until the adapter holds more than position + 1 items (counting its extra item)
     * and the holder at position is laid out, so waits can poll it.
     */
    private static View record(Activity list, int position) {
        RecyclerView.ViewHolder holder = rows(list).findViewHolderForAdapterPosition(position);
        return rows(list).getAdapter().getItemCount() > position + 1 && holder != null ? holder.itemView : null;
    }

    /**
     * Reads the text of the TextView with the given id inside a row.
     */
    private static String cell(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** An earlier send to PEER (pay password 123456) made on the server; returns its id and hash. */
    private static JSONObject pay(String amount, String note) throws Exception {
        SpUtil sp = SpUtil.getInstance();
        // A TreeMap writes the JSON body with its keys in sorted order.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("from_address", sp.getAddress());
        map.put("to_address", PEER);
        map.put("type", "ETH");
        map.put("amount", amount);
        String reply;
        // Cloud accounts send the plain MD5 of the password and the note through sendEth.
        if (sp.isPhone()) {
            map.put("pay_password", MD5Tool.encrypt("123456"));
            map.put("notes", note);
            reply = ApiEngine.getHttpService().sendEth(JSON.toJSONString(map)).toBlocking().first().getData();
        } else {
            // Local wallets add their wid and gas settings, sign the MD5 password with the app
            // key, hex-encode the note, and send the whole body together with its signature
            // through sendFrom.
            map.put("wid", (String) sp.get("USER_WID", ""));
            map.put("gas", "63000");
            map.put("gas_price", "20000000000");
            map.put("pay_password", sp.signDataMsg(App.getInstance().getmKey(), MD5Tool.encrypt("123456")));
            map.put("notes", TransStringTool.str2HexStr(note));
            String data = JSON.toJSONString(map);
            reply = ApiEngine.getHttpService().sendFrom(data, sp.signDataMsg(App.getInstance().getmKey(), data))
                    .toBlocking().first().getData();
        }
        // The reply's "data" object holds the send's id and hash that the detail test compares.
        return JSON.parseObject(reply).getJSONObject("data");
    }
}
