/*
 * Drives the app's security settings end to end under Robolectric: each test seeds a local or
 * cloud wallet through TestWallets, opens MainActivity on its settings tab, taps into a screen and
 * builds every started screen from the intent the previous one left with its shadow activity. Time
 * moves only by idling the main looper, and Waits.until polls conditions that depend on replies
 * from the test server. Dialogs and toasts are read through ShadowDialog, so a step that expects a
 * new message first resets it or cancels the open toast. Before a tap whose started screen is
 * read, forget drains the earlier started intents, so the next intent taken belongs to that tap.
 */
package com.pellenex.easypay.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.andrognito.patternlockview.PatternLockView;
import com.pellenex.easypay.FreshApp;
import com.pellenex.easypay.R;
import com.pellenex.easypay.TestServer;
import com.pellenex.easypay.TestWallets;
import com.pellenex.easypay.Waits;
import com.pellenex.easypay.api.ApiEngine;
import com.pellenex.easypay.ui.baiduface.DetectLoginActivity;
import com.pellenex.easypay.ui.baiduface.FaceDetectActivity;
import com.pellenex.easypay.ui.login.LoginHomeActivity;
import com.pellenex.easypay.ui.main.GesturePwdSettingActivity;
import com.pellenex.easypay.ui.main.MainActivity;
import com.pellenex.easypay.ui.setting.UserBaseActivity;
import com.pellenex.easypay.ui.wallet.TransactionPwdSettingActivity;
import com.pellenex.easypay.ui.wallet.TransactionPwdUpdateActivity;
import com.pellenex.easypay.util.MD5Tool;
import com.pellenex.easypay.util.SpUtil;
import com.pellenex.easypay.widget.dialog.ToastDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay password, gesture lock, face lock and mnemonic backup, each run from its settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SecurityJobTest extends FreshApp {



    /**
     * Runs after each test, passed or failed, so the face subject property set in the face test
     * cannot carry into a later test.
     */
    @After
    public void ownerBeforeTheCameraAgain() {
        System.clearProperty("easypay.face.subject");
    }

    @Test
    public void localPayPasswordIsSetRefusedWhenShortOrUnequalThenChanged() {
        TestWallets.local();
        Activity main = settingsTab();

        Activity set = open(startedBy(main, R.id.rl_local_pwd), TransactionPwdSettingActivity.class);
        // Five digits give str_error_1 and two different six-digit entries give str_error_3; both
        // are the toast text that enterTwice returns.
        assertEquals(set.getString(R.string.str_error_1), enterTwice(set, "12345", "12345"));
        assertEquals(set.getString(R.string.str_error_3), enterTwice(set, "123456", "123465"));
        enterTwice(set, "123456", "123456");
        assertSaved(set);

        Activity update = open(startedBy(main, R.id.rl_local_pwd), TransactionPwdUpdateActivity.class);
        // Closes the set-successfully toast of the first screen so the toast awaited below can
        // only come from the update screen.
        ToastDialog.cancelDialog();
        typeOldPassword(update, "12345");
        EditText digits = update.findViewById(R.id.et_t_pwd);
        // Deleting from index 4 to 5 turns "12345" into "1234"; a field with fewer than six digits
        // must show no dialog.
        digits.getText().delete(4, 5);
        assertNull("five digits less one are not checked", ShadowDialog.getLatestDialog());
        digits.setText("");
        typeOldPassword(update, "654321");
        // A wrong old password shows a toast and empties the field, and the new-password step
        // (rl_centent) stays hidden.
        Waits.until("the wrong old password refused", () -> toast() != null
                && ((EditText) update.findViewById(R.id.et_t_pwd)).length() == 0);
        assertEquals(View.GONE, update.findViewById(R.id.rl_centent).getVisibility());
        typeOldPassword(update, "123456");
        Waits.until("the new password step", () -> update.findViewById(R.id.rl_centent).getVisibility() == View.VISIBLE);
        assertEquals(update.getString(R.string.str_error_3), enterTwice(update, "112233", "112234"));
        enterTwice(update, "112233", "112233");
        assertSaved(update);

        // Reopening the update screen and typing the new digits shows the change reached the
        // server, since only the right old password reveals the new-password step.
        Activity again = open(startedBy(main, R.id.rl_local_pwd), TransactionPwdUpdateActivity.class);
        typeOldPassword(again, "112233");
        Waits.until("the new password holds", () -> again.findViewById(R.id.rl_centent).getVisibility() == View.VISIBLE);
    }

    @Test
    public void cloudPayPasswordIsSetThenResetThroughTheSentCode() {
        TestWallets.cloud("13912345678", "pass1234");
        Activity main = settingsTab();
        // The password rows are used only after the profile has stored the phone number, which
        // happens after a server reply.
        Waits.until("the profile", () -> "13912345678".equals(SpUtil.getInstance().getUserInfo("USER_MOBILE")));

        Activity set = open(startedBy(main, R.id.rl_cloud_pwd), TransactionPwdSettingActivity.class);
        enterTwice(set, "135790", "135790");
        assertSaved(set);
        Intent updateIntent = startedBy(main, R.id.rl_cloud_pwd);
        ActivityController<TransactionPwdUpdateActivity> update = Robolectric.buildActivity(TransactionPwdUpdateActivity.class, updateIntent).setup();
        // tv_hint starts the forgot-password flow for a result; that intent is kept so the result
        // can be delivered back below.
        click(update.get().findViewById(R.id.tv_hint));
        Intent forgot = shadowOf(update.get()).getNextStartedActivityForResult().intent;
        Activity code = open(forgot, UserBaseActivity.class);
        // The dialog shown while the code is sent closes when the request ends; the reset after it
        // makes toast() see only the replies that follow.
        Waits.until("the code sent", () -> !ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.reset();
        // The wrong code always differs from the real one: if the sent code is "042871" it starts
        // with "0" and "111111" is typed, otherwise "000000", so neither can match.
        findEdit(code.getWindow().getDecorView()).setText(TestServer.get().lastCode().startsWith("0") ? "111111" : "000000");
        Waits.until("a wrong code refused", () -> toast() != null);
        assertFalse(code.isFinishing());
        findEdit(code.getWindow().getDecorView()).setText(TestServer.get().lastCode());
        Waits.until("the code accepted", code::isFinishing);
        // Robolectric does not route the result on its own, so the verification screen's result
        // code and intent are handed to the update screen by hand.
        shadowOf(update.get()).receiveResult(forgot, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        enterTwice(update.get(), "246802", "246802");
        assertSaved(update.get());

        // Asks the server directly whether the MD5 hash of the new password is now the pay
        // password; the reply's code must be 200.
        String test = ApiEngine.getHttpService().testPayPwd2("{\"pay_password\":\"" + MD5Tool.encrypt("246802") + "\"}")
                .toBlocking().first().getData();
        assertEquals(200, JSON.parseObject(test).getIntValue("code"));
    }

    @Test
    public void backupAsksForAPayPasswordThenShowsTheSavedWords() {
        String mnemonic = TestWallets.local();
        Activity main = settingsTab();

        click(main.findViewById(R.id.sv_backup_word));
        // With no pay password yet, backup opens a prompt offering to set one instead of showing
        // the words.
        Waits.until("the prompt to set a pay password", () -> ShadowDialog.getLatestDialog() != null
                && dialogTexts().contains(main.getString(R.string.str_set_transaction_password)));
        // Drains earlier started intents so the for-result intent taken next is the one the OK
        // button starts.
        forget(main);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_prompt_ok));
        ShadowActivity.IntentForResult toSet = shadowOf(main).getNextStartedActivityForResult();
        Activity set = open(toSet.intent, TransactionPwdSettingActivity.class);
        enterTwice(set, "864209", "864209");
        assertSaved(set);
        // Passing the setting screen's result back makes the main screen continue to the words
        // page without a second tap.
        shadowOf(main).receiveResult(toSet.intent, shadowOf(set).getResultCode(), null);
        assertWords(shadowOf(main).getNextStartedActivity(), mnemonic);

        // Clears the last toast so the wait below sees the refusal of the wrong password and not
        // an earlier message.
        ToastDialog.cancelDialog();
        backupWith(main, "111111");
        Waits.until("the wrong pay password refused", () -> toast() != null);
        // Gives any delayed start time to happen before asserting that the wrong password opened
        // nothing.
        idleFor(600);
        assertNull(shadowOf(main).getNextStartedActivity());
        backupWith(main, "864209");
        // Each poll moves the looper 100 ms, since the words page starts only after the server's
        // reply and posted work.
        Waits.until("the words page", () -> {
            idleFor(100);
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        assertWords(shadowOf(main).getNextStartedActivity(), mnemonic);
    }

    @Test
    public void gestureIsSetFromSecurityAndAskedOnReturnCountingDownToAFreshImport() {
        TestWallets.local();
        ActivityController<UserBaseActivity> security = securitySettings();
        View gestureSwitch = security.get().findViewById(R.id.sc_gesture1);
        forget(security.get());
        click(pressed(gestureSwitch));
        Intent setIntent = shadowOf(security.get()).getNextStartedActivity();
        // The gesture setting screen is started with SETTING_PWD_TYPE 3; the same value is checked
        // again when the gesture is made anew below.
        assertEquals(3, setIntent.getIntExtra("SETTING_PWD_TYPE", 0));
        GesturePwdSettingActivity set = open(setIntent, GesturePwdSettingActivity.class);
        set.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse("a volume key leaves the screen open", set.isFinishing());
        // Three dots give set_pwd_4; then two different four-dot patterns, 0-1-2-5 and 0-1-2-4,
        // give set_pwd_again.
        draw(set, 0, 1, 2);
        assertEquals(set.getString(R.string.set_pwd_4), prompt(set));
        draw(set, 0, 1, 2, 5);
        draw(set, 0, 1, 2, 4);
        assertEquals(set.getString(R.string.set_pwd_again), prompt(set));
        // The same five dots drawn twice save the pattern, stored as the dot indices in order: 0,
        // 1, 2, 5, 8 becomes "01258".
        draw(set, 0, 1, 2, 5, 8);
        draw(set, 0, 1, 2, 5, 8);
        idleFor(500);
        assertTrue(set.isFinishing());
        assertEquals("01258", SpUtil.getInstance().getLocalPwd());
        // With a pattern saved, the first tap turns the gesture lock off and the second offers to
        // make a new one (gesture_remake), whose OK starts the setting screen again.
        click(pressed(gestureSwitch));
        assertFalse(SpUtil.getInstance().getGesturePwd());
        click(pressed(gestureSwitch));
        assertTrue(dialogTexts().contains(set.getString(R.string.gesture_remake)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_prompt_ok));
        assertEquals(3, shadowOf(security.get()).getNextStartedActivity().getIntExtra("SETTING_PWD_TYPE", 0));

        // Returning from the background with the gesture on opens the check screen; a wrong
        // pattern shows error_password, and the saved one closes the screen once the looper idles.
        GesturePwdSettingActivity check = open(fromBackground(security), GesturePwdSettingActivity.class);
        draw(check, 0, 3, 6, 7);
        assertEquals(check.getString(R.string.error_password), prompt(check));
        draw(check, 0, 1, 2, 5, 8);
        idleFor(500);
        assertTrue(check.isFinishing());

        Intent locked = fromBackground(security);
        GesturePwdSettingActivity guess = open(locked, GesturePwdSettingActivity.class);
        // Five wrong patterns in a row bring up the str_dialog_pwd_error dialog.
        for (int i = 0; i < 5; i++) {
            draw(guess, 2, 4, 6, 7);
        }
        assertTrue(dialogTexts().contains(guess.getString(R.string.str_dialog_pwd_error)));
        // cancel leaves the app and the lock stays: no attempts come back
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_prompt_second));
        assertTrue(guess.isFinishing());
        // Reopening with the same intent shows that dialog at once.
        GesturePwdSettingActivity wrong = open(locked, GesturePwdSettingActivity.class);
        assertTrue(dialogTexts().contains(wrong.getString(R.string.str_dialog_pwd_error)));
        // OK on the dialog drops the wallet: the app is no longer local, the gesture is off and
        // the login home screen is started.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_prompt_ok));
        idleFor(400);
        assertFalse(SpUtil.getInstance().isLocal());
        assertFalse(SpUtil.getInstance().getGesturePwd());
        assertEquals(LoginHomeActivity.class.getName(), shadowOf(wrong).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void faceSwitchAsksForTheCameraEnrolsAndChecksTheFaceOnReturn() {
        TestWallets.local();
        ActivityController<UserBaseActivity> security = securitySettings();
        View faceSwitch = security.get().findViewById(R.id.sc_face1);
        click(pressed(faceSwitch));
        // Without the camera permission the first press only requests it and leaves the face lock
        // off.
        assertEquals(Manifest.permission.CAMERA, shadowOf(security.get()).getLastRequestedPermission().requestedPermissions[0]);
        forget(security.get());
        assertFalse(SpUtil.getInstance().getFacePwd());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        security.pause().resume();
        click(pressed(faceSwitch));
        Waits.until("the enrolment screen", () -> shadowOf(security.get()).peekNextStartedActivity() != null);
        FaceDetectActivity enrol = open(shadowOf(security.get()).getNextStartedActivity(), FaceDetectActivity.class);
        // Enrolment finishes through posted work, so the looper moves a second before polling for
        // the screen to close.
        idleFor(1000);
        Waits.until("the face enrolled", enrol::isFinishing);
        assertTrue(SpUtil.getInstance().getFacePwd());

        // With the face subject property set to "stranger" the check fails, the retry button shows
        // and the screen stays open; clearing the property and retrying lets the owner in.
        System.setProperty("easypay.face.subject", "stranger");
        DetectLoginActivity login = open(fromBackground(security), DetectLoginActivity.class);
        idleFor(1000);
        View retry = login.findViewById(R.id.tv_face_retry);
        Waits.until("a stranger refused", () -> retry.getVisibility() == View.VISIBLE);
        assertFalse(login.isFinishing());
        System.clearProperty("easypay.face.subject");
        click(retry);
        idleFor(1000);
        Waits.until("the owner let in", login::isFinishing);

        // The first press turns the face lock off; the next, with a face enrolled, offers to enrol
        // again (fale_remake), and OK leads to a new FaceDetectActivity.
        click(pressed(faceSwitch));
        assertFalse(SpUtil.getInstance().getFacePwd());
        forget(security.get());
        click(pressed(faceSwitch));
        Waits.until("the offer to enrol again", () -> ShadowDialog.getLatestDialog() != null
                && dialogTexts().contains(security.get().getString(R.string.fale_remake)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_prompt_ok));
        Waits.until("the old face deleted, enrolment again", () -> shadowOf(security.get()).peekNextStartedActivity() != null);
        assertEquals(FaceDetectActivity.class.getName(), shadowOf(security.get()).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- helpers

    /** MainActivity in the mode the test wallet left, on its settings tab. */
    private static Activity settingsTab() {
        // setup() runs create, start and resume; idling then runs what the activity posted before
        // the tabs are read.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The tab layout's first child holds the tab views; child 3, the fourth tab, opens
        // settings.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
        click(tabs.getChildAt(3));
        return main;
    }

    private static ActivityController<UserBaseActivity> securitySettings() {
        Activity main = settingsTab();
        // The security screen is a UserBaseActivity built from the intent that tapping
        // sv_pwd_setting started.
        click(main.findViewById(R.id.sv_pwd_setting));
        return Robolectric.buildActivity(UserBaseActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** Taps the view and returns the screen that the reply of the server opens. */
    private static Intent startedBy(Activity main, int id) {
        // Old intents are drained first so the wait below can only end on the screen this tap
        // starts.
        forget(main);
        click(main.findViewById(id));
        Waits.until("the next screen", () -> shadowOf(main).peekNextStartedActivityForResult() != null);
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    /** Drops what the activity has started so far (the permission requests among them). */
    private static void forget(Activity activity) {
        // Both loops have empty bodies: each call removes one queued intent, and each loop stops
        // when its queue is empty.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
        }
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        // Fails at once when the intent targets a different screen than the caller expects, before
        // any activity is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Types the password and its repeat on a set or change screen and taps next; returns the toast. */
    private static String enterTwice(Activity screen, String pwd, String again) {
        // Resetting first means toast() returns this attempt's message only, e.g. str_error_3 for
        // "123456" and "123465".
        ShadowDialog.reset();
        ((EditText) screen.findViewById(R.id.et_pwd)).setText(pwd);
        ((EditText) screen.findViewById(R.id.et_new_pwd)).setText(again);
        click(screen.findViewById(R.id.tv_next));
        return toast();
    }

    /** The server took the password: "set successfully", then the screen closes with result 1. */
    private static void assertSaved(Activity screen) {
        // set_success comes first and the screen closes only after a delay, so the looper moves
        // 1.8 s before finishing and result code 1 are checked.
        Waits.until("the password saved", () -> screen.getString(R.string.set_success).equals(toast()));
        idleFor(1800);
        assertTrue(screen.isFinishing());
        assertEquals(1, shadowOf(screen).getResultCode());
    }

    private static void typeOldPassword(Activity update, String pwd) {
        ShadowDialog.reset();
        EditText digits = update.findViewById(R.id.et_t_pwd);
        // Digits are appended one at a time, as a keyboard would enter them, so the field changes
        // once per digit.
        for (char c : pwd.toCharArray()) {
            digits.append(String.valueOf(c));
        }
    }

    private static void backupWith(Activity main, String pwd) {
        ShadowDialog.reset();
        forget(main);
        click(main.findViewById(R.id.sv_backup_word));
        // The pay password popup appears after a reply, so the wait checks both that a popup
        // exists and that it is showing.
        Waits.until("the pay password popup", () -> popup() != null
                && popup().isShowing());
        View popup = popup().getContentView();
        ((EditText) popup.findViewById(R.id.et_trans_pwd)).setText(pwd);
        click(popup.findViewById(R.id.tv_pwd_ok));
    }

    private static android.widget.PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void assertWords(Intent intent, String mnemonic) {
        // The words page is a UserBaseActivity with USER_FRAG_TYPE 91, and its et_word must hold
        // the wallet's mnemonic exactly.
        assertEquals(91, intent.getIntExtra("USER_FRAG_TYPE", 0));
        Activity words = open(intent, UserBaseActivity.class);
        assertEquals(mnemonic, ((TextView) words.findViewById(R.id.et_word)).getText().toString());
    }

    /** Sends the app to the background and back on this screen; returns what its resume opens. */
    private static Intent fromBackground(ActivityController<? extends Activity> screen) {
        // The shadow ActivityManager reports the app's process as cached while the screen pauses
        // and stops, and as foreground again before it restarts and resumes.
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        // Drains older intents so the intent returned is the one the resume starts, or null if it
        // starts none.
        forget(screen.get());
        screen.pause().stop();
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        screen.restart().resume();
        idle();
        return shadowOf(screen.get()).getNextStartedActivity();
    }

    private static void setImportance(int importance) {
        // The process list holds just this app's process, built from its package name and pid,
        // with the importance the caller passes.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), Process.myPid(), null);
        info.importance = importance;
        ActivityManager am = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
        shadowOf(am).setProcesses(Collections.singletonList(info));
    }

    /** Draws through the dots (row * 3 + column) of the screen's pattern view as a finger would. */
    private static void draw(Activity screen, int... dots) {
        PatternLockView view = screen.findViewById(R.id.pattern_lock_view);
        // The inner area, padding removed, is split into a 3 by 3 grid; w and h are the size of
        // one cell.
        float w = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        float h = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        for (int i = 0; i < dots.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // A dot's centre is column dot % 3 and row dot / 3 plus half a cell: dot 5 is column
            // 2, row 1, so x = left padding + 2.5w and y = top padding + 1.5h.
            float x = view.getPaddingLeft() + w * (dots[i] % 3 + 0.5f);
            float y = view.getPaddingTop() + h * (dots[i] / 3 + 0.5f);
            // The first dot is sent as a down and the rest as moves, with event times rising by
            // one per dot; an up on the last dot ends the stroke.
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, action, x, y, 0));
            if (i == dots.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Each drawing is followed by 350 ms of looper time so the screen's response has run
        // before its prompt is read.
        idleFor(350);
    }

    private static String prompt(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_prɒmpt)).getText().toString();
    }

    /** A switch is pressed while a finger taps it. */
    private static View pressed(View view) {
        view.setPressed(true);
        return view;
    }

    private static void click(View view) {
        view.performClick();
        // Clears the flag that pressed set, then idles so what the click posted has run before the
        // caller checks.
        view.setPressed(false);
        idle();
    }

    private static EditText findEdit(View view) {
        // Depth first: returns the first EditText in child order, or null if the tree has none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the app's toast (a dialog holding one TextView) shown since the last reset, or "". */
    /** The texts of the latest dialog. */
    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty list when there is no dialog or it has no window, so contains checks
        // come out false instead of throwing.
        return dialog != null && dialog.getWindow() != null ? texts(dialog.getWindow().getDecorView()) : new ArrayList<>();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        // Moves the main looper's clock forward by ms and runs the tasks due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
