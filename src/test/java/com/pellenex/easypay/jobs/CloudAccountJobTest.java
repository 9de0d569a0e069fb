/*
 * Drives the cloud-account screens end to end against the local wallet server. Each test opens
 * screens with Robolectric, types into their fields, presses buttons through helpers shared with
 * LocalWalletJobTest, and waits on server replies with Waits.until. Registration and password
 * reset share the same steps: account, the slider dialog completed through its JavaScript bridge,
 * the code the server last sent, then the password entered twice. assertMainAsCloud is the common
 * end check: MainActivity opens as the cloud wallet, a token is stored, and no log line contains
 * it.
 */
package com.pellenex.easypay.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.pellenex.easypay.FreshApp;
import com.pellenex.easypay.R;
import com.pellenex.easypay.TestServer;
import com.pellenex.easypay.TestWallets;
import com.pellenex.easypay.Waits;
import com.pellenex.easypay.api.ApiEngine;
import com.pellenex.easypay.constant.AppConstant;
import com.pellenex.easypay.ui.login.LoginHomeActivity;
import com.pellenex.easypay.ui.login.chainUn.UnRegisterActivity;
import com.pellenex.easypay.ui.login.chainUn.UnReturnActivity;
import com.pellenex.easypay.ui.login.chainUn.UnderLoginActivity;
import com.pellenex.easypay.ui.main.MainActivity;
import com.pellenex.easypay.util.SpUtil;
import com.pellenex.easypay.widget.dialog.WebViewCodeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static com.pellenex.easypay.jobs.LocalWalletJobTest.click;
import static com.pellenex.easypay.jobs.LocalWalletJobTest.open;
import static com.pellenex.easypay.jobs.LocalWalletJobTest.press;
import static com.pellenex.easypay.jobs.LocalWalletJobTest.startedBy;
import static com.pellenex.easypay.jobs.LocalWalletJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cloud account from its screens: register, sign in, forgot password, log out, expired session. */
@RunWith(RobolectricTestRunner.class)
public class CloudAccountJobTest extends FreshApp {
    /**
     * The counter is static and starts at 1000, so every phone number and mail address made during
     * the run is distinct.
     */
    private static final AtomicInteger numbers = new AtomicInteger(1000);
    private static final String CLOUD = "\u4e91\u7aef\u94b1\u5305";



