/*
 * Sets up process-wide state when the app starts and gives the rest of the app shared access to
 * it. onCreate assigns the static instance first, then runs crash reporting, bitcoinj main-net
 * parameters, the greenDAO session for contact.db, analytics, StrictMode, the HD root key from the
 * stored mnemonic, skinning and Fresco. The static daoSession and instance are shared through
 * getDaoInstant and getInstance. The toast helpers and showDialog507 act on whichever activity
 * AppManager reports as current.
 */
package com.pellenex.easypay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.StrictMode;
import android.support.annotation.RequiresApi;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.greendao.gen.DaoMaster;
import com.greendao.gen.DaoSession;
import com.pellenex.easypay.constant.LoginConstant;
import com.pellenex.easypay.constant.MessageEvent;
import com.pellenex.easypay.ui.login.LoginHomeActivity;
import com.pellenex.easypay.util.AppManager;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.SpUtil;
import com.pellenex.easypay.widget.dialog.PromptDialog;
import com.pellenex.easypay.widget.dialog.ToastDialog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TCAgent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bitcoinj.core.NetworkParameters;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.HDKeyDerivation;
import org.bitcoinj.crypto.MnemonicCode;
import org.bitcoinj.params.MainNetParams;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.database.Database;

import skin.support.SkinCompatManager;
import skin.support.design.app.SkinMaterialViewInflater;

public class App extends Application {
    /**
     * Set once by setupDatabase during onCreate; getDaoInstant rebuilds it if it is still null.
     */
    private static DaoSession daoSession;
    /**
     * Null until onCreate runs. getChannel and getDaoInstant read it, so both fail if called
     * before the application is created.
     */
    private static App instance;

    private static String TAG = "App";
    public static boolean isFirstStart = true;
    public static boolean wasInBackground = false;
    public static boolean ischeckSetPwd = false;
    /**
     * Bitcoin main-net parameters, assigned in onCreate; getNetworkParams returns null before
     * that.
     */
    private NetworkParameters params;
    /**
     * Holds at most one prompt dialog: showDialog507 dismisses and drops the previous one before
     * it builds a new one.
     */
    PromptDialog promptDialog;
    public NetworkParameters getNetworkParams() {
        return params;
    }

    public static App getInstance() {
        return instance;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before iniTCA, because getChannel goes through instance to reach the package
        // manager.
        instance = this;

        // Runs first so that the init steps after it already have crash reporting in place.
        initCrashReport();
        params = MainNetParams.get();
        setupDatabase();
        iniTCA();

        andN();
        initMkey();
        SkinCompatManager
                .withoutActivity(this)
                .addInflater(new SkinMaterialViewInflater())
                .loadSkin();
        Fresco.initialize(this);
    }

