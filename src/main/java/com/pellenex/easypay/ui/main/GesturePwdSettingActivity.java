/*
 * Shows a gesture-pattern screen that either records a new pattern or checks an entered one
 * against the stored pattern. initPatternLock picks the mode from the stored local password and
 * the SETTING_PWD_TYPE extra. Each finished pattern goes to onComplete: setting mode asks for the
 * pattern twice and saves it only when both entries match, and checking mode compares it with the
 * stored one. Failed checks lower a remaining-attempts count stored under GESTURE_PWD_COUNT, which
 * onResume reloads and checkAttemptsLeft turns into a dialog at zero. The type value also decides
 * where toPage goes and how the back key behaves.
 */
package com.pellenex.easypay.ui.main;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.pellenex.easypay.App;
import com.pellenex.easypay.R;
import com.pellenex.easypay.constant.UseConstant;
import com.pellenex.easypay.ui.login.LoginHomeActivity;
import com.pellenex.easypay.util.AppManager;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.SpUtil;
import com.pellenex.easypay.widget.NormalTitleBar;
import com.pellenex.easypay.widget.StatusBarCompat;
import com.pellenex.easypay.widget.dialog.PromptDialog;

import java.util.List;

public class GesturePwdSettingActivity extends AppCompatActivity {

    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.txt_tip)
    TextView txtTip;
    @BindView(R.id.pattern_lock_view)
    PatternLockView mPatternLockView;
    @BindView(R.id.tv_prɒmpt)
    TextView tv_prɒmpt;
    @BindView(R.id.tv_backs)
    TextView tv_backs;
    private String TAG = "GesturePwdSettingActivity";

    /**
     * 0 means a new pattern is being recorded and 1 means an entry is checked against the stored
     * one; it is set once in initPatternLock.
     */
    private int isSetPwd = 0;
    /**
     * First valid entry of a new pattern; it stays empty until that entry and is emptied again
     * when the second entry differs.
     */
    private String pwd = "";
    /**
     * Mode read from SETTING_PWD_TYPE, staying 1 if the extra is absent; type 1 opens MainActivity
     * after success, and types 2 and 3 change back-key handling.
     */
    private int type = 1;
    /**
     * Wrong checks left before the dialog appears; kept in preferences so a finished and recreated
     * screen continues from the saved value.
     */
    private int count = 5;
    /**
     * Time of the last back press in type 2, used for the 2500 ms double-press exit.
     */
    private long exitTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.statusBarLightMode(this);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        setContentView(R.layout.activity_setting_pwd);
        ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        initPatternLock();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume because onStop may have finished the previous instance, which
        // would otherwise restart from the field default of 5.
        count = (int) SpUtil.getInstance().get("GESTURE_PWD_COUNT", 5);
        L.d(TAG, "手势1 - onResume()");
        checkAttemptsLeft();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishes only when the stop comes from the app leaving the foreground or the screen
        // turning off, and flags that in App.wasInBackground; opening another screen of this app
        // while it stays in front keeps this one alive.
        if (!isAppOnForeground() || isScreenOFF()) {
            App.wasInBackground = true;
            finish();
            L.d(TAG, "手势 stop - 退出");
        }
    }

    protected void initPatternLock() {
        titleBar.setTvLeftVisiable(false);
        titleBar.setTitleText(getString(R.string.str_setting_pwd));
        try {
            // getExtras() can be null when no extras were passed; the exception is swallowed and
            // type keeps its default of 1.
            type = getIntent().getExtras().getInt("SETTING_PWD_TYPE");
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        // A stored local password of "0" counts as no pattern yet, so setting mode is used
        // whatever the type.
        if (SpUtil.getInstance().getLocalPwd().equals("0")) {
            titleBar.setTitleText(getString(R.string.set_graph_pwd));
            tv_prɒmpt.setText(getString(R.string.set_graph_pwd));
            isSetPwd = 0;
        } else if (type==3) {
            titleBar.setTitleText(getString(R.string.set_graph_pwd_u));
            tv_prɒmpt.setText(getString(R.string.set_graph_pwd_u));
            isSetPwd = 0;
            titleBar.setTvLeftVisiable(true);
        } else {
            titleBar.setTitleText(getString(R.string.check_pwd));
            tv_prɒmpt.setText(getString(R.string.check_pwd));
            isSetPwd = 1;
        }

        mPatternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                // The length checks below apply to this string form of the drawn dots.
                String patternString = PatternLockUtils.patternToString(mPatternLockView, pattern);
                L.d(getClass().getName(), "Pattern complete: " + patternString);
                if (isSetPwd == 0) {
                    //设置
                    if (patternString.length() < 4) {         //最少连接的个数，少于某位数执行相关操作
                        tv_prɒmpt.setText(getString(R.string.set_pwd_4));
                    } else if (pwd == "") {                    //第一次设置
                        pwd = patternString;
                        tv_prɒmpt.setText(getString(R.string.re_set_graph_pwd));
                    } else if (pwd.equals(patternString)) {    //第二次设置，并且与第一次相同
                        tv_prɒmpt.setText(getString(R.string.set_success));
                        SpUtil.getInstance().setLocalPwd(patternString);
                        SpUtil.getInstance().put("GESTURE_PWD_COUNT", 5);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                toPage();
                            }
                        }, 400);
                    } else {                                //第二次设置，但与第一次不同
                        // A mismatch drops the first entry, so the next pattern starts a new pair.
                        tv_prɒmpt.setText(getString(R.string.set_pwd_again));
                        pwd = "";
                    }
                } else if (isSetPwd == 1) {
                    //检验
                    if (patternString.length() < 4) {    //最少连接的个数，少于某位数执行相关操作
                        tv_prɒmpt.setText(getString(R.string.set_pwd_4));
                    } else if (SpUtil.getInstance().getLocalPwd().equals(patternString)) {
                        tv_prɒmpt.setText(getString(R.string.set_check_success));
                        toPage();
                        SpUtil.getInstance().put("GESTURE_PWD_COUNT", 5);
                    } else {
                        // Each wrong pattern costs one attempt, saved at once so leaving and
                        // returning does not restore it; from 5, the fifth wrong entry reaches 0
                        // and opens the dialog.
                        count--;
                        String errorText = getString(R.string.error_password);
                        tv_prɒmpt.setText(errorText);
                        SpUtil.getInstance().put("GESTURE_PWD_COUNT", count);
                        checkAttemptsLeft();
                    }
                }
                // Runs after every completed pattern in any branch, clearing the drawn dots 300 ms
                // later; the null check covers the view field having been cleared by unbind.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPatternLockView != null) mPatternLockView.clearPattern();
                    }
                }, 300);
            }

            @Override
            public void onCleared() {
            }
        });
    }

    /**
     * Only type 1 moves on to MainActivity; other types just close and return to the screen that
     * opened this one.
     */
    private void toPage() {
        if (type == 1) {
            startActivity(MainActivity.class);
        }
        finish();
    }

    private void checkAttemptsLeft() {
        // Negative counts are clamped to 0. Because onResume also calls this, the dialog reappears
        // on each resume while the stored count stays 0.
        if (count <= 0) {
            count = 0;
            showDialog();
        }
    }

    private void showDialog() {
        PromptDialog dialog = new PromptDialog(this, "", getString(R.string.str_dialog_pwd_error), false);
        dialog.show();
        dialog.setButtonName(getString(R.string.btn_import_wallet), getString(R.string.str_cancel));
        // onClick exits the app through AppManager; onOkClick logs out, restores the stored count
        // to 5 and opens LoginHomeActivity after 300 ms.
        dialog.setOnClickListener(new PromptDialog.OnClickListener() {
            @Override
            public void onClick() {
                AppManager.appExit(GesturePwdSettingActivity.this, false);
            }

            @Override
            public void onOkClick() {
                UseConstant.logOut();
                SpUtil.getInstance().put("GESTURE_PWD_COUNT", 5);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(GesturePwdSettingActivity.this, LoginHomeActivity.class);
                        startActivity(intent);
                    }
                }, 300);
            }
        });
    }

    @OnClick({R.id.ll_back, R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // The title-bar back only closes type 3; for other types the tap does nothing, and
                // tv_skip has no action.
                if (type == 3) {
                    finish();
                }
                break;
            case R.id.tv_skip:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean issuper = true;
        // Type 3 closes on back, turns the gesture setting off with putGesturePwd(false) and still
        // passes the key to the superclass. Types 1 and 2 return true without calling super, so
        // the system back action never runs there.
        if (type == 3) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                SpUtil.getInstance().putGesturePwd(false);
            }
            issuper = super.onKeyDown(keyCode, event);
        } else if (type == 2) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
                // exitTime starts at 0, so the first press always shows the toast; a second press
                // within 2500 ms of it finishes all activities and exits 300 ms later, while a
                // later one shows the toast again.
                if ((System.currentTimeMillis() - exitTime) > 2500) {
                    App.getInstance().toast(this, getString(R.string.str_out_app));
                    exitTime = System.currentTimeMillis();
                } else {
                    AppManager.getAppManager();
                    AppManager.finishAllActivity();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            AppManager.appExit(GesturePwdSettingActivity.this, false);
                        }
                    }, 300);
                }
            }
            return issuper;
        } else if (type == 1) {
            return issuper;
        } else {
            issuper = super.onKeyDown(keyCode, event);
        }
        return issuper;
    }

    public void startActivity(Class<?> claz) {
        this.startActivity(claz, null);
    }

    /**
     * Extras are attached only when a bundle is given; the one-argument form passes null.
     */
    public void startActivity(Class<?> claz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, claz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.startActivity(intent);
    }

    /**
     * Looks for a running process named like this package with foreground importance; a null
     * process list counts as not in front.
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    private boolean isScreenOFF() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A screen that is not on counts as off, which makes onStop finish this screen.
        return !powerManager.isScreenOn();
    }
}
