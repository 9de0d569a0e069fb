/*
 * Shows a splash screen with the app version, then routes the user on by stored login state after
 * 1800 ms. initView sets the app language and schedules toMain, and initListener fills the version
 * label. toMain opens the main flow when a cloud or local wallet is recorded, first restoring the
 * deterministic key from a stored mnemonic if the app holds none; otherwise it opens the login
 * home. onDestroy drops the pending callback.
 */
package com.pellenex.easypay.ui.main;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.pellenex.easypay.App;
import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseActivity;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.constant.LoginConstant;
import com.pellenex.easypay.constant.UseConstant;
import com.pellenex.easypay.ui.login.LoginHomeActivity;
import com.pellenex.easypay.util.I18NUtils;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.SpUtil;

/**
 * <p>Description    : 启动页闪屏 </p>
 */
public class LoadingActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tv_version;
    private final Handler handler = new Handler();

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created; this screen only shows the version and navigates.
        return null;
    }



    @Override
    protected void initListener() {
        String versionName = getVersionName();
        try {
            // Keeps the first five characters, so "2.3.4-release" is shown as "2.3.4"; a shorter
            // name makes substring throw, and the full name is kept.
            versionName = versionName.substring(0, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_version.setText(getString(R.string.version)+":"+ versionName);
    }

    private void toMain() {
        boolean isCloud = spUtil.isCloud();
        boolean isLocal = spUtil.isLocal();
        L.e(className,"isCloud = "+isCloud+" isLocal = "+isLocal);
        if (isCloud||isLocal) {
            // The key is rebuilt only when App has none and a non-empty mnemonic is stored;
            // otherwise navigation goes ahead without it.
            if(App.getInstance().getmKey()==null){
                if(!TextUtils.isEmpty((String) SpUtil.getInstance().get("USER_MNEMONIC",""))){
                    UseConstant.setDeterministicKey();
                }
            }
            toMainPage(MainActivity.class);
        }else{
            toHomePage();
        }
    }

    /**
     * <p>Description  : 进入  <p>
     */
    private void toMainPage(Class activity) {
        // Phone accounts go through LoginConstant.toHomePage instead of the given class; both
        // paths finish the splash so back does not return to it.
        if (spUtil.isPhone()) {
            LoginConstant.toHomePage(this, "云端钱包");
        } else {
            Intent intent = new Intent(this, activity);
            startActivity(intent);
        }
        finish();
    }

    /**
     * <p>Description  : 进入首页  <p>
     */
    private void toHomePage() {
        Intent intent = new Intent(this, LoginHomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void initView() {
        I18NUtils.changeAppLanguage(this);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toMain();
            }
        }, 1800);
    }

    @Override
    protected void onDestroy() {
        // Stops a pending toMain from running after the screen is gone, for example if the user
        // leaves within the 1800 ms wait.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public Resources getResource() {
        return App.getInstance().getResources();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loading;
    }

    //获取当前软件版本号
    private String getVersionName() {
        PackageManager packageManager = getPackageManager();
        // Stays empty if the package lookup fails, which then makes the substring in initListener
        // throw.
        String versionName = "";
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

}
