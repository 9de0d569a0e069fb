/*
 * Drives the settings screens end to end under Robolectric: each test prepares a wallet through
 * TestWallets, builds MainActivity with a login type, switches to the settings tab and clicks
 * rows. Each click is followed by building whatever activity it started, after which the test
 * checks on-screen texts, stored SpUtil values and what TestServer recorded. The helpers chain as
 * follows: open clicks and then calls next, which pops the next started intent that names a
 * component and builds it through setup. Every click idles the main looper afterwards. Replies
 * that arrive on other threads are awaited with Waits.until, and the clock is advanced by hand
 * only where a timed delay must pass, such as the splash screen or the finish after the thanks
 * toast.
 */
package com.pellenex.easypay.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pellenex.easypay.App;
import com.pellenex.easypay.FreshApp;
import com.pellenex.easypay.R;
import com.pellenex.easypay.TestServer;
import com.pellenex.easypay.TestWallets;
import com.pellenex.easypay.Waits;
import com.pellenex.easypay.api.ApiEngine;
import com.pellenex.easypay.api.ApiService;
import com.pellenex.easypay.base.BaseModel;
import com.pellenex.easypay.bean.CurrencyBean;
import com.pellenex.easypay.bean.MnemonicBean;
import com.pellenex.easypay.constant.AppConstant;
import com.pellenex.easypay.model.versioncheck.DownloadApkServiceDialog;
import com.pellenex.easypay.ui.main.LoadingActivity;
import com.pellenex.easypay.ui.main.MainActivity;
import com.pellenex.easypay.ui.setting.UserBaseActivity;
import com.pellenex.easypay.ui.setting.activity.UserSettNameActivity;
import com.pellenex.easypay.ui.setting.adapter.CurrencyAdapter;
import com.pellenex.easypay.ui.setting.imagecrop.CropActivity;
import com.pellenex.easypay.util.SpUtil;
import com.pellenex.easypay.widget.dialog.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import server.WalletServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings jobs, each from the settings tab or the page it opens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest extends FreshApp {



    @Test
    public void languageSwitchRestartsIntoTheChosenLanguage() {
        TestWallets.local();
        // Starting from en makes the click on rl_ch a real change, so the stored language flips to
        // zh and the page starts a restart.
        SpUtil.getInstance().saveLocalLanguage("en");
        MainActivity main = home("本地钱包");
        Activity lang = open(main, R.id.sv_language);
        assertTrue(texts(lang).contains("English"));

        click(lang.findViewById(R.id.rl_ch));
        assertEquals("zh", SpUtil.getInstance().getLocalLanguage());
        // restart asserts that the started intent is LoadingActivity and that the language page is
        // finishing, then returns MainActivity already on its settings tab.
        Activity restarted = restart(lang);
        assertTrue(texts(restarted).toString(), texts(restarted).contains("语言"));
        // tab_layout lists the four tab titles in order; the fourth, at index 3, is the one
        // settingsTab selects.
        assertEquals(Arrays.asList("钱包", "行情", "资讯", "设置"), texts(restarted.findViewById(R.id.tab_layout)));

        Activity back = open(restarted, R.id.sv_language);
        click(back.findViewById(R.id.rl_en));
        Activity english = restart(back);
        assertTrue(texts(english).contains("Language"));
        assertEquals(Arrays.asList("Wallet", "Market", "News", "Settings"), texts(english.findViewById(R.id.tab_layout)));
    }

    @Test
    public void currencyUnitSwitchesTheTabAndTheWalletTotal() {
        TestWallets.local();
        // Value 1 shows totals prefixed with "$", and value 0 shows them with "¥" after rb_b is
        // clicked.
        SpUtil.getInstance().put(AppConstant.APP_CURRENCY, 1);
        // Two ETH are credited to the wallet's first address, so the total priced from the server
        // is nonzero.
        TestServer.get().credit(localAddress(), "ETH", "2");
        MainActivity main = home("本地钱包");
        TextView total = main.findViewById(R.id.total_assets);
        // The total can read $0.00 before balances and prices arrive, so that value is excluded
        // and the wait passes only on a priced total.
        Waits.until("the wallet total in USD", () -> total.getText().toString().startsWith("$") && !total.getText().toString().equals("$0.00"));
        String usd = total.getText().toString();

        settingsTab(main);
        // A local wallet shows ll_local and hides ll_cloud; cloudSettingsTab checks the reverse
        // for a cloud account.
        assertEquals(View.GONE, main.findViewById(R.id.ll_cloud).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_local).getVisibility());
        Activity currency = open(main, R.id.sv_currency);
        click(currency.findViewById(R.id.rb_b));
        assertTrue(currency.isFinishing());
        // The default of 1 means a missing key would fail here, not pass.
        assertEquals(0, SpUtil.getInstance().get(AppConstant.APP_CURRENCY, 1));
        assertTrue(texts(main).contains(main.getString(R.string.str_rmb)));

        tab(main, 0);
        Waits.until("the wallet total in RMB", () -> total.getText().toString().startsWith("¥"));
        // The rate is the stored Exchange string, and "6.9" is used only when the key is absent.
        // For example, $2.00 at a stored rate of 7 must show ¥14.00, within 0.01.
        double rate = Double.parseDouble((String) SpUtil.getInstance().get(AppConstant.Exchange, "6.9"));
        assertEquals(Double.parseDouble(usd.substring(1)) * rate, Double.parseDouble(total.getText().toString().substring(1)), 0.01);
    }

    @Test
    public void versionCheckOffersTheNewerVersionAndDownloadsIt() throws Exception {
        TestWallets.local();
        MainActivity main = home("本地钱包");
        Activity about = open(settingsTab(main), R.id.sv_my);
        // The about page prints the installed version name after the version label.
        assertTrue(texts(about).contains(about.getString(R.string.version) + ":2.0.3.002"));
        // Storage permissions are granted up front so the download can write its file without
        // stopping at a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        click(about.findViewById(R.id.tv_update_version));
        // The dialog is matched by the release-note text the server returns, not just by any
        // dialog appearing.
        Waits.until("the new version dialog", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog()).contains("Contact search by pinyin"));
        Dialog notes = ShadowDialog.getLatestDialog();
        click(notes.findViewById(R.id.tv_prompt_ok));
        // Confirming starts DownloadApkServiceDialog as a service, so it is read from started
        // services rather than started activities.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadApkServiceDialog.class.getName(), download.getComponent().getClassName());

        // Robolectric does not run started services, so the service is built and started here with
        // the same intent, using flags 0 and start id 1.
        Robolectric.buildService(DownloadApkServiceDialog.class, download).create().startCommand(0, 1);
        // The service saves under the savePath extra with a fixed file name.
        File apk = new File(download.getStringExtra("savePath"), "Easy_Pay.apk");
        List<Intent> started = new ArrayList<>();
        // Every started activity is drained into the list on each poll, because the installer
        // intent need not be the first one started.
        Waits.until("the installer", () -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.add(i);
            }
            return started.stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        });
        assertTrue(started.stream().anyMatch(i -> Uri.fromFile(apk).equals(i.getData())));
        // Equal length with the server's file shows the whole download was written.
        assertEquals(new File("stubs/server/data/EasyPay.apk").length(), apk.length());
    }

    @Test
    public void versionCheckOnTheServersVersionSaysItIsTheLatest() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo installed = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
        // Raising the installed version name through the shadow package manager makes the app's
        // version match the server's, so no update is offered.
        installed.versionName = "2.1.0";
        shadowOf(pm).installPackage(installed);
        TestWallets.local();
        Activity about = open(settingsTab(home("本地钱包")), R.id.sv_my);

        click(about.findViewById(R.id.tv_update_version));
        Waits.until("the latest-version toast", () -> about.getString(R.string.str_new_version).equals(toast()));
        // No download service is started when already up to date.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void feedbackIsCheckedThenReachesTheServer() {
        TestWallets.local();
        Activity page = open(settingsTab(home("本地钱包")), R.id.sv_feedback);
        EditText text = page.findViewById(R.id.et_feedback);
        EditText phone = page.findViewById(R.id.et_phone);
        View submit = page.findViewById(R.id.tv_btn);
        // With an empty text the submit button starts disabled.
        assertFalse(submit.isEnabled());
        // A text of 301 characters, built from 301 NUL chars each replaced by 'a', still leaves
        // submit disabled.
        text.setText(new String(new char[301]).replace('\0', 'a'));
        assertFalse(submit.isEnabled());

        // The surrogate pair is one emoji; such text is rejected with the str_emoji toast before
        // any request.
        text.setText("Great app \uD83D\uDE00");
        click(submit);
        assertEquals(page.getString(R.string.str_emoji), toast());
        text.setText("Please add a dark theme");
        // A five-digit phone is rejected with the input_correct_phone toast.
        phone.setText("12345");
        click(submit);
        assertEquals(page.getString(R.string.input_correct_phone), toast());

        // The count before submitting makes get(before) this submission, even if earlier tests
        // left questions on the server.
        int before = TestServer.get().questions().size();
        phone.setText("13800138000");
        click(submit);
        Waits.until("the server to get the question", () -> TestServer.get().questions().size() > before);
        JSONObject question = TestServer.get().questions().get(before);
        assertEquals("Please add a dark theme", question.getString("content"));
        // The phone is sent in the question's "memory" field.
        assertEquals("13800138000", question.getString("memory"));
        Waits.until("the thanks", () -> page.getString(R.string.str_submit_success).equals(toast()));
        // Advancing the clock one second lets the delayed finish run after the thanks toast.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(page.isFinishing());
    }

    @Test
    public void eachHelpCenterRowOpensItsPageWithTitleAndText() {
        TestWallets.local();
        Activity help = open(settingsTab(home("本地钱包")), R.id.sv_help_center);
        // Each row holds the view id to click, the expected title string and the expected body
        // string.
        int[][] rows = {{R.id.sv_help_scan, R.string.str_title_help_scan, R.string.settings_help_scan_text},
                {R.id.sv_help_zz, R.string.settings_help_zz, R.string.settings_help_zz_text}};
        for (int[] row : rows) {
            Activity page = open(help, row[0]);
            assertFalse(page.isFinishing());
            assertTrue(texts(page.findViewById(R.id.title_bar)).contains(page.getString(row[1])));
            assertTrue(texts(page.findViewById(R.id.fragments)).contains(page.getString(row[2])));
        }
    }

    @Test
    public void messagesLoadTenAPageRefreshAndOpenADetail() {
        TestWallets.local();
        Activity page = open(settingsTab(home("本地钱包")), R.id.image_right);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        Waits.until("the first page", () -> list.getAdapter().getItemCount() > 0);
        // The first page holds exactly ten messages.
        assertEquals(10, list.getAdapter().getItemCount());

        // A 10000-pixel-tall layout fits all ten rows, so the last is visible and a one-pixel
        // scroll fires the load-more check.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        list.scrollBy(0, 1);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Waits.until("the next page", () -> list.getAdapter().getItemCount() > 10);
        // Thirteen after the second page means the server holds three more messages than one page.
        assertEquals(13, list.getAdapter().getItemCount());

        SwipeRefreshLayout refresh = page.findViewById(R.id.swipeRefreshLayout);
        // After pulling and the refresh ending, the list is back to ten, so a refresh replaces the
        // items rather than appending to them.
        FreshApp.pull(refresh);
        assertTrue(refresh.isRefreshing());
        Waits.until("the refreshed first page", () -> !refresh.isRefreshing());
        assertEquals(10, list.getAdapter().getItemCount());

        // Tapping the first row opens the notice detail, whose WebView is filled from the server.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Activity detail = next(page);
        assertTrue(texts(detail).contains(detail.getString(R.string.str_title_notice_detail)));
        WebView web = detail.findViewById(R.id.web_view);
        Waits.until("the notice", () -> shadowOf(web).getLastLoadData() != null
                && shadowOf(web).getLastLoadData().data.contains("Details of notice 1."));
        // "%25" is the URL-encoded "%", so the loaded HTML carries a max-width 100% style.
        assertTrue(shadowOf(web).getLastLoadData().data.contains("max-width: 100%25;"));
    }

    @Test
    public void aNextPageIsAskedForOnceWhileItsReplyIsPendingAndAgainAfterItFails() throws Exception {
        TestWallets.local();
        Activity page = open(settingsTab(home("本地钱包")), R.id.image_right);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        Waits.until("the first page", () -> list.getAdapter().getItemCount() == 10);
        // A 300-pixel height makes the ten rows overflow, so scrolling down reaches the bottom.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);

        try (AutoCloseable down = FreshApp.serverDown()) {
            // The static apiService on BaseModel is swapped for a proxy that counts getMessageList
            // calls and forwards every call to the saved instance, so the count sees only requests
            // made after the swap.
            Field api = BaseModel.class.getDeclaredField("apiService");
            api.setAccessible(true);
            Object silent = api.get(null);
            AtomicInteger asked = new AtomicInteger();
            api.set(null, Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class<?>[]{ApiService.class},
                    (proxy, method, args) -> {
                        asked.addAndGet(method.getName().equals("getMessageList") ? 1 : 0);
                        return method.invoke(silent, args);
                    }));
            // Each pass scrolls up one pixel and then far down, so every pass is a fresh arrival
            // at the bottom.
            for (int i = 0; i < 3; i++) { // the user keeps scrolling at the bottom
                list.scrollBy(0, -1);
                list.scrollBy(0, 10000);
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            // Three arrivals at the bottom while the first request is still pending produce one
            // request.
            assertEquals(1, asked.get());
        }
        // After the block, scrolling repeats until thirteen items show, proving the failed page is
        // requested again.
        Waits.until("the failed page asked again", () -> { // the request breaks; the next scroll asks for it
            list.scrollBy(0, -1);
            list.scrollBy(0, 10000);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return list.getAdapter().getItemCount() == 13;
        });
    }

    @Test
    public void newsDetailShowsItsHtmlAndAnEmptyOneAfterLeavingIsDropped() {
        // USER_FRAG_TYPE 10 opens the news detail, and CONSULTATION_ID picks item 3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserBaseActivity.class)
                .putExtra(AppConstant.USER_FRAG_TYPE, 10).putExtra(AppConstant.CONSULTATION_ID, 3);
        WebView web = Robolectric.buildActivity(UserBaseActivity.class, intent).setup().get().findViewById(R.id.web_view);
        Waits.until("the news", () -> shadowOf(web).getLastLoadData() != null);
        String html = shadowOf(web).getLastLoadData().data; // URL-encoded, as loadData reads it
        assertTrue(html, html.contains("max-width: 100%25;") && html.contains("full text of news item 3"));

        WalletServer server = TestServer.get();
        synchronized (server) { // the server answers one request at a time: a held one holds the next
            new Thread(() -> {
                try {
                    new URL(server.baseUrl() + "api_1_0/message/getMessageList").openStream().close();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }).start();
            // The page-list request occupies the server while this thread holds its monitor. The
            // wait passes once a dispatcher thread is BLOCKED, so the next request queues behind
            // it.
            Waits.until("a held request", () -> Thread.getAllStackTraces().keySet().stream()
                    .anyMatch(t -> t.getName().startsWith("HTTP-Dispatcher") && t.getState() == Thread.State.BLOCKED));
            // The item-999 page is built and torn down while its request is queued, so its reply
            // can only arrive after the activity is gone.
            Robolectric.buildActivity(UserBaseActivity.class, intent.putExtra(AppConstant.CONSULTATION_ID, 999))
                    .setup().pause().stop().destroy();
            // The loading dialog opened for that request is still registered when its page is
            // destroyed.
            assertNotNull(ReflectionHelpers.getStaticField(LoadingDialog.class, "mLoadingDialog"));
        }
        // Leaving the synchronized block releases the server. The empty reply then arrives for a
        // destroyed page and is dropped, clearing the loading dialog.
        Waits.until("the empty reply", () -> ReflectionHelpers.getStaticField(LoadingDialog.class, "mLoadingDialog") == null);
    }

    @Test
    public void aCurrencyRowBoundToAnotherPositionKeepsTheStoredChoice() {
        // The stored choice is position 0; the default of -2 in the check tells a removed key
        // apart from any position.
        SpUtil.getInstance().put(AppConstant.CURRENCYID, 0);
        List<CurrencyBean> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            rows.add(new CurrencyBean());
        }
        CurrencyAdapter adapter = new CurrencyAdapter(rows);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()),
                CurrencyAdapter.ITEM_TYPE_CONTENT);
        adapter.onBindViewHolder(row, 0);
        // Binding the same holder to position 0 and then to position 2 imitates recycling, which
        // must not rewrite the stored choice.
        adapter.onBindViewHolder(row, 2); // recycled while scrolling
        assertEquals(0, SpUtil.getInstance().get(AppConstant.CURRENCYID, -2));
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndShownOnTheTab() throws Exception {
        Activity tab = cloudSettingsTab();
        // The user code icon stays hidden until the account has an avatar.
        assertEquals(View.GONE, tab.findViewById(R.id.iv_user_code).getVisibility());
        Activity account = open(tab, R.id.tv_cloud_data);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The first upload runs while the server is down, so the loading dialog is still open when
        // the block closes.
        try (AutoCloseable down = FreshApp.serverDown()) {
            pickAndCrop(account);
            assertNotNull(ReflectionHelpers.getStaticField(LoadingDialog.class, "mLoadingDialog"));
        }
        // After the block the upload fails, the dialog is cleared and an error toast is shown.
        Waits.until("the failed upload", () -> ReflectionHelpers.getStaticField(LoadingDialog.class, "mLoadingDialog") == null);
        assertNotNull("the error is shown", toast());
        pickAndCrop(account);

        // After the second attempt the profile's icon becomes a URL under the API base's icons
        // path.
        String icon = ApiEngine.BASE_URL + "icons/";
        Waits.until("the upload", () -> !JSON.parseObject(userInfo()).getJSONObject("data").getString("icon").isEmpty());
        assertTrue(JSON.parseObject(userInfo()).getJSONObject("data").getString("icon").startsWith(icon));
        // Idling lets the tab refresh its profile, after which the user code icon shows.
        idle();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_user_code).getVisibility());
    }

    @Test
    public void avatarAlbumOpensOnceThePermissionsAreGrantedInThePrompt() {
        Activity account = open(cloudSettingsTab(), R.id.tv_cloud_data);
        click(account.findViewById(R.id.sv_account_icon));
        // Item 1 of the choice list is the album, which first asks for permissions.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select_list)).performItemClick(1);
        ShadowActivity.PermissionsRequest asked = shadowOf(account).getLastRequestedPermission();
        // The permission request shows up as an activity started for result with the same request
        // code.
        assertEquals(asked.requestCode, shadowOf(account).getNextStartedActivityForResult().requestCode); // the prompt

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // An all-zero grant array equals PERMISSION_GRANTED for every permission asked.
        account.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        idle();
        assertEquals(Intent.ACTION_PICK, shadowOf(account).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void nicknameIsChangedAndShownOnTheTab() {
        Activity tab = cloudSettingsTab();
        Activity account = open(tab, R.id.tv_cloud_data);

        click(account.findViewById(R.id.sv_account_name));
        ShadowActivity.IntentForResult edit = shadowOf(account).getNextStartedActivityForResult();
        Activity name = Robolectric.buildActivity(UserSettNameActivity.class, edit.intent).setup().get();
        click(name.findViewById(R.id.ll_x));
        ((EditText) name.findViewById(R.id.et_name)).setText("Alice");
        click(name.findViewById(R.id.tv_right));
        // The name page finishes only once the server has saved the nickname.
        Waits.until("the saved nickname", name::isFinishing);
        assertEquals("Alice", JSON.parseObject(userInfo()).getJSONObject("data").getString("nickname"));

        // The name page's result is handed back to the account page, as the system would do on
        // return.
        shadowOf(account).receiveResult(edit.intent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        idle();
        assertTrue(texts(account).contains("Alice"));
        assertTrue(texts(tab).contains("Alice"));
    }

    // ---------------------------------------------------------------- helpers

    /** Picks a picture from the album, crops it and hands the crop back: the upload starts. */
    private static void pickAndCrop(Activity account) throws Exception {
        // This repeats the album path: item 1 of the choice list, then the ACTION_PICK intent.
        click(account.findViewById(R.id.sv_account_icon));
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select_list);
        shadowOf(choices).performItemClick(1);
        ShadowActivity.IntentForResult pick = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // An 800 by 600 red PNG is written to the cache and returned as the picked file's URI.
        File picture = new File(account.getCacheDir(), "picked.png");
        Bitmap red = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(account).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The pick result makes the account page start the cropper for result, and the cropper is
        // built from that intent.
        ShadowActivity.IntentForResult crop = shadowOf(account).getNextStartedActivityForResult();
        Activity cropper = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        click(cropper.findViewById(R.id.crop_act_save_fab));
        assertTrue(cropper.isFinishing());
        // Handing the cropper's result back to the account page starts the upload.
        shadowOf(account).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** A tap; ButterKnife takes the next one only after the main looper has run. */
    private static void click(View view) {
        // Idling after every tap also runs whatever the tap posted, so a caller sees its effects
        // straight away.
        view.performClick();
        idle();
    }

    private static void idle() {
        // This runs the tasks already queued on the main looper.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The home screen as the login flows open it, with the given LOGIN_TYPE. */
    private static MainActivity home(String loginType) {
        // The login type goes in the LOGIN_TYPE extra, which MainActivity reads when it is set up.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(AppConstant.LOGIN_TYPE, loginType);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    /** A new cloud account's settings tab: the cloud group, and the phone as the name while no nickname is set. */
    private static Activity cloudSettingsTab() {
        // The mobile number is 139 followed by the nanosecond clock modulo 100000000, padded to
        // eight digits. For example, a clock ending in 12345678 gives 13912345678, so each call
        // registers a new account.
        String mobile = String.format("139%08d", System.nanoTime() % 100000000L);
        TestWallets.cloud(mobile, "secret123");
        MainActivity main = settingsTab(home("云端钱包"));
        // Until a nickname is set, the tab shows the phone, so its appearance means the profile
        // has loaded.
        Waits.until("the profile", () -> texts(main).contains(mobile));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_cloud).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_local).getVisibility());
        return main;
    }

    private static void tab(MainActivity main, int position) {
        // The TabLayout's first child is the strip holding one view per tab, and clicking a child
        // selects that tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
        click(tabs.getChildAt(position));
    }

    private static MainActivity settingsTab(MainActivity main) {
        tab(main, 3);
        return main;
    }

    /** Clicks a view and builds the activity that the click starts. */
    private static Activity open(Activity from, int id) {
        click(from.findViewById(id));
        return next(from);
    }

    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Intents without a component are skipped until one naming an activity is found.
        while (intent.getComponent() == null) { // permission requests
            intent = shadowOf(from).getNextStartedActivity();
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The app after a language switch: the restart intent, the splash delay, then the settings tab. */
    private static Activity restart(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(from.isFinishing());
        Activity splash = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
        // Advancing 1800 ms lets the splash screen's delayed start of MainActivity run.
        ShadowLooper.idleMainLooper(1800, TimeUnit.MILLISECONDS);
        Activity main = next(splash);
        return settingsTab((MainActivity) main);
    }


    private static String localAddress() {
        // The request body is {"wid":...} built from the stored USER_WID. It is signed with the
        // app key and sent as a blocking call, and the first address in the reply's data array is
        // returned. Any failure fails the test.
        String data = "{\"wid\":\"" + SpUtil.getInstance().get("USER_WID", "") + "\"}";
        try {
            MnemonicBean reply = ApiEngine.getHttpService().getAddressandBalance(data,
                    SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(), data)).toBlocking().first();
            return JSON.parseObject(reply.getData()).getJSONArray("data").getJSONObject(0).getString("address");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String userInfo() {
        // The reply's data is a JSON string whose own data object holds fields such as icon and
        // nickname.
        return ApiEngine.getHttpService().getUserInfo("{}").toBlocking().first().getData();
    }

    private static List<String> texts(Activity activity) {
        // Texts are gathered from the window's decor view, so the title bar is included as well as
        // the content.
        return texts(activity.getWindow().getDecorView());
    }

    private static List<String> texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }
}