    private void initMkey(){
        try {
            // An empty default means no stored mnemonic, and in that case no root key is built.
            String workMnemonic = (String) SpUtil.getInstance().get("USER_MNEMONIC", "");
            if(!TextUtils.isEmpty(workMnemonic)){
                byte[] seed = null;
                List<String> mnemonicCode = new ArrayList<>();
                // Words are split on single spaces, so "a b c" gives three words, while "a  b"
                // gives "a", "" and "b".
                String[] arr =  workMnemonic.split(" ");
                for (String s : arr){
                    mnemonicCode.add(s);
                }
                try {
                    // Uses an empty passphrase. If this throws, seed stays null and the code
                    // carries on to key creation.
                    seed = MnemonicCode.toSeed(mnemonicCode, "");
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The outer catch means that any failure before setmKey leaves mKey as it was,
                // which at startup is null.
                final DeterministicKey rootKey = HDKeyDerivation.createMasterPrivateKey(seed);
                setmKey(rootKey);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void andN(){
        try {
            // The VM policy is only touched on API 24 and above; older versions skip the whole
            // block.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                builder.detectFileUriExposure();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    private void iniTCA(){
        // The channel comes from manifest meta-data and is passed to TalkingData together with the
        // app id.
        String channel = getChannel();
        TCAgent.init(getApplicationContext(), "YOUR_TALKINGDATA_APP_ID", channel);
        TCAgent.setReportUncaughtExceptions(true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, lets classes from the secondary dex files
        // load during startup.
        MultiDex.install(this);
    }

    /**
     * HD root key derived from the stored mnemonic. It stays null when no mnemonic is stored or
     * derivation fails, and setmKey lets other code replace it.
     */
    private DeterministicKey mKey = null;

    public DeterministicKey getmKey() {
        return mKey;
    }

    public void setmKey(DeterministicKey mKey) {
        this.mKey = mKey;
    }

    private void initCrashReport() {
        String packageName = getPackageName();
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        // Uploads only from the main process, whose name equals the package name. A name that
        // cannot be read (null) also allows uploads, while "pkg:remote" against "pkg" turns them
        // off.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // Crash reports go to the wallet server's address (the setting easypay.server), not outside.
        CrashReport.setServerUrl(com.pellenex.easypay.api.ApiEngine.BASE_URL + "crash");
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", BuildConfig.DEBUG, strategy);
    }

    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            // cmdline holds NUL-terminated arguments with no newline, so readLine returns the
            // whole text. trim then strips the NUL characters, turning "pkg\0" into "pkg".
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Opens contact.db through ContactOpenHelper and keeps one session for the whole process.
     */
    private void setupDatabase() {
        // Replaces any session that getDaoInstant may already have created.
        ContactOpenHelper helper = new ContactOpenHelper(this, "contact.db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public static DaoSession getDaoInstant() {
        // Lazy fallback that opens the same database through the static instance; it only works
        // after onCreate has set instance.
        if (daoSession == null) {
            ContactOpenHelper helper = new ContactOpenHelper(instance, "contact.db", null);
            SQLiteDatabase db = helper.getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(db);
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    /**
     * Opens contact.db and keeps the stored contacts when a newer schema version upgrades it: only
     * the missing tables are created.
     */
    private static class ContactOpenHelper extends DaoMaster.OpenHelper {
        ContactOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Passing true creates only the tables that do not exist yet. Existing tables are left
            // untouched, so their columns are not altered.
            DaoMaster.createAllTables(db, true);
        }
    }

    public String getChannel() {
        String channel = "";
        try {
            // GET_META_DATA is required; without it info.metaData is not filled in.
            ApplicationInfo info = instance.getPackageManager().getApplicationInfo(instance.getPackageName(), PackageManager.GET_META_DATA);
            if (null != info) {
                if (null != info.metaData) {
                    channel = info.metaData.getString("CP_CHANNEL");
                    // Both a missing and an empty CP_CHANNEL end up as "", so this method never
                    // returns null.
                    if (TextUtils.isEmpty(channel) || channel.isEmpty()) {
                        channel = "";
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        L.d(TAG, "当前渠道为：" + channel);
        return channel;
    }

    /**
     * Null or empty messages are skipped, and any failure, such as there being no current
     * activity, is caught and printed.
     */
    public void toast(final String msg) {
        try {
            if (!TextUtils.isEmpty(msg))
                ToastDialog.showToast(AppManager.getAppManager().currentActivity(), msg);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void toast(final Activity activity,final String msg) {
        try {
            if (!TextUtils.isEmpty(msg))
                ToastDialog.showToast(activity, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Records that the cloud login is gone. A local login gets a dialog that can be cancelled by
     * touch, and its cancel action clears the phone flag, re-applies the skin and posts a
     * MyPageRefresh(true, 4) event. Otherwise the dialog cannot be cancelled by touch and its
     * cancel action does nothing.
     */
    public void showDialog507() {
        SpUtil.getInstance().putCloud(false);
        L.e(TAG,"云端是否登陆="+SpUtil.getInstance().isCloud());
        if(SpUtil.getInstance().isLocal()){
            showDialog507(AppManager.getAppManager().currentActivity().getResources().getString(R.string.no_expire),  AppManager.getAppManager().currentActivity().getResources().getString(R.string.str_login), AppManager.getAppManager().currentActivity().getResources().getString(R.string.str_cancel), true,
                    new PromptDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            if(SpUtil.getInstance().isLocal()){
                                SpUtil.getInstance().putIsPhone(false);
                                LoginConstant.initSkin();
                                EventBus.getDefault().post(new MessageEvent.MyPageRefresh(true,4));
                            }
                        }
                        @Override
                        public void onOkClick() {
                            // The current activity is finished after starting the login screen, so
                            // Back does not return to it.
                            Intent intent = new Intent(AppManager.getAppManager().currentActivity(), LoginHomeActivity.class);
                            AppManager.getAppManager().currentActivity().startActivity(intent);
                            AppManager.getAppManager().currentActivity().finish();
                        }
                    });
        }else {
            showDialog507(AppManager.getAppManager().currentActivity().getResources().getString(R.string.no_expire), AppManager.getAppManager().currentActivity().getResources().getString(R.string.str_login),  AppManager.getAppManager().currentActivity().getResources().getString(R.string.str_cancel), false,
                    new PromptDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                        }

                        @Override
                        public void onOkClick() {
                            Intent intent = new Intent(AppManager.getAppManager().currentActivity(), LoginHomeActivity.class);
                            AppManager.getAppManager().currentActivity().startActivity(intent);
                            AppManager.getAppManager().currentActivity().finish();
                        }
                    });
        }

    }
    /**
     * Always builds a fresh dialog on the current activity. Button names and the listener are set
     * only after show, and only when the dialog is not already showing.
     */
    private void showDialog507(String message,String ok,String cancel,boolean istouchCancel,PromptDialog.OnClickListener onClickListener) {
        try {
            if (promptDialog != null) {
                promptDialog.dismiss();
                promptDialog.cancel();
                promptDialog = null;
            }
            if (promptDialog == null) {
                promptDialog = new PromptDialog(AppManager.getAppManager().currentActivity(), "", message, istouchCancel);

            }
            if (!promptDialog.isShowing()) {
                promptDialog.show();
                promptDialog.setButtonName(ok,cancel);
                promptDialog.setOnClickListener(onClickListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
