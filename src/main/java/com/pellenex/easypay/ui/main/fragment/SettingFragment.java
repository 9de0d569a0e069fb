/*
 * Shows a wallet settings screen whose rows switch between a cloud section and a local section
 * according to the login flags in spUtil, and sends each tapped row to another screen, a dialog or
 * a presenter call. getUserInfo redraws row visibility, the avatar and the currency label from
 * those flags. For the cloud section it also asks the SettingFPresenter for the profile, which
 * comes back through success or fail. Payment-password checks go out through the presenter and
 * return in returnCheckPwd, which opens the password popup, a prompt, or the update or setup
 * activity; a result with request code 3 then leads on to the backup page. The fragment registers
 * with the default EventBus in onCreate and unregisters in onDestroy, and its subscribers update
 * the avatar, name and arc view on the main thread.
 */
package com.pellenex.easypay.ui.main.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.R;
import com.pellenex.easypay.api.ApiEngine;
import com.pellenex.easypay.base.BaseFragment;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.bean.user.UserInfoBean;
import com.pellenex.easypay.constant.AppConstant;
import com.pellenex.easypay.constant.LoginConstant;
import com.pellenex.easypay.constant.MessageEvent;
import com.pellenex.easypay.ui.contacts.ContactsMainActivity;
import com.pellenex.easypay.ui.main.WebBannerActivity;
import com.pellenex.easypay.ui.main.contract.SettingFContract;
import com.pellenex.easypay.ui.main.presenter.SettingFPresenter;
import com.pellenex.easypay.ui.main.widget.ArcView;
import com.pellenex.easypay.ui.setting.UserBaseActivity;
import com.pellenex.easypay.ui.wallet.TransactionPwdSettingActivity;
import com.pellenex.easypay.ui.wallet.TransactionPwdUpdateActivity;
import com.pellenex.easypay.util.GlideUtils;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.SpUtil;
import com.pellenex.easypay.util.TCAgentUtil;
import com.pellenex.easypay.view.CircleImageView;
import com.pellenex.easypay.widget.SettingItemView;
import com.pellenex.easypay.widget.dialog.PromptDialog;
import com.pellenex.easypay.widget.popup.PopupUtil;
import com.pellenex.easypay.widget.popup.TransPwdView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingFragment extends BaseFragment implements SettingFContract.View {
    @BindView(R.id.arc_view)
    ArcView arcView;

    @BindView(R.id.iv_user_code)
    ImageView iv_user_code;

    @BindView(R.id.civ_user_code)
    CircleImageView civ_user_code;

    @BindView(R.id.sv_out_account)
    SettingItemView sv_out_account;

    @BindView(R.id.tv_my_name)
    TextView tv_my_name;

    //云钱包设置项
    @BindView(R.id.sv_invitation_code)
    SettingItemView sv_invitation_code;

    @BindView(R.id.sv_cloud_login)
    SettingItemView sv_cloud_login;

    @BindView(R.id.coord_container)
    ScrollView coord_container;//滚动视图

    @BindView(R.id.sv_currency)
    SettingItemView sv_currency;

    @BindView(R.id.rl_cloud_pwd)
    RelativeLayout rl_cloud_pwd;//云钱包修改密码

    //本地钱包设置项
    @BindView(R.id.sv_import_wallet)
    SettingItemView sv_import_wallet;

    @BindView(R.id.sv_delete_wallet)
    SettingItemView sv_delete_wallet;

    @BindView(R.id.sv_backup_word)
    SettingItemView sv_backup_word;

    @BindView(R.id.rl_local_pwd)
    RelativeLayout rl_local_pwd;//本地钱包修改密码

    @BindView(R.id.ll_cloud)
    LinearLayout ll_cloud;//云钱包的设置项

    @BindView(R.id.ll_local)
    LinearLayout ll_local;//本地钱包的设置项

    @BindView(R.id.sv_language)
    SettingItemView sv_language;//语言切换

    /**
     * Last avatar URL taken from success. It starts empty, is replaced only by a non-empty icon,
     * and is passed along when the profile page is opened.
     */
    private String url_icon = "";

    /**
     * Static, so one value is shared by every instance and can be read as SettingFragment.ON_PAGE.
     * The password and backup clicks set it before asking the presenter to check the payment
     * password.
     */
    public static int ON_PAGE = 1;//1wei 在云页面 2 wei在本地页面

    /**
     * These values must stay equal to the literal case labels 1 and 2 in returnCheckPwd. That
     * switch does not refer to these fields.
     */
    public int CHECK_TYPE_BACKUP = 1; //检查是否设置支付密码 备份助记词
    public int CHECK_TYPE_LOCALPWD = 2; //检查是否设置支付密码 进入修改本地密码

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createSettingPresenter();
    }

    /**
     * Kept apart from createPresenter so the concrete SettingFPresenter type is built in one
     * place; every later use casts the BasePresenter field back to SettingFPresenter.
     */
    protected SettingFPresenter createSettingPresenter() {
        return new SettingFPresenter(this);
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    protected void initData() {
    }


    /**
     * Rebuilds the screen from three independent flags: isCloud decides the cloud-account rows,
     * isLocal the local-wallet rows, and isPhone which of the two sections is shown. For example,
     * isCloud true, isLocal false and isPhone true shows the cloud section with the logout and
     * invitation rows, hides the cloud login row, and then requests the profile from the
     * presenter.
     */
    public void getUserInfo() {
        L.d(className, "getUserInfo(); =云端是否登陆" + spUtil.isCloud() +
                ";本地是否登陆=" + spUtil.isLocal() + ";当前是否云端钱包" + spUtil.isPhone());
        coord_container.scrollTo(0, 0);//滚动到最上使用
        // SettingItemView rows take a boolean here, while the RelativeLayout rows take View
        // constants; in each branch the login row is set opposite to the account rows.
        if (spUtil.isCloud()) {
            sv_cloud_login.setVisibility(false);
            rl_cloud_pwd.setVisibility(View.VISIBLE);
            sv_out_account.setVisibility(true);//退出账号
            sv_invitation_code.setVisibility(true);//邀请吗
        } else {
            sv_cloud_login.setVisibility(true);
            rl_cloud_pwd.setVisibility(View.GONE);
            sv_out_account.setVisibility(false);//退出账号
            sv_invitation_code.setVisibility(false);//邀请吗
        }
        if (spUtil.isLocal()) {
            sv_import_wallet.setVisibility(false);
            rl_local_pwd.setVisibility(View.VISIBLE);
            sv_backup_word.setVisibility(true);//备份助记词
            sv_delete_wallet.setVisibility(true);//删除钱包
        } else {
            sv_import_wallet.setVisibility(true);
            rl_local_pwd.setVisibility(View.GONE);
            sv_backup_word.setVisibility(false);//备份助记词
            sv_delete_wallet.setVisibility(false);//删除钱包
        }
        // Only the cloud section loads a remote profile; the local section always shows the app
        // logo in the circle view and never calls the presenter.
        if (spUtil.isPhone()) {
            ll_cloud.setVisibility(View.VISIBLE);
            ll_local.setVisibility(View.GONE);
            // url_icon stays empty until success gets a non-empty icon. Until then the cloud view
            // shows the default avatar.
            if (TextUtils.isEmpty(url_icon)) {
                iv_user_code.setVisibility(View.GONE);
                civ_user_code.setVisibility(View.VISIBLE);
                civ_user_code.setImageDrawable(getResources().getDrawable(R.mipmap.ic_my_icon));
            } else {
                civ_user_code.setVisibility(View.GONE);
                iv_user_code.setVisibility(View.VISIBLE);
                GlideUtils.showImageViewToCircle(getActivity(), R.mipmap.ic_my_icon, url_icon, iv_user_code);
            }
            // The presenter answers later through success or fail, so the avatar drawn just above
            // may be replaced when the profile arrives.
            if (presenter != null) {
                ((SettingFPresenter) presenter).getUserInfo();
            }
        } else {
            ll_cloud.setVisibility(View.GONE);
            ll_local.setVisibility(View.VISIBLE);
            iv_user_code.setVisibility(View.GONE);
            civ_user_code.setVisibility(View.VISIBLE);
            civ_user_code.setImageDrawable(getResources().getDrawable(R.mipmap.ic_logo));
        }
        // A missing key defaults to 1, so a fresh install shows the US dollar label; any stored
        // value other than 1 shows the RMB label.
        int currency = (int) SpUtil.getInstance().get("APP_CURRENCY", 1);
        if (currency == 1) {
            sv_currency.setRightText(getString(R.string.str_USA));
        } else {
            sv_currency.setRightText(getString(R.string.str_rmb));
        }
    }


    @SuppressLint("ResourceType")
    @Override
    protected void initView() {
        // Matches by substring, so a locale string such as zh_CN or zh_TW shows the Chinese label
        // and anything else shows English.
        if (SpUtil.getInstance().getLocalLanguage().contains("zh")) {
            sv_language.setRightText(getString(R.string.str_chinese));
        } else {
            sv_language.setRightText(getString(R.string.str_english));
        }
    }


    @OnClick({R.id.civ_user_code, R.id.sv_address, R.id.sv_pwd_setting,
            R.id.iv_user_code, R.id.sv_currency, R.id.sv_language, R.id.sv_help_center, R.id.rl_local_pwd,
            R.id.sv_delete_wallet, R.id.sv_my, R.id.sv_protocol, R.id.image_right, R.id.rl_cloud_pwd,
            R.id.sv_feedback, R.id.sv_invitation_code, R.id.sv_backup_word, R.id.sv_privacy_clause,
            R.id.sv_cloud_login, R.id.sv_import_wallet, R.id.sv_out_account, R.id.tv_cloud_data
    })
    public void onViewClicked(View view) {
        // One Bundle per click; the USER_FRAG_TYPE number put in it selects the page
        // UserBaseActivity opens, e.g. 15 for currency, 5 for feedback, 3 for the help center.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // The cloud-data and both avatar ids fall through to one branch. It opens the profile
            // page (type 14) only when the cloud section is active, passing the shown name and the
            // current url_icon.
            case R.id.tv_cloud_data://云钱包
            case R.id.civ_user_code:
            case R.id.iv_user_code:
                if (spUtil.isPhone()) {
                    String name = tv_my_name.getText().toString().trim();
                    bundle.putInt("USER_FRAG_TYPE", 14);
                    bundle.putString(AppConstant.MY_ACCOUNT_NAME, name);
                    bundle.putString(AppConstant.MY_ACCOUNT_ICON, url_icon);
                    startActivity(UserBaseActivity.class, bundle);
                }
                break;
            case R.id.image_right:
                bundle.putInt("USER_FRAG_TYPE", 11);
                startActivity(UserBaseActivity.class, bundle);
                break;
            case R.id.rl_cloud_pwd: //修改云钱包交易密码
                ON_PAGE = 1;
                // Passes CHECK_TYPE_LOCALPWD (2) for the cloud wallet too, so the presenter's
                // answer is handled by case 2 of returnCheckPwd and leads to the password update
                // or setup activity.
                if (presenter != null) {
                    ((SettingFPresenter) presenter).checkSetPwd2(true, CHECK_TYPE_LOCALPWD);//修改云钱包密码
                }
                break;
            case R.id.rl_local_pwd: //修改本地钱包交易密码
                ON_PAGE = 2;
                if (presenter != null) {
                    ((SettingFPresenter) presenter).checkSetPwd(true, CHECK_TYPE_LOCALPWD);//修改本地密码
                }
                break;
            case R.id.sv_address:
                // The address book opens only when at least one wallet, cloud or local, is logged
                // in; otherwise the tap does nothing.
                if (spUtil.isCloud() || spUtil.isLocal()) {//云钱包或者本地钱包
                    startActivity(ContactsMainActivity.class);
                }
                break;
            case R.id.sv_backup_word://进入助记词备份第一个页面
                ON_PAGE = 2;
                if (presenter != null) {//检查是否设置支付密码
                    ((SettingFPresenter) presenter).checkSetPwd(true, CHECK_TYPE_BACKUP);
                }
                break;
            case R.id.sv_cloud_login: //进入登录页面
                LoginConstant.toCloudPage(getActivity());
                break;
            case R.id.sv_currency: //切换货币
                bundle.putInt("USER_FRAG_TYPE", 15);
                startActivity(UserBaseActivity.class, bundle);
                break;
            case R.id.sv_delete_wallet://删除钱包
                LoginConstant.deleteWallet(getActivity());
                break;
            case R.id.sv_feedback://意见反馈
                bundle.putInt("USER_FRAG_TYPE", 5);
                startActivity(UserBaseActivity.class, bundle);
                TCAgentUtil.onEvent(getActivity(), "意见反馈");
                break;
            case R.id.sv_help_center://帮助中心
                bundle.putInt("USER_FRAG_TYPE", 3);
                startActivity(UserBaseActivity.class, bundle);
                break;
            case R.id.sv_import_wallet://导入钱包
                LoginConstant.toLocalPage(getActivity());
                break;
            case R.id.sv_invitation_code: //邀请链接
                Bundle bundle_banner = new Bundle();
                String webUrl = "";
                // A BASE_URL containing the tested host gets the fixed invitation page. Any other
                // base has "invitation" appended as is, so the path reads .../invitation only when
                // BASE_URL ends with a slash.
                if (ApiEngine.BASE_URL.contains("api.wallet.example")) {
                    webUrl = "https://app.wallet.example/invitation/";
                } else {
                    webUrl = ApiEngine.BASE_URL + "invitation";
                }

                bundle_banner.putString("banner_url", webUrl);
                startActivity(WebBannerActivity.class, bundle_banner);
                break;
            case R.id.sv_language://语言切换
                bundle.putInt("USER_FRAG_TYPE", 1);
                startActivity(UserBaseActivity.class, bundle);
                TCAgentUtil.onEvent(getActivity(), "语言切换");
                break;
            case R.id.sv_my://关于我们
                bundle.putInt("USER_FRAG_TYPE", 8);
                startActivity(UserBaseActivity.class, bundle);
                TCAgentUtil.onEvent(getActivity(), "关于我们");
                break;
            case R.id.sv_out_account://退出账户
                logoutDialog();
                break;
            case R.id.sv_privacy_clause:
                bundle.putInt("USER_FRAG_TYPE", 2);
                startActivity(UserBaseActivity.class, bundle);
                break;
            case R.id.sv_protocol: //服务协议
                bundle.putInt("USER_FRAG_TYPE", 4);
                startActivity(UserBaseActivity.class, bundle);
                TCAgentUtil.onEvent(getActivity(), "服务协议");
                break;
            case R.id.sv_pwd_setting://安全设置
                bundle.putInt("USER_FRAG_TYPE", 9);
                startActivity(UserBaseActivity.class, bundle);
                TCAgentUtil.onEvent(getActivity(), "安全设置");
                break;
        }
    }

    /**
     * 退出账户
     */
    private void logoutDialog() {
        // Button names are set after show(), with cancel first and confirm second. Only onClick
        // acts, asking the presenter to log out of the cloud account with true; onOkClick is left
        // empty.
        PromptDialog dialog = new PromptDialog(getActivity(), "", getActivity().getString(R.string.str_out_account_ok), true);
        dialog.show();
        dialog.setButtonName(getActivity().getString(R.string.str_cancel), getActivity().getString(R.string.str_ensure));
        dialog.setOnClickListener(new PromptDialog.OnClickListener() {
            @Override
            public void onOkClick() {

            }

            @Override
            public void onClick() {
                if (presenter != null) {//云端退出
                    ((SettingFPresenter) presenter).logout(true);
                }
            }
        });
    }

    @Override
    public void showLoading() {
        startProgressDialog("");
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    /**
     * Called by the presenter with the profile. A null bean is treated as a lost session and calls
     * LoginConstant.outAccount. A non-null bean must carry non-null data, since getData() is
     * dereferenced without a check.
     */
    @Override
    public void success(UserInfoBean bean) {
        if (bean != null) {
            String nickname = bean.getData().getNickname();
            String mobile = bean.getData().getMobile();
            String email = bean.getData().getEmail();
            // An empty icon keeps the previous url_icon and image, so a profile without an icon
            // does not erase an avatar already shown.
            if (!TextUtils.isEmpty(bean.getData().getIcon())) {
                url_icon = bean.getData().getIcon();
                iv_user_code.setVisibility(View.VISIBLE);
                GlideUtils.showImageViewToCircle(getActivity(), R.mipmap.ic_my_icon, url_icon, iv_user_code);
            }
            // Mobile, email and aid are stored on every successful load, even when they are empty.
            spUtil.putUserInfo(mobile, email, bean.getData().getAid());
            // Name fallback: nickname, else mobile, else email. When all three are empty, the text
            // view keeps whatever it showed before.
            if (!TextUtils.isEmpty(nickname)) {
                tv_my_name.setText(nickname);
            } else {
                if (!TextUtils.isEmpty(mobile)) {
                    tv_my_name.setText(mobile);
                } else if (!TextUtils.isEmpty(email)) {
                    tv_my_name.setText(email);
                }
            }
        } else {
            LoginConstant.outAccount(getActivity());
        }
    }


    @Override
    public void fail(String message) {
        toast(message);
    }

    @Override
    public void returnCheckPwd(int checkType, String json) {
        // The json must hold a code entry whose text is an integer; parseInt throws on anything
        // else. Known codes are 200 (password already set) and 2003 (not yet set). Any other code
        // matches neither branch and nothing happens.
        Map map = JSON.parseObject(json);
        int code = Integer.parseInt(map.get("code").toString());
        L.i(className, "code = " + map.get("code").toString());
        // checkType is the value passed to checkSetPwd or checkSetPwd2, so 1 comes from the backup
        // row and 2 from either password row.
        switch (checkType) {
            case 1://检查进入备份助记词
                if (code == 200) {//已经设置
                    // getActivity() is checked because the popup needs a host activity and the
                    // answer can arrive after the fragment is detached.
                    if (getActivity() != null) {
                        openKeyboard();//弹出支付密码弹窗进入助记词备份第一页
                    }
                } else if (code == 2003) {//还没设置密码
                    showTransDialog();
                }
                break;
            case 2://进入修改密码页面
                if (code == 200) {//已经设置
                    // Request codes 101 and 102 are not matched in onActivityResult, so returning
                    // from these screens only reaches super.
                    startActivityForResult(TransactionPwdUpdateActivity.class, 101); //进入修改页面 交易密码
                } else if (code == 2003) {//还没设置密码
                    Bundle bundle = new Bundle();
                    bundle.putInt("USER_FRAG_TYPE", 7);
                    startActivityForResult(TransactionPwdSettingActivity.class, bundle, 102);
                }
                break;
        }
    }

    //弹出支付密码的弹窗
    public void openKeyboard() {
        // Anchors the password popup at R.id.rl_button; on confirm, the typed password and the
        // popup view are handed together to the presenter's checkPayPwd.
        PopupUtil.showBTransPwd(getActivity(), R.id.rl_button, new TransPwdView.BtnOnclickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onPositiveClick(String pwd, TransPwdView popView) {
                if (presenter != null) {
                    ((SettingFPresenter) presenter).checkPayPwd(pwd, popView);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration here is paired with unregister in onDestroy; EventBus rejects a second
        // register of the same subscriber, so the pair must stay balanced.
        super.onCreate(savedInstanceState);
        //初始化EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销EventBus
        EventBus.getDefault().unregister(this);
        // The presenter's view is detached last, after the fragment has stopped receiving events.
        if (presenter != null) {
            ((SettingFPresenter) presenter).detachView();
        }

    }


    /**
     * 收到修改头像的eventBus执行事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageEvent.MyIconImg img) {
        // Events without a bitmap are ignored; a non-null bitmap is passed to GlideUtils with
        // ic_my_icon, as success does with a URL, and shown in iv_user_code.
        if (img.getBitmap() != null) {
            iv_user_code.setVisibility(View.VISIBLE);
            GlideUtils.showImageViewToCircle(getActivity(), R.mipmap.ic_my_icon, img.getBitmap(), iv_user_code);//加载头像
        }
    }

//修改名字
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageEvent.MyIconName name) {
        if (name.getName() != null) {
            tv_my_name.setText(name.getName());
        }
    }

//重新加载动画view
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageEvent.RefreshSetArcView view) {
        // Only a non-null event whose getRefresh is true triggers a redraw. postInvalidate
        // schedules it on the UI thread, and arcView is checked in case the view is not bound.
        if (view != null && view.getRefresh()) {
            L.e(className, "率性 --- ");
            if (arcView != null) {
                arcView.postInvalidate();//刷新动画
            }
        }
    }


    //设置交易密码
    private void showTransDialog() {
        // Here the first button is the go-to-settings action and fires onOkClick, the reverse of
        // the logout dialog; cancel does nothing.
        PromptDialog dialog = new PromptDialog(getActivity(), "", getString(R.string.str_set_transaction_password), true);
        dialog.show();
        dialog.setButtonName(getString(R.string.str_setting_go), getString(R.string.str_cancel));
        dialog.setOnClickListener(new PromptDialog.OnClickListener() {
            @Override
            public void onOkClick() {
                Bundle bundle = new Bundle();
                bundle.putInt("USER_FRAG_TYPE", 7);
                // Request code 3 lets onActivityResult continue to the mnemonic backup once the
                // password is set.
                startActivityForResult(TransactionPwdSettingActivity.class, bundle, 3);
            }

            @Override
            public void onClick() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 3 with result code 1 goes on. For example: backup tap, the check answers
        // 2003, the user sets the password, and if the setup activity returns 1 the backup page
        // opens with type 91. Any other result stops here.
        if (requestCode == 3 && resultCode == 1) {
            Bundle bundle1 = new Bundle();
            bundle1.putInt("USER_FRAG_TYPE", 91);//备份助记词
            startActivity(UserBaseActivity.class, bundle1);
        }
    }
}
