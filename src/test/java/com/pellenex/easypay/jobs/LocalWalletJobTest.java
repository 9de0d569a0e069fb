/*
 * Robolectric tests that drive the local-wallet screens. They cover creating a wallet from
 * LoginHomeActivity through LoginActivity, CreateWalletActivity and CheckWalletActivity, importing
 * typed words, refusing bad input, and starting again through LoadingActivity. Each step taps a
 * view with press or click and then reads the screen it started from the activity's shadow with
 * startedBy or click, and open turns that intent into the next built activity. The tests check
 * results in the shared SpUtil store (USER_MNEMONIC, getMyAddress, isLocal) and in the App key.
 * Because press cancels any ToastDialog before tapping, toast() afterwards reads only what that
 * tap produced.
 */
package com.pellenex.easypay.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.pellenex.easypay.App;
import com.pellenex.easypay.FreshApp;
import com.pellenex.easypay.R;
import com.pellenex.easypay.TestWallets;
import com.pellenex.easypay.Waits;
import com.pellenex.easypay.ui.login.LoginHomeActivity;
import com.pellenex.easypay.ui.login.chainOn.CheckWalletActivity;
import com.pellenex.easypay.ui.login.chainOn.CreateWalletActivity;
import com.pellenex.easypay.ui.login.chainOn.LoginActivity;
import com.pellenex.easypay.ui.main.LoadingActivity;
import com.pellenex.easypay.ui.main.MainActivity;
import com.pellenex.easypay.ui.setting.UserBaseActivity;
import com.pellenex.easypay.util.SpUtil;
import com.pellenex.easypay.widget.dialog.ToastDialog;

import org.bitcoinj.crypto.HDKeyDerivation;
import org.bitcoinj.crypto.MnemonicCode;
import org.bitcoinj.params.MainNetParams;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A local wallet created or imported from its screens, and the restart after it. */
@RunWith(RobolectricTestRunner.class)
public class LocalWalletJobTest extends FreshApp {



    @Test
    public void createShowsTheWordsAndActivatesOnlyWhenTappedInOrder() throws Exception {
        // The ll_up row of a fresh LoginHomeActivity has to start LoginActivity, because open
        // asserts the intent's class before building it.
        LoginActivity login = open(click(Robolectric.buildActivity(LoginHomeActivity.class).setup().get(), R.id.ll_up),
                LoginActivity.class);
        List<String> words;
        Intent next;
        do { // twelve different words; a mnemonic that repeats one has its own test
            // Each btn_create press writes a fresh mnemonic to USER_MNEMONIC, and startedBy
            // consumes that round's intent, so next ends up holding the intent of the accepted
            // round. Distinct words matter because tapWords picks the first cell whose text
            // matches.
            press(login, R.id.btn_create);
            next = startedBy(login);
            words = Arrays.asList(((String) SpUtil.getInstance().get("USER_MNEMONIC", "")).split(" "));
        } while (new HashSet<>(words).size() != 12);

        CreateWalletActivity create = open(next, CreateWalletActivity.class);
        // The backup screen shows the stored words joined by single spaces, in the order they were
        // stored.
        assertEquals(String.join(" ", words), text(create, R.id.tv_word));
        create.findViewById(R.id.checkbox).performClick();
        CheckWalletActivity check = open(click(create, R.id.tv_btn), CheckWalletActivity.class);

        ViewGroup chosen = check.findViewById(R.id.dgl_main_show);
        // Swapping only the first two words still selects all twelve, so the button enables but
        // the order check fails. After the failure the chosen row empties, the first bottom cell's
        // text is back to text_black, and the button is disabled again.
        tapWords(check, words.get(1), words.get(0));
        tapWords(check, words.subList(2, 12).toArray(new String[0]));
        assertTrue(check.findViewById(R.id.tv_btn).isEnabled());
        press(check, R.id.tv_btn);
        assertEquals(check.getString(R.string.str_mnemonic_backup_failed), toast());
        assertEquals(0, chosen.getChildCount());
        TextView picked = (TextView) ((ViewGroup) check.findViewById(R.id.dgl_main_bottom)).getChildAt(0);
        assertEquals(check.getResources().getColor(R.color.text_black), picked.getCurrentTextColor());
        assertFalse(check.findViewById(R.id.tv_btn).isEnabled());

        // After the reset, tapping the words in their stored order passes the check, starts
        // MainActivity and marks the wallet as local.
        tapWords(check, words.toArray(new String[0]));
        press(check, R.id.tv_btn);
        assertEquals(MainActivity.class.getName(), startedBy(check).getComponent().getClassName());
        assertTrue(SpUtil.getInstance().isLocal());
    }

