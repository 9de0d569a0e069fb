/*
 * Landing screen with two entry rows. Each row skips straight to the home page when spUtil reports
 * the matching wallet mode and otherwise opens a login screen. While the activity is alive it
 * listens on the default EventBus and reapplies full-screen and light status-bar styling when a
 * type-1 theme event arrives.
 */
package com.pellenex.easypay.ui.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import butterknife.OnClick;

import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseActivity;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.constant.LoginConstant;
import com.pellenex.easypay.constant.MessageEvent;
import com.pellenex.easypay.ui.login.chainOn.LoginActivity;
import com.pellenex.easypay.ui.login.chainUn.UnderLoginActivity;
import com.pellenex.easypay.widget.StatusBarCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginHomeActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_home;
    }

    @Override
    protected void initListener() {

    }

    @SuppressLint("NewApi")
    @Override
    protected void initView() {

    }

    @OnClick({R.id.ll_down, R.id.ll_up})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.ll_down:
                //to Home page
                if (spUtil.isCloud()) {
                    LoginConstant.toHomePage(LoginHomeActivity.this, "云端钱包");
                    return;
                }
                startActivity(UnderLoginActivity.class);
                break;
            case R.id.ll_up:    //导入钱包 或是登录

                // In local mode the home page opens directly; otherwise LoginActivity is shown.
                if (spUtil.isLocal()) {
                    LoginConstant.toHomePage(LoginHomeActivity.this);
                    return;
                }

                startActivity(LoginActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a progress dialog titled with the str_import string; hideLoading dismisses it.
     */
    public void showLoading() {
        startProgressDialog(getString(R.string.str_import));
    }

    public void hideLoading() {
        stopProgressDialog();

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so the bus drops its reference
        // to this activity once it is destroyed.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageEvent.updateMeizuTheme event) {
        if (event == null) {
            return;
        }
        // Only type 1 triggers restyling; other types are ignored.
        if (event.getType() == 1) {
            try {
                // The event arrives on the main thread, so this Handler posts to the main looper.
                // The styling runs after a 100 ms delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StatusBarCompat.showFullScreen(LoginHomeActivity.this);
                        StatusBarCompat.statusBarLightMode(LoginHomeActivity.this);
                    }
                }, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
