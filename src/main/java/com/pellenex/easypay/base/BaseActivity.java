/*
 * Common base for the app's activities that fixes the order of setup and adds shared navigation,
 * toast, progress-dialog, back-key and lock-screen behaviour. onCreate first registers the
 * activity with AppManager, hides the action bar, locks portrait and styles the status bar, and
 * only then inflates the layout. It then creates and attaches the presenter, binds views with
 * ButterKnife, and finally calls the subclass's initView and initListener. onStop sets
 * App.wasInBackground when the app leaves the foreground or the screen goes off. onResume consumes
 * that flag, or App.isFirstStart, to send the user to face or gesture verification. onDestroy
 * detaches the presenter and removes the activity from AppManager.
 */
package com.pellenex.easypay.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.pellenex.easypay.App;
import com.pellenex.easypay.R;
import com.pellenex.easypay.base.impl.IView;
import com.pellenex.easypay.ui.baiduface.DetectLoginActivity;
import com.pellenex.easypay.ui.contacts.ContactsDetailActivity;
import com.pellenex.easypay.ui.login.chainOn.CheckWalletActivity;
import com.pellenex.easypay.ui.login.chainOn.CreateWalletActivity;
import com.pellenex.easypay.ui.login.chainOn.LoginActivity;
import com.pellenex.easypay.ui.main.GesturePwdSettingActivity;
import com.pellenex.easypay.ui.main.LoadingActivity;
import com.pellenex.easypay.ui.main.MainActivity;
import com.pellenex.easypay.ui.wallet.AcceptActivity;
import com.pellenex.easypay.ui.wallet.SendOutActivity;
import com.pellenex.easypay.ui.wallet.TransactionPwdSettingActivity;
import com.pellenex.easypay.ui.wallet.TransactionPwdUpdateActivity;
import com.pellenex.easypay.ui.wallet.addCurrency.AddCurrencyActivity;
import com.pellenex.easypay.ui.wallet.newTransferList.TransferListActivity;
import com.pellenex.easypay.util.AppManager;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.SpUtil;
import com.pellenex.easypay.util.TCAgentUtil;
import com.pellenex.easypay.widget.StatusBarCompat;
import com.pellenex.easypay.widget.dialog.LoadingDialog;
import com.pellenex.easypay.widget.dialog.ToastDialog;