    @Test
    public void aMnemonicThatRepeatsAWordIsConfirmed() throws Exception {
        // This phrase repeats legal, winner and thank, so the check screen must accept a word that
        // is tapped twice.
        String mnemonic = "legal winner thank year wave sausage worth useful legal winner thank yellow";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_word)).setText(mnemonic); // the wallet of these words, then its backup
        press(login, R.id.ll_box);
        press(login, R.id.rl_import);
        // Consumes the screen the import starts, so the later startedBy(check) reads only the
        // check screen's navigation.
        startedBy(login);
        CreateWalletActivity create = Robolectric.buildActivity(CreateWalletActivity.class).setup().get();
        create.findViewById(R.id.checkbox).performClick();
        CheckWalletActivity check = open(click(create, R.id.tv_btn), CheckWalletActivity.class);
        tapWords(check, mnemonic.split(" "));
        assertTrue(check.findViewById(R.id.tv_btn).isEnabled());
        press(check, R.id.tv_btn);
        assertEquals(MainActivity.class.getName(), startedBy(check).getComponent().getClassName());
    }

    @Test
    public void importDerivesTheAddressOfTheWordsAndOpensMain() throws Exception {
        // MnemonicCode turns 16 bytes of entropy into a 12-word mnemonic. The words are typed in
        // upper case, yet the test expects them stored exactly as generated.
        String mnemonic = String.join(" ", MnemonicCode.INSTANCE.toMnemonic(new byte[16]));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_word)).setText(mnemonic.toUpperCase());
        press(login, R.id.ll_box);
        press(login, R.id.rl_import);

        assertEquals(MainActivity.class.getName(), startedBy(login).getComponent().getClassName());
        // The expected address is computed independently: seed from the words with an empty
        // passphrase, the master key used directly with no child path, encoded for mainnet.
        String expected = HDKeyDerivation.createMasterPrivateKey(MnemonicCode.toSeed(Arrays.asList(mnemonic.split(" ")), ""))
                .toAddress(MainNetParams.get()).toString();
        assertEquals(expected, SpUtil.getInstance().getMyAddress());
        assertEquals(mnemonic, SpUtil.getInstance().get("USER_MNEMONIC", ""));
        assertTrue(SpUtil.getInstance().isLocal());
    }

    @Test
    public void importRefusesEmptyAndMalformedWordsAndTheTermsOpen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText words = login.findViewById(R.id.et_word);
        // Whitespace-only input leaves rl_import disabled after ll_box is pressed.
        words.setText("   ");
        press(login, R.id.ll_box);
        assertFalse("nothing to import", login.findViewById(R.id.rl_import).isEnabled());

        // Three words that are not a valid mnemonic bring a toast, start no screen and leave
        // isLocal false. The wait exists because the refusal is read by polling.
        words.setText("apple banana cherry");
        press(login, R.id.rl_import);
        Waits.until("the refusal", () -> toast() != null);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(SpUtil.getInstance().isLocal());

        // The tv_server link opens UserBaseActivity. Its WebView is found by searching the
        // window's view tree, and the loaded URL must end with the agreement path.
        Activity terms = open(click(login, R.id.tv_server), UserBaseActivity.class);
        WebView page = findWebView(terms.getWindow().getDecorView());
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("api_1_0/more/userAgreement"));
    }

    @Test
    public void restartGoesStraightToMainWithTheKeyRebuilt() {
        String mnemonic = TestWallets.local();
        // The address is recorded before the key is cleared so it can be compared with the key
        // LoadingActivity rebuilds.
        String address = App.getInstance().getmKey().toAddress(App.getInstance().getNetworkParams()).toString();
        App.getInstance().setmKey(null); // a new process holds no key

        Activity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Advancing the looper by 1800 ms lets the splash screen's delayed work run and start
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(address, App.getInstance().getmKey().toAddress(App.getInstance().getNetworkParams()).toString());
        assertEquals(mnemonic, SpUtil.getInstance().get("USER_MNEMONIC", ""));
        // With a local wallet stored, the same ll_up row that led to LoginActivity in the first
        // test now leads to MainActivity.
        Intent local = click(Robolectric.buildActivity(LoginHomeActivity.class).setup().get(), R.id.ll_up);
        assertEquals("with a local wallet the local row goes home", MainActivity.class.getName(), local.getComponent().getClassName());
    }

    // ---------------------------------------------------------------- helpers (CloudAccountJobTest uses them too)

    /** Taps a view; what it leads to comes later (startedBy, toast). */
    static void press(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes taps again once its posted reset has run
        ToastDialog.cancelDialog(); // a toast after the tap is the tap's
        activity.findViewById(id).performClick();
        // A 50 ms advance runs work the click posts for soon after, such as a toast or a start,
        // before the caller inspects results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Taps a view that opens a screen at once; returns its intent. */
    static Intent click(Activity activity, int id) {
        press(activity, id);
        // getNextStartedActivity removes the intent it returns, and gives null when the tap
        // started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The next screen the activity opens (MainActivity's permission request is no screen of the app). */
    static Intent startedBy(Activity activity) {
        // Polls until an intent appears. An intent with no component is consumed and skipped, so
        // the loop keeps waiting for a real screen behind it.
        Waits.until("the next screen", () -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                shadowOf(activity).getNextStartedActivity();
                return false;
            }
            return next != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    static <T extends Activity> T open(Intent intent, Class<T> type) {
        // Checking the class first makes a wrong screen fail with both class names instead of
        // building the wrong activity. setup() takes it through create, start and resume.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the words in the bottom grid of CheckWalletActivity, slower than its double-tap filter (500 ms, real time). */
    private static void tapWords(Activity check, String... words) throws InterruptedException {
        // For each word, taps the first grid cell whose text equals it. A word with no matching
        // cell is skipped without failing.
        ViewGroup grid = check.findViewById(R.id.dgl_main_bottom);
        for (String word : words) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((TextView) grid.getChildAt(i)).getText().toString().equals(word)) {
                    // Sleeping for real time, 510 ms against the 500 ms filter, keeps consecutive
                    // taps from being dropped as a double tap.
                    Thread.sleep(510);
                    grid.getChildAt(i).performClick();
                    break;
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the app's toast (ToastDialog), or null when none shows. */
    private static WebView findWebView(View view) {
        // Depth-first search in child order. It returns the first WebView found, or null when the
        // tree holds none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