    @Test
    public void registerByPhoneAndByMailThenTheAddressIsTaken() {
        String phone = newPhone();
        UnderLoginActivity phoneSignIn = open(click(Robolectric.buildActivity(LoginHomeActivity.class).setup().get(), R.id.ll_down),
                UnderLoginActivity.class);
        UnRegisterActivity phoneSteps = open(click(phoneSignIn, R.id.tv_sing_up), UnRegisterActivity.class);
        // The sign-in screen tells the registration screen which account kind to use through
        // UN_REGISTER_RETURN: phone here, mail after tv_switch below.
        assertEquals("phone", phoneSteps.getIntent().getStringExtra("UN_REGISTER_RETURN"));
        // Seven digits are rejected on the screen itself with error_phone_1, before any slider or
        // request.
        type(phoneSteps, R.id.et_mail, "1234567");
        press(phoneSteps, R.id.tv_next);
        assertEquals(phoneSteps.getString(R.string.error_phone_1), toast());
        assertMainAsCloud(register(phoneSteps, phone, "abc12345"));

        String mail = "m" + numbers.incrementAndGet() + "@example.com";
        UnderLoginActivity mailSignIn = signIn();
        // tv_switch turns the sign-in screen to mail, which changes the extra on the sign-up
        // intent.
        press(mailSignIn, R.id.tv_switch);
        Intent mailIntent = click(mailSignIn, R.id.tv_sing_up);
        assertEquals("mail", mailIntent.getStringExtra("UN_REGISTER_RETURN"));
        assertMainAsCloud(register(open(mailIntent, UnRegisterActivity.class), mail, "pass1234"));

        // The same intent opens a new registration screen. The mail just registered gets past the
        // slider, and the server answers with the already-registered prompt, whose button leads to
        // sign-in.
        UnRegisterActivity again = open(mailIntent, UnRegisterActivity.class);
        type(again, R.id.et_mail, mail);
        press(again, R.id.tv_next);
        slide();
        Waits.until("the already-registered dialog", () -> prompt() != null);
        assertEquals(again.getString(R.string.already_registered), dialogText(prompt(), R.id.tv_prompt_msg));
        assertEquals(again.getString(R.string.go_login), dialogText(prompt(), R.id.tv_prompt_ok));
        prompt().findViewById(R.id.tv_prompt_ok).performClick();
        assertEquals(UnderLoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInByPhoneAndByMailAndAWrongPasswordGetsTheServersMessage() {
        String phone = newPhone();
        TestWallets.cloud(phone, "abc12345");
        // TestWallets.cloud leaves the app signed in. Turning cloud off lets the screen's own
        // sign-in be what turns it on again.
        SpUtil.getInstance().putCloud(false);

        UnderLoginActivity login = signIn();
        type(login, R.id.et_phone, " "); // a space alone, or after the last digit, is dropped
        assertEquals("", text(login, R.id.et_phone));
        type(login, R.id.et_phone, phone);
        ((EditText) login.findViewById(R.id.et_phone)).append(" ");
        // The phone field groups the digits as 3, 4 and the rest. For example, 13900001001 reads
        // "139 0000 1001", and the appended space does not show.
        assertEquals(phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7), text(login, R.id.et_phone));
        type(login, R.id.et_pwd, "abc99999");
        press(login, R.id.tv_sign_in);
        // With the wrong password, the server's refusal arrives as a toast with error_password,
        // and cloud mode stays off.
        Waits.until("the refusal", () -> toast() != null);
        assertEquals(login.getString(R.string.error_password), toast());
        assertFalse(SpUtil.getInstance().isCloud());
        type(login, R.id.et_pwd, "abc12345");
        press(login, R.id.tv_sign_in);
        assertMainAsCloud(startedBy(login));
        // Once signed in, ll_down on a new login home screen goes straight to MainActivity as the
        // cloud wallet.
        assertMainAsCloud(click(Robolectric.buildActivity(LoginHomeActivity.class).setup().get(), R.id.ll_down));

        String mail = "s" + numbers.incrementAndGet() + "@example.com";
        UnderLoginActivity mailSignIn = signIn();
        press(mailSignIn, R.id.tv_switch);
        // Registering leaves mailSignIn open, so the same screen is used for the mail sign-in once
        // cloud is off again.
        register(open(click(mailSignIn, R.id.tv_sing_up), UnRegisterActivity.class), mail, "pass1234");
        SpUtil.getInstance().putCloud(false);
        type(mailSignIn, R.id.et_mail, mail);
        type(mailSignIn, R.id.et_pwd, "pass1234");
        press(mailSignIn, R.id.tv_sign_in);
        assertMainAsCloud(startedBy(mailSignIn));
    }

    @Test
    public void forgotPasswordSetsANewOneThatSignsInWhileTheOldFails() {
        String phone = newPhone();
        TestWallets.cloud(phone, "old12345");
        UnderLoginActivity login = signIn();
        UnReturnActivity reset = open(click(login, R.id.tv_forget_pwd), UnReturnActivity.class);
        type(reset, R.id.et_mail, phone);
        press(reset, R.id.tv_next);
        slide();
        enterCodeAndPassword(reset, "new12345");
        Waits.until("set successfully", () -> reset.getString(R.string.set_success).equals(toast()));
        // 1700 ms of looper time lets the reset screen's delayed finish run after the success
        // toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        assertTrue(reset.isFinishing());

        // The earlier sign-in screen is reused: the old password must now be refused, and the new
        // one must sign in.
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, "old12345");
        press(login, R.id.tv_sign_in);
        Waits.until("the refusal", () -> toast() != null);
        assertEquals(login.getString(R.string.error_password), toast());
        type(login, R.id.et_pwd, "new12345");
        press(login, R.id.tv_sign_in);
        assertMainAsCloud(startedBy(login));
    }

    @Test
    public void backFromThePasswordStepToTheAccountLeavesNextOn() {
        String registered = newPhone();
        TestWallets.cloud(registered, "abc12345");
        UnderLoginActivity login = signIn();
        // One screen comes from sign-up with a new phone and one from forgot-password with a
        // registered one. Both use the same step ids.
        Activity[] screens = {open(click(login, R.id.tv_sing_up), UnRegisterActivity.class),
                open(click(login, R.id.tv_forget_pwd), UnReturnActivity.class)};
        String[] accounts = {newPhone(), registered};
        for (int i = 0; i < screens.length; i++) {
            type(screens[i], R.id.et_mail, accounts[i]);
            press(screens[i], R.id.tv_next);
            slide();
            enterCode(screens[i]);
            // Two backs from the password step return to the account step. Its next button must
            // still be enabled, so the account can be sent again.
            press(screens[i], R.id.ll_back);
            press(screens[i], R.id.ll_back);
            assertTrue(screens[i].findViewById(R.id.ll_one).isShown());
            assertTrue(screens[i].findViewById(R.id.tv_next).isEnabled());
        }
    }

    @Test
    public void logOutFromSettingsAndAnExpiredSessionAsksToLogInAgain() {
        TestWallets.cloud(newPhone(), "abc12345");
        MainActivity main = settingsTab();
        // Log-out asks first, and tv_prompt_second confirms it. Then login home opens, cloud mode
        // ends and the stored token becomes empty.
        press(main, R.id.sv_out_account);
        prompt().findViewById(R.id.tv_prompt_second).performClick();
        assertEquals(LoginHomeActivity.class.getName(), startedBy(main).getComponent().getClassName());
        assertFalse(SpUtil.getInstance().isCloud());
        assertEquals("", SpUtil.getInstance().get(AppConstant.HEADER_TOKEN, ""));

        TestWallets.cloud(newPhone(), "abc12345");
        ApiEngine.getHttpService().logout().toBlocking().first(); // the server ends the session
        // Opening settings with the ended session gets an expired reply, which shows the no_expire
        // prompt. Its OK goes to login home and leaves cloud mode.
        MainActivity expired = settingsTab();
        Waits.until("the session-expired dialog", () -> prompt() != null);
        assertEquals(expired.getString(R.string.no_expire), dialogText(prompt(), R.id.tv_prompt_msg));
        prompt().findViewById(R.id.tv_prompt_ok).performClick();
        assertEquals(LoginHomeActivity.class.getName(), startedBy(expired).getComponent().getClassName());
        assertFalse(SpUtil.getInstance().isCloud());
    }

