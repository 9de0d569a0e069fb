/*
 * Drives receiving and sending ETH from the wallet home under Robolectric with native graphics, so
 * the receive screen's QR bitmap has real pixels to decode. Tests seed a wallet, have the test
 * server credit a balance, go from a coin row's menu into the send screen and check both what the
 * screens show and what the server holds afterwards. A first send finds no pay password, so
 * setPayPasswordOnTheWay sets one and hands its result back before the send screen opens. pay
 * records the confirmation rows and the fee colour in static fields that the tests read after it
 * returns.
 */
package com.pellenex.easypay.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pellenex.easypay.App;
import com.pellenex.easypay.FreshApp;
import com.pellenex.easypay.R;
import com.pellenex.easypay.TestServer;
import com.pellenex.easypay.TestWallets;
import com.pellenex.easypay.Waits;
import com.pellenex.easypay.api.ApiEngine;
import com.pellenex.easypay.ui.contacts.AddContactsActivity;
import com.pellenex.easypay.ui.main.MainActivity;
import com.pellenex.easypay.ui.main.ScanActivity;
import com.pellenex.easypay.ui.main.fragment.SettingFragment;
import com.pellenex.easypay.ui.main.fragment.WalletFragment;
import com.pellenex.easypay.ui.wallet.AcceptActivity;
import com.pellenex.easypay.ui.wallet.SendOutActivity;
import com.pellenex.easypay.ui.wallet.SendSuccessActivity;
import com.pellenex.easypay.ui.wallet.TransactionPwdSettingActivity;
import com.pellenex.easypay.util.MD5Tool;
import com.pellenex.easypay.util.SpUtil;
import com.pellenex.easypay.util.TransStringTool;
import com.pellenex.easypay.widget.dialog.PromptLogoDialog;
import com.pellenex.easypay.widget.dialog.SelectDialog;
import com.pellenex.easypay.widget.dialog.ToastDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Receive, send, a refused pay password (cloud), and the recipient from contacts or a scan. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SendJobTest extends FreshApp {
    /**
     * A fixed recipient address, used for the refused payment and as the content of the scanned QR
     * code.
     */
    static final String PEER = "0x00000000000000000000000000000000000000b1";
    /** The screen's image is the code alone: read as such, every address decodes (the finder-pattern search misses about one in a hundred). */
    private static final Map<DecodeHintType, Object> PURE_IMAGE = Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE);



    @Test
    public void receiveShowsTheAddressAsTextAndQrCodeAndCopiesIt() throws Exception {
        TestWallets.local();
        MainActivity home = home(false);
        Activity accept = open(popup(home, 0, R.string.util_tip_receive));
        assertEquals(AcceptActivity.class, accept.getClass());
        String address = SpUtil.getInstance().getAddress();
        // The local wallet's address is 0x followed by 40 lowercase hex digits.
        assertTrue(address, address.matches("0x[0-9a-f]{40}"));
        assertEquals(address, text(accept, R.id.tv_address));
        Bitmap qr = ((BitmapDrawable) ((ImageView) accept.findViewById(R.id.iv_img)).getDrawable()).getBitmap();
        // The bitmap's pixels are read as ARGB ints row by row and fed to the ZXing reader through
        // a hybrid binarizer.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals(address, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))), PURE_IMAGE).getText());
        // Tapping copy puts the address on the clipboard as the first item of the primary clip.
        click(accept, R.id.tv_address_copy);
        ClipboardManager clip = (ClipboardManager) accept.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(address, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void sendSetsThePayPasswordFirstThenMovesAmountAndFee() throws Exception {
        TestWallets.local();
        MainActivity home = fundedHome(false, "1");
        String sender = SpUtil.getInstance().getAddress();
        popup(home, 0, R.string.util_tip_send);
        // The first send has no pay password, so the flow sets "123456" on the way before the send
        // screen opens.
        SendOutActivity send = (SendOutActivity) open(setPayPasswordOnTheWay(home, "123456"));
        // The fee shown comes from the test server's gas price and estimate; the wait ends on that
        // exact string.
        Waits.until("the fee from the live gas price and estimate",
                () -> "0.001260000000".equals(text(send, R.id.tv_miner_v)));

        EditText amount = send.findViewById(R.id.et_aumont);
        EditText notes = send.findViewById(R.id.et_notes);
        // A new address for each run, from the nanosecond clock formatted as 40 hex digits, so its
        // balance starts empty.
        String peer = String.format("0x%040x", System.nanoTime());
        ((EditText) send.findViewById(R.id.et_address)).setText(peer);
        amount.setText("1.5");
        click(send, R.id.tv_btn);
        // 1.5 ETH is more than the credited 1, so the send is refused with
        // input_not_sufficient_funds.
        assertEquals(send.getString(R.string.input_not_sufficient_funds), toast());
        amount.setText("0.12345678");
        // The amount field keeps at most six decimals: "0.12345678" becomes "0.123456".
        assertEquals("0.123456", amount.getText().toString());
        notes.setText("lunch \uD83C\uDF54");
        click(send, R.id.tv_btn);
        assertEquals(send.getString(R.string.str_emoji), toast());
        notes.setText("for lunch on friday with the whole team");
        // Notes are cut to 30 characters, ending at the "w" of "whole".
        assertEquals("for lunch on friday with the w", notes.getText().toString());

        Activity success = pay(send, "123456");
        assertEquals(SendSuccessActivity.class, success.getClass());
        assertEquals("0.123456", text(success, R.id.tv_out_num));
        assertEquals("ETH", text(success, R.id.tv_currency));
        assertEquals(success.getString(R.string.str_wait_for_packing), text(success, R.id.tv_out_success));
        assertTrue(text(success, R.id.tv_hashs), text(success, R.id.tv_hashs).matches("0x[0-9a-f]{4}\\.\\.\\.[0-9a-f]{6}"));
        // The sender loses amount and fee, 1 - 0.123456 - 0.00126 = 0.875284, and the recipient
        // now holds 0.123456.
        assertEquals(new BigDecimal("0.875284"), balance(sender));
        assertEquals(new BigDecimal("0.123456"), balance(peer));
        // After success a PromptLogoDialog offers to save the recipient; its OK starts
        // AddContactsActivity with the address filled in.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PromptLogoDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Activity save = open(next(success));
        assertEquals(AddContactsActivity.class, save.getClass());
        assertEquals(peer, text(save, R.id.et_address));
    }

    @Test
    public void aWrongPayPasswordIsRefusedWithTheServersMessageAndNothingMoves() throws Exception {
        TestWallets.cloud("13800001516", "secret16");
        // The first cloud account's first address is read from the server before the test signs in
        // as a second account that sends to it.
        String friend = JSON.parseObject(ApiEngine.getHttpService().getAddressandBalance2().toBlocking().first().getData())
                .getJSONArray("data").getJSONObject(0).getString("address");
        TestWallets.cloud("13800001515", "secret15");
        MainActivity home = fundedHome(true, "2");
        SettingFragment.ON_PAGE = 2; // the user last opened the local wallet's rows in settings
        popup(home, 0, R.string.util_tip_send);
        SendOutActivity send = (SendOutActivity) open(setPayPasswordOnTheWay(home, "123456"));
        ((EditText) send.findViewById(R.id.et_address)).setText(PEER);
        ((EditText) send.findViewById(R.id.et_aumont)).setText("1");

        // A refused password leaves the send screen showing, since pay returns the same screen
        // when nothing new starts.
        assertEquals(send, pay(send, "654321"));
        // To an outside address the fee row reads seconds_no_free in color_more, and the confirmed
        // values end with the amount 1.000000.
        assertTrue(confirmed, confirmed.endsWith("|" + send.getString(R.string.seconds_no_free) + "|1.000000|"));
        assertEquals(send.getResources().getColor(R.color.color_more), feeColor);
        // The toast carries the server's own message, and the balance stays at the credited 2.
        assertEquals("Wrong pay password", toast());
        assertEquals(new BigDecimal("2"), balance(SpUtil.getInstance().getAddress()));
        ((EditText) send.findViewById(R.id.et_address)).setText(friend); // an in-app transfer: its free fee in red
        // The right password to the in-app address succeeds, with seconds_for_free as the fee row.
        assertEquals(SendSuccessActivity.class, pay(send, "123456").getClass());
        assertTrue(confirmed, confirmed.endsWith("|" + send.getString(R.string.seconds_for_free) + "|1.000000|"));
        assertEquals(send.getResources().getColor(R.color.color_red1), feeColor);
    }

    @Test
    public void theRecipientComesFromAContactOrAScannedQrCode() throws Exception {
        TestWallets.local();
        SpUtil sp = SpUtil.getInstance();
        String bob = String.format("0x%040x", System.nanoTime());
        // The contact JSON holds the wallet id, the nick name turned into hex by str2HexStr, the
        // address and the coin; it is signed with the app key when sent.
        String contact = "{\"wid\":\"" + sp.get("USER_WID", "") + "\",\"nick_name\":\"" + TransStringTool.str2HexStr("bob")
                + "\",\"link_address\":\"" + bob + "\",\"type\":\"ETH\"}";
        ApiEngine.getHttpService().addContacts(contact, sp.signDataMsg(App.getInstance().getmKey(), contact)).toBlocking().first();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendOutActivity.class)
                .putExtra("WALLET_NAME", "ETH").putExtra("SEND_AMOUNT", "1").putExtra("SEND_PAGE", 101);
        SendOutActivity send = Robolectric.buildActivity(SendOutActivity.class, intent).setup().get();
        click(send, R.id.image_right);
        Intent pick = next(send);
        // The contact picker is started with USER_FRAG_TYPE 12.
        assertEquals(12, pick.getIntExtra("USER_FRAG_TYPE", 0));
        Activity contacts = open(pick);
        Waits.until("the contact", () -> contacts.findViewById(R.id.content) != null);
        // Tapping the contact row finishes the picker; its result is then handed to the send
        // screen by hand.
        contacts.findViewById(R.id.content).performClick();
        assertTrue(contacts.isFinishing());
        shadowOf(send).receiveResult(pick, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        assertEquals(bob, text(send, R.id.et_address));
        send.sendOk("1", bob, "1", "ETH", "0x1");
        // getBooleanExtra defaults to true here, so the assertion holds only if SEND_ISCONTACTS is
        // present and false.
        assertEquals(false, next(send).getBooleanExtra("SEND_ISCONTACTS", true));

        click(send, R.id.iv_scan);
        shadowOf(send).grantPermissions(Manifest.permission.CAMERA);
        // The permission callback is called by hand with request code 101 and a grant, after which
        // the scan screen's intent is queued.
        send.onRequestPermissionsResult(101, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent scanIntent = next(send);
        assertEquals(ScanActivity.class.getName(), scanIntent.getComponent().getClassName());

        File picture = File.createTempFile("scan", ".png");
        // Encodes PEER as a 300 by 300 QR code and writes it as a PNG, set modules black (0) and
        // the rest white (0xffffff).
        BitMatrix matrix = new QRCodeWriter().encode(PEER, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
            }
        }
        ImageIO.write(image, "png", picture);
        // The picture's path is set as a system property while the scan screen runs; the finally
        // block clears it even when an assertion fails.
        System.setProperty("easypay.camera.picture", picture.getPath());
        try {
            ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();
            // After 200 ms the decoded address is already in the send screen's field; another 200
            // ms lets the scan screen finish.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            assertEquals(PEER, text(send, R.id.et_address));
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            assertTrue(scan.isFinishing());
        } finally {
            System.clearProperty("easypay.camera.picture");
        }
    }

    /** The wallet home of the saved local wallet or cloud account, once its coin list has come. */
    static MainActivity home(boolean cloud) {
        // The LOGIN_TYPE extra is one of two fixed strings, chosen by the cloud flag.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("LOGIN_TYPE",
                cloud ? "\u4e91\u7aef\u94b1\u5305" : "\u672c\u5730\u94b1\u5305")).setup().get();
        // The wait ends only once row returns a view, which needs more than one item in the list
        // and row 0 bound.
        Waits.until("the coin list", () -> row(home, 0) != null);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the storage permission request at start
        }
        return home;
    }

    static MainActivity fundedHome(boolean cloud, String eth) {
        MainActivity home = home(cloud);
        // The test server credits the amount to the wallet's address, and loadData makes the
        // wallet fragment fetch again.
        TestServer.get().credit(SpUtil.getInstance().getAddress(), "ETH", eth);
        wallet(home).loadData();
        // compareTo ignores scale, so a credited "1" matches a shown "1.000000".
        Waits.until("the balance", () -> new BigDecimal(eth).compareTo(new BigDecimal(
                ((TextView) row(home, 0).findViewById(R.id.tv_num)).getText().toString())) == 0);
        return home;
    }

    private static WalletFragment wallet(MainActivity home) {
        return (WalletFragment) home.getSupportFragmentManager().findFragmentByTag("walletFragment");
    }

    static View row(MainActivity home, int position) {
        RecyclerView list = wallet(home).getView().findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null until the adapter has more than position + 1 items and the holder is bound; for
        // position 0 at least two items are needed.
        return list.getAdapter().getItemCount() > position + 1 && holder != null ? holder.itemView : null;
    }

    /** Taps a row's dot, then the menu item with this text. */
    private static Intent popup(MainActivity home, int position, int item) {
        // Each menu item whose text matches is clicked, since the loop does not stop at the first.
        row(home, position).findViewById(R.id.ll_right).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup items = (ViewGroup) menu.getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().equals(home.getString(item))) {
                items.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Peeks without removing, so the started intent is still queued for next.
        return shadowOf(home).peekNextStartedActivity();
    }

    /** Confirms, types the pay password, waits for the reply; returns the screen then showing. */
    private static Activity pay(SendOutActivity send, String password) {
        // Reset so the wait sees the confirmation dialog this tap opens, not an older one.
        ShadowDialog.reset();
        click(send, R.id.tv_btn);
        Waits.until("the transfer details", () -> ShadowDialog.getLatestDialog() != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ListView rows = confirm.findViewById(R.id.dialog_list);
        Adapter details = rows.getAdapter();
        // Each row's value is followed by "|", so values a, b and c give "a|b|c|".
        confirmed = "";
        for (int i = 0; i < details.getCount(); i++) {
            confirmed += ((SelectDialog.OutDetail) details.getItem(i)).value + "|";
        }
        // Row 2's view is built through the adapter, so the colour read is the one the fee row
        // displays.
        feeColor = ((TextView) details.getView(2, null, rows).findViewById(R.id.tv_value)).getCurrentTextColor(); // the row as the list shows it
        confirm.findViewById(R.id.tv_btn).performClick();
        // After confirming, the pay password keyboard is the latest popup window.
        View keyboard = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) keyboard.findViewById(R.id.et_trans_pwd)).setText(password);
        // Cancels the open toast so a toast seen afterwards is the answer to this payment.
        ToastDialog.cancelDialog();
        keyboard.findViewById(R.id.tv_pwd_ok).performClick();
        // Two seconds of looper time run the posted work before polling for a toast or a started
        // screen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Waits.until("the server's answer", () -> toast() != null
                || shadowOf(send).peekNextStartedActivity() != null);
        Intent next = next(send);
        return next == null ? send : open(next);
    }

    /** The texts of the last transfer details confirmed in pay, and the colour that the fee row showed. */
    private static String confirmed;
    private static int feeColor;

    /** The next screen that this one started (permission requests left out). */
    static Intent next(Activity from) {
        // Intents with no component, such as permission requests, are skipped; the result is the
        // first with a target, or null when the queue is empty.
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    static Activity open(Intent intent) {
        try {
            // The class is loaded by the name in the intent's component, so the caller gets
            // whichever screen the intent targets.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                    intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * After a send finds no pay password: the offer, TransactionPwdSettingActivity with the same
     * digits twice, its result back to the screen that offered; returns what that screen opens next.
     */
    static Intent setPayPasswordOnTheWay(Activity from, String password) {
        // The offer is a PromptLogoDialog; its OK starts TransactionPwdSettingActivity with
        // USER_FRAG_TYPE 7.
        Waits.until("the set-password offer", () -> ShadowDialog.getLatestDialog() instanceof PromptLogoDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Intent setPwd = next(from);
        assertEquals(TransactionPwdSettingActivity.class.getName(), setPwd.getComponent().getClassName());
        assertEquals(7, setPwd.getIntExtra("USER_FRAG_TYPE", 0));
        Activity screen = open(setPwd);
        ((EditText) screen.findViewById(R.id.et_pwd)).setText(password);
        ((EditText) screen.findViewById(R.id.et_new_pwd)).setText(password);
        // Cancels the earlier toast so the wait below ends only on set_success.
        ToastDialog.cancelDialog();
        click(screen, R.id.tv_next);
        Waits.until("the password saved", () -> screen.getString(R.string.set_success).equals(toast()));
        // The screen closes only after a delay, so the looper moves 1.6 s before result 1 is
        // checked and passed back to the offering screen.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertEquals(1, shadowOf(screen).getResultCode());
        shadowOf(from).receiveResult(setPwd, 1, null);
        return next(from);
    }

    /** Sets the pay password as TransactionPwdSettingActivity does (its own job is tested elsewhere). */
    static void setPayPassword(String password) throws Exception {
        SpUtil sp = SpUtil.getInstance();
        // When isPhone is true only the MD5 hash goes to setPayPwd2; otherwise the hash is signed
        // with the app key, sent with the wallet id, and the whole body is signed again.
        if (sp.isPhone()) {
            ApiEngine.getHttpService().setPayPwd2("{\"pay_password\":\"" + MD5Tool.encrypt(password) + "\"}").toBlocking().first();
            return;
        }
        String data = "{\"pay_password\":\"" + sp.signDataMsg(App.getInstance().getmKey(), MD5Tool.encrypt(password))
                + "\",\"wid\":\"" + sp.get("USER_WID", "") + "\"}";
        ApiEngine.getHttpService().setPayPwd(data, sp.signDataMsg(App.getInstance().getmKey(), data)).toBlocking().first();
    }

    /** The server's ETH balance of an address (in cloud mode: the account's own). */
    private static BigDecimal balance(String address) throws Exception {
        SpUtil sp = SpUtil.getInstance();
        // When isPhone is true the amount comes from the first entry of the account's address
        // list, whatever address is passed.
        if (sp.isPhone()) {
            String reply = ApiEngine.getHttpService().getAddressandBalance2().toBlocking().first().getData();
            return JSON.parseObject(reply).getJSONArray("data").getJSONObject(0).getBigDecimal("amount").stripTrailingZeros();
        }
        String data = "{\"wid\":\"" + sp.get("USER_WID", "") + "\",\"address\":\"" + address + "\",\"type\":\"ETH\"}";
        String reply = ApiEngine.getHttpService().getBalance(data, sp.signDataMsg(App.getInstance().getmKey(), data))
                .toBlocking().first().getData();
        // stripTrailingZeros lets BigDecimal.equals, which compares scale, match values written
        // without padding such as 0.875284.
        return new BigDecimal(JSON.parseObject(reply).getString("data")).stripTrailingZeros();
    }

    /** The text of the app's toast (a ToastDialog) showing last, if any. */
    static void click(Activity activity, int id) {
        // Idling after the click runs what the click posted before the caller reads the screen.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
