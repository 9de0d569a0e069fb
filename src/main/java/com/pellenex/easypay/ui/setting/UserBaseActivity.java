/*
 * Turns an integer page type from the launching intent into one settings fragment and its title
 * string, then places that fragment in the fragments container. initView picks and commits the
 * page, and a type with no case closes the activity at once. The chosen fragment is kept in a
 * field, so later permission results and key presses can be passed on to it.
 */
package com.pellenex.easypay.ui.setting;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;

import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseActivity;
import com.pellenex.easypay.base.BaseFragment;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.constant.AppConstant;
import com.pellenex.easypay.ui.setting.fragment.AboutFragment;
import com.pellenex.easypay.ui.setting.fragment.BackupsWordFragment;
import com.pellenex.easypay.ui.setting.fragment.CloudBackPwdFragment;
import com.pellenex.easypay.ui.setting.fragment.FeedBackFragment;
import com.pellenex.easypay.ui.setting.fragment.HelpCenterFragment;
import com.pellenex.easypay.ui.setting.fragment.MessageFragment;
import com.pellenex.easypay.ui.setting.fragment.NoticeDetailFragment;
import com.pellenex.easypay.ui.setting.fragment.SettingLangFragment;
import com.pellenex.easypay.ui.setting.fragment.SettintCurrencyFragment;
import com.pellenex.easypay.ui.setting.fragment.UserAccountFragment;
import com.pellenex.easypay.ui.setting.fragment.WalletPwdSetFragment;
import com.pellenex.easypay.ui.setting.fragment.WebviewFragment;
import com.pellenex.easypay.ui.setting.help.QRcodeFragment;
import com.pellenex.easypay.ui.setting.help.TransferHelpFragment;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.widget.NormalTitleBar;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Hosts one settings page, chosen by the int extra USER_FRAG_TYPE. The intent's extras become the
 * page's arguments. TYPE keeps the type of the page being opened, for pages that serve several
 * types (WebviewFragment).
 */
public class UserBaseActivity extends BaseActivity {

    /**
     * Static, so it holds the type from whichever instance last ran initView until another one
     * overwrites it.
     */
    public static int TYPE = 0;

    private NormalTitleBar titleBar;
    /**
     * Stays null when the type matches no case; the permission and key handlers below check for
     * that.
     */
    private BaseFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_base;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        // With no extras the type is 0, which matches no case, so the activity finishes below.
        TYPE = bundle != null ? bundle.getInt(AppConstant.USER_FRAG_TYPE) : 0;
        L.i(className, "USER_FRAG_TYPE = " + TYPE);
        titleBar = (NormalTitleBar) findViewById(R.id.title_bar);
        // 0 means no title, and that hides the title bar further down.
        int title = 0;
        switch (TYPE) {
            case 1:
                fragment = new SettingLangFragment();
                title = R.string.str_title_language;
                break;
            case 2:
                // Types 2, 4 and 10 all open WebviewFragment and differ here only in title; the
                // type also reaches the fragment through its arguments and TYPE.
                fragment = new WebviewFragment();
                title = R.string.str_title_privacy;
                break;
            case 3:
                fragment = new HelpCenterFragment();
                title = R.string.str_title_help_center;
                break;
            case 4:
                fragment = new WebviewFragment();
                title = R.string.str_title_protocol;
                break;
            case 5:
                fragment = new FeedBackFragment();
                title = R.string.str_title_feedback;
                break;
            case 8:
                fragment = new AboutFragment();
                title = R.string.str_title_about;
                break;
            case 9:
                fragment = new WalletPwdSetFragment();
                title = R.string.str_title_security;
                break;
            case 10:
                fragment = new WebviewFragment();
                title = R.string.str_title_news_detail;
                break;
            case 11:
            // Both types leave title at 0.
            case 10601:
                // The message page has its own title bar.
                fragment = new MessageFragment();
                break;
            case 14:
                fragment = new UserAccountFragment();
                title = R.string.str_title_account;
                break;
            case 15:
                fragment = new SettintCurrencyFragment();
                title = R.string.str_title_currency;
                break;
            case 16:
                fragment = new CloudBackPwdFragment();
                title = R.string.str_title_find_pwd;
                break;
            case 31:
                fragment = new QRcodeFragment();
                title = R.string.str_title_help_scan;
                break;
            case 32:
                fragment = new TransferHelpFragment();
                title = R.string.settings_help_zz;
                break;
            case 91:
                fragment = new BackupsWordFragment();
                title = R.string.str_title_backup_word;
                break;
            case 101:
                // Only this case reads NOTICE_ID. bundle can't be null here, because a null bundle
                // gives type 0. A missing id reads as 0.
                fragment = new NoticeDetailFragment(bundle.getInt(AppConstant.NOTICE_ID));
                title = R.string.str_title_notice_detail;
                break;
        }
        // Reached for any type without a case, such as 0, 6 or 12. finish() alone doesn't end
        // initView, hence the return.
        if (fragment == null) {
            L.e(className, "no page for USER_FRAG_TYPE " + TYPE);
            finish();
            return;
        }
        if (title != 0) {
            titleBar.setTitleText(getString(title));
        } else {
            // The status bar spacer is hidden together with the bar, so no blank strip is left at
            // the top.
            titleBar.setStatusBarSpacerVisibility(false);
            titleBar.setVisibility(View.GONE);
        }
        // The whole extras bundle, USER_FRAG_TYPE included, becomes the page's arguments.
        fragment.setArguments(bundle);
        // replace removes whatever already sits in R.id.fragments before adding this page.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragments, fragment)
                .commit();
    }

    @Override
    protected void initListener() {
        // The back area in the title layout finishes this activity; it doesn't go through
        // onKeyDown.
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Hands the result to the page's EasyPermissions callbacks, whether the page asked on itself
     * (the fragment index rides in the high 16 bits of the code) or on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (fragment != null) {
            // Masking keeps the low 16 bits, so a page's request code 1 that arrives as 0x10001 is
            // matched as 1 again. The result goes to the fragment's callbacks only.
            EasyPermissions.onRequestPermissionsResult(requestCode & 0xffff, permissions, grantResults, fragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the cloud backup password page sees key presses. Its return value is ignored, so
        // the activity's default handling, such as back, still runs.
        if (fragment instanceof CloudBackPwdFragment) {
            ((CloudBackPwdFragment) fragment).onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