    // ---------------------------------------------------------------- helpers

    private static String newPhone() {
        // Seven fixed digits plus the counter give 11 digits, for example 1390000 and 1001, while
        // the counter stays four digits long.
        return "1390000" + numbers.incrementAndGet();
    }

    private static UnderLoginActivity signIn() {
        return Robolectric.buildActivity(UnderLoginActivity.class).setup().get();
    }

    /**
     * setText runs the field's text watchers as typing would, which is how the phone grouping
     * above takes effect.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Step 0 to the end of UnRegisterActivity; returns the screen it opens. */
    private static Intent register(UnRegisterActivity steps, String account, String password) {
        type(steps, R.id.et_mail, account);
        press(steps, R.id.tv_next);
        slide();
        enterCodeAndPassword(steps, password);
        // After the accepted password the screen starts its next one, and that intent is returned.
        return startedBy(steps);
    }

    /** The slider page's success, as the page calls it through the dialog's bridge. */
    private static void slide() {
        // The slider dialog must be the latest dialog shown and must have loaded
        // WebViewCodeDialog.PAGE.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WebViewCodeDialog && dialog.isShowing());
        WebView page = dialog.findViewById(R.id.wv_slide_code);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith(WebViewCodeDialog.PAGE));
        ((WebViewCodeDialog.SlideBridge) shadowOf(page).getJavascriptInterface("OCObject")).slideSuccess();
        assertFalse(dialog.isShowing());
    }

    /** Step 1 (the code sent) and step 2 (the password twice: too weak, unequal, then right). */
    private static void enterCodeAndPassword(Activity steps, String password) {
        enterCode(steps);
        // Eight letters with no digits are refused with error_pwd_1, and the screen stays on the
        // password step for the next tries.
        type(steps, R.id.et_pwd, "abcdefgh");
        type(steps, R.id.et_new_pwd, "abcdefgh");
        press(steps, R.id.tv_next);
        assertEquals(steps.getString(R.string.error_pwd_1), toast());
        type(steps, R.id.et_pwd, password);
        // An extra "x" makes the confirmation differ by one character, which gives
        // str_pwd_consistent.
        type(steps, R.id.et_new_pwd, password + "x");
        press(steps, R.id.tv_next);
        assertEquals(steps.getString(R.string.str_pwd_consistent), toast());
        type(steps, R.id.et_new_pwd, password);
        press(steps, R.id.tv_next);
    }

    /** Step 1: the code that the server sent; then the password step shows. */
    private static void enterCode(Activity steps) {
        // R.id.content showing marks the code step, reached once the slider succeeds and the
        // server has sent a code.
        Waits.until("the code step", () -> steps.findViewById(R.id.content).isShown());
        String code = TestServer.get().lastCode();
        assertEquals(6, code.length());
        ViewGroup boxes = steps.findViewById(R.id.icv);
        EditText input = null;
        // Takes the first EditText among icv's children. The whole six-digit code is set into that
        // one field.
        for (int i = 0; input == null; i++) {
            input = boxes.getChildAt(i) instanceof EditText ? (EditText) boxes.getChildAt(i) : null;
        }
        input.setText(code);
        // A correct code moves the screen to rl_three, the password step.
        Waits.until("the password step", () -> steps.findViewById(R.id.rl_three).isShown());
    }

    private static void assertMainAsCloud(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(CLOUD, intent.getStringExtra(AppConstant.LOGIN_TYPE));
        assertTrue(SpUtil.getInstance().isCloud());
        String token = (String) SpUtil.getInstance().get(AppConstant.HEADER_TOKEN, "");
        assertNotEquals("", token);
        // Every Robolectric log line of the test so far is searched for the token text.
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) {
            assertFalse("the session token is not logged", line.msg.contains(token));
        }
    }

    /** MainActivity as the cloud wallet, on its settings tab. */
    private static MainActivity settingsTab() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra(AppConstant.LOGIN_TYPE, CLOUD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The tab layout's first child holds the tab views. Index 3, the fourth tab, is settings.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The PromptDialog showing, or null. */
    private static Dialog prompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog counts as the prompt only if it has tv_prompt_ok, so a toast or loading
        // dialog on top gives null.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_prompt_ok) != null ? dialog : null;
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((android.widget.TextView) dialog.findViewById(id)).getText().toString();
    }
}