import java.util.List;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements IView{
    protected P presenter;
    protected View rootView;
    private boolean isConfigChange = false;
    /**
     * Holds the runtime subclass's simple name, which onResume passes to L.d as the tag.
     */
    protected final String className = getClass().getSimpleName();
    public SpUtil spUtil;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doBeforeSetcontentView();
        setContentView(getView());
        // The presenter is created after the layout exists and attached before ButterKnife.bind.
        // By initView, the views, presenter and spUtil are all ready.
        presenter = createPresenter();
        initCommonData();
        ButterKnife.bind(this);
        // spUtil must be set before initView and before any key event or resume, because onKeyDown
        // and toPwd read it.
        spUtil = SpUtil.getInstance();
        initView();
        initListener();
    }
    protected abstract int getLayoutId();
    protected abstract P createPresenter();
    protected abstract void initView();
    protected abstract void initListener();

    private void initCommonData() {
        if(presenter != null){
            presenter.attachView(this);
        }
    }

    /**
     * 在调用setContentView()之前调用的一些配置
     */
    private void doBeforeSetcontentView(){
        // The matching removal happens in onDestroy and is skipped after a configuration change.
        AppManager.getAppManager().addActivity(this);
        // 把actionBar隐藏
        if(getSupportActionBar()!=null){
            getSupportActionBar().hide();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setStatusBarColor();
    }
    public void setStatusBarColor() {
        StatusBarCompat.showFullScreen(this);
        StatusBarCompat.statusBarLightMode(this);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
    }
    public View getView(){
        // Inflated with a null parent, so the root's layout params are not resolved against a
        // container. rootView keeps the inflated view for subclasses.
        rootView = View.inflate(this,getLayoutId(),null);
        return rootView;
    }
    /**
     * 显示Toast
     * @param msg
     */
    public void toast(String msg){
        try {
            // A null or empty message shows nothing, and any exception from ToastDialog is only
            // printed.
            if (!TextUtils.isEmpty(msg)) {
                ToastDialog.showToast(this, msg);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * xx 跳转
     * @param clazz
     */
    public void startActivity(Class<?> clazz){
        startActivity(clazz , null );
    }
    /**
     * xx 跳转，有返回值
     * @param clazz
     */
    public void startActivityForResult(Class<?> clazz, int requestCode){
        startActivityForResult(clazz,null,requestCode);
    }
    /**
     * xx 跳转，有返回值
     * @param clazz
     * @param bundle
     */
    public void startActivityForResult(Class<?> clazz , Bundle bundle , int requestCode) {
        Intent intent = new Intent();
        // These class-based helpers build an explicit Intent and pass it to the platform
        // overloads; a null bundle adds no extras.
        intent.setClass(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent,requestCode);
    }
    /**
     * xx 跳转
     * @param clazz
     * @param bundle
     */
    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
    /**
     * 显示进度条
     */
    public void startProgressDialog(String message){
        // A null or empty message shows the default loading dialog; otherwise the message is
        // passed with the extra argument true.
        if(TextUtils.isEmpty(message)){
            LoadingDialog.showDialogForLoading(this);
        }else{
            LoadingDialog.showDialogForLoading(this, message, true);
        }
    }



    /**
     * 停止转动的对话框
     */
    public void stopProgressDialog() {
        LoadingDialog.cancelDialogForLoading();
    }
    /**
     * 不退出APP 安全退出。
     */
    private long exitTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down action gets special handling here; every other key falls
        // through to the default.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (this instanceof MainActivity) { // Home页面
                // Measured from the last press that showed the toast. For example, presses 2000 ms
                // apart exit the app, while presses 3000 ms apart only show the toast again and
                // restart the window.
                if ((System.currentTimeMillis() - exitTime) > 2500) { // 双击退出APP
                    Toast.makeText(this, getString(R.string.str_out_app), Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    exit();
                }
                // Returning true consumes the press, so MainActivity is never closed by the
                // default back handling.
                return true;
            }
            if (this instanceof TransactionPwdSettingActivity) {// 重置那页
                // Pressing back on this screen turns the face password flag off, and the default
                // back handling still runs afterwards.
                spUtil.putFacePwd(false);
            }
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {//home
            // Marks the app as backgrounded, so the next onResume outside LoadingActivity asks for
            // verification.
            App.wasInBackground = true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 安全退出
     */
    public void exit() {
        AppManager.appExit(this, false);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // onDestroy reads this flag to leave the activity registered in AppManager when it is
        // recreated for a configuration change.
        isConfigChange = true;
    }
    /**
     * When App.wasInBackground (set on background or screen off) or App.isFirstStart is set, the flag is cleared
     * before toPwd, so only the first activity resumed afterwards prompts. LoadingActivity never
     * prompts. Any exception here, including from toPwd, is only logged.
     */
    @Override
    protected void onResume() {
        super.onResume();
        L.d(className, "手势 - onResume()");
        try {
            if (!(this instanceof LoadingActivity)) {
                if (App.wasInBackground) {
                    App.wasInBackground = false;
                    toPwd();
                } else if (App.isFirstStart) {
                    App.isFirstStart = false;
                    toPwd();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Face verification takes priority. If getFacePwd is set, DetectLoginActivity opens. Otherwise
     * GesturePwdSettingActivity opens with SETTING_PWD_TYPE 2, but only when the local password is
     * not "0" and the gesture flag is set. In either case, a TransactionPwdUpdateActivity finishes
     * itself before the prompt opens.
     */
    private void toPwd() {
        boolean gesturePwd = spUtil.getGesturePwd();
        if (spUtil.getFacePwd()) {
            if (this instanceof TransactionPwdUpdateActivity) {
                finish();
            }
            Intent intent = new Intent(this, DetectLoginActivity.class);
            startActivity(intent);
        } else {
            if (!SpUtil.getInstance().getLocalPwd().equals("0")) {
                if (gesturePwd) { // 手势
                    if (this instanceof TransactionPwdUpdateActivity) {
                        finish();
                    }
                    // 弹出输入框
                    Bundle bundle = new Bundle();
                    bundle.putInt("SETTING_PWD_TYPE", 2);
                    startActivity(GesturePwdSettingActivity.class, bundle);
                }
            }
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // LoadingActivity never sets the flag, which matches onResume never prompting on it.
        if (!(this instanceof LoadingActivity)) {
            if(this instanceof LoginActivity){
                TCAgentUtil.onPageEnd(this, "创建导入");
            }
            // Either condition marks the app as backgrounded, so the next resumed activity that is
            // not LoadingActivity prompts.
            if (!isAppOnForeground() || isScreenOFF()) {
                App.wasInBackground = true;
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each listed screen reports its page end under a fixed name. Only the first matching type
        // reports, and other activities report nothing here.
        if(this instanceof CreateWalletActivity){
            TCAgentUtil.onPageEnd(this,"创建钱包");
        }else if(this instanceof CheckWalletActivity){
            TCAgentUtil.onPageEnd(this,"确认助记词");
        }else if(this instanceof AcceptActivity){
            TCAgentUtil.onPageEnd(this,"转入页面");
        }else  if(this instanceof SendOutActivity){
            TCAgentUtil.onPageEnd(this,"转出页面");
        }else  if(this instanceof TransferListActivity){
            TCAgentUtil.onPageEnd(this,"交易记录页面");
        }else  if(this instanceof AddCurrencyActivity){
            TCAgentUtil.onPageEnd(this,"添加币种页面");
        }else  if(this instanceof ContactsDetailActivity){
            TCAgentUtil.onPageEnd(this,"联系人详情");
        }
        if(presenter!=null){
            presenter.detachView();
        }
        //只有当配置不同时不执行这
        if (!isConfigChange){
            AppManager.getAppManager().finishActivity(this);
        }
    }

    /**
     * 判断应用是否在前台
     */
    public boolean isAppOnForeground() {
        // Looks for the app's own process with foreground importance among the running processes.
        // A null list counts as not in the foreground.
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断屏幕是否息屏
     */
    private boolean isScreenOFF() {
        PowerManager powerManager = (PowerManager) this.getSystemService(
                Context.POWER_SERVICE);
        // The screen counts as off whenever PowerManager.isScreenOn returns false.
        return !powerManager.isScreenOn();
    }
}
