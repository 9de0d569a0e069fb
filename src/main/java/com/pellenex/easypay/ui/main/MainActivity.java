/*
 * Main screen of the app. Four fragments (wallet, market, consultation, settings) share one
 * container, and a bottom tab bar switches between them by hiding all but one. A side drawer
 * offers cloud and local login entries. EventBus events received on the main thread refresh
 * fragments, the drawer, the tab dot, the amount labels and the status bar style. An update check
 * parses the server reply, resolves a redirect on a worker thread when the link has no ".apk", and
 * hands the result back through a main-thread handler. It then compares versions, checks storage
 * permissions and opens the download dialog, keeping the notes and link in pending fields for the
 * permission callback.
 */
package com.pellenex.easypay.ui.main;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseActivity;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.bean.BalanceBean;
import com.pellenex.easypay.bean.VersionBean;
import com.pellenex.easypay.constant.LoginConstant;
import com.pellenex.easypay.constant.MessageEvent;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.model.VersionModel;
import com.pellenex.easypay.ui.baiduface.Config;
import com.pellenex.easypay.ui.main.contract.MainContract;
import com.pellenex.easypay.ui.main.fragment.ConsultationFragment;
import com.pellenex.easypay.ui.main.fragment.MarketFragment;
import com.pellenex.easypay.ui.main.fragment.SettingFragment;
import com.pellenex.easypay.ui.main.fragment.TabEntity;
import com.pellenex.easypay.ui.main.fragment.WalletFragment;
import com.pellenex.easypay.ui.main.presenter.MainPresenter;
import com.pellenex.easypay.util.ConfigUtils;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.SpUtil;
import com.pellenex.easypay.util.TCAgentUtil;
import com.pellenex.easypay.widget.StatusBarCompat;
import com.pellenex.easypay.widget.commontab.CommonTabLayout;
import com.pellenex.easypay.widget.commontab.bean.CustomTabEntity;
import com.pellenex.easypay.widget.commontab.listener.OnTabSelectListener;
import com.pellenex.easypay.widget.dialog.LoadingDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements MainContract.View, EasyPermissions.PermissionCallbacks {
    /**
     * Filled in the same order as the tabs only when the fragments are freshly created; a restored
     * activity leaves it empty.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Natural height of the tab bar, measured once in onCreate; startAnimation uses it as the
     * expanded height.
     */
    private static int tabLayoutHeight;//底部导航栏的高度
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;
    @BindView(R.id.rl_cloud)
    RelativeLayout rl_cloud;
    @BindView(R.id.rl_local)
    RelativeLayout rl_local;
    @BindView(R.id.tv_cloud_amount)
    TextView tvCloudAmount;
    @BindView(R.id.tv_local_amount)
    TextView tvLocalAmount;
    @BindView(R.id.tv_cloud_login)
    TextView tv_cloud_login;
    @BindView(R.id.tv_local_login)
    TextView tv_local_login;


    private WalletFragment walletFragment;
    private MarketFragment marketFragment;
    private SettingFragment userFragment;
    private ConsultationFragment consultationFragment;
    /**
     * Index i of these three arrays describes tab i, so the icon arrays need at least as many
     * entries as mTitles; the selected and unselected icons are the same drawables.
     */
    private int[] mTitles = {R.string.page_wallet, R.string.page_market, R.string.page_consultation,  R.string.page_setting};
    private int[] mIconUnselectIds = {
            R.mipmap.ic_wallet_normal, R.mipmap.ic_setting_normal,
            R.mipmap.ic_discover, R.mipmap.ic_user};
    private int[] mIconSelectIds = {
            R.mipmap.ic_wallet_normal, R.mipmap.ic_setting_normal,
            R.mipmap.ic_discover, R.mipmap.ic_user};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Only the tab-select listener writes this, so calls to switchTo from events or state restore
     * leave it unchanged; initTabData reads it to decide whether the settings page needs fresh
     * user info.
     */
    public static int tabPosition = 0;//当前选中的底部tab

    @Override
    protected BasePresenter createPresenter() {
        // The base class keeps this as a BasePresenter, so the presenter calls below cast it back
        // to MainPresenter.
        return createMainPresenter();
    }

    protected MainPresenter createMainPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void initListener() {
        // Face library setup runs before the presenter requests exchange data; with no presenter
        // only the setup happens.
        Config.initFaceLib(this);
        if (null != presenter) {
            ((MainPresenter) presenter).getExchange();
        }
    }

    /**
     * Coin type for the next balance request; it starts as "ETH" and a MainNoticeEvent with code
     * 1001 replaces it.
     */
    private String type = "ETH";

    public void initDatas(Activity con) {
        if (null != presenter) {
            // The loading dialog opens on the caller's activity, and the balance result comes back
            // through amount(), which hands it to the static back listener.
            LoadingDialog.showDialogForLoading(con);
            ((MainPresenter) presenter).getBalance(con, type);
        }
    }

    VersionModel versionModel;

    @Override
    protected void initView() {

        // Runtime checks exist only from API 23. The loop asks for the whole list under request
        // code 101 once for each missing entry, and with one entry that is at most one request.
        // The permission callback below reacts only to code 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            for (int i = 0, len = mPermissionList.length; i < len; i++) {
                // 检查是否获取该权限
                if (checkSelfPermission(mPermissionList[i]) != PackageManager.PERMISSION_GRANTED) {
                    // 如果没有获取权限，那么申请权限
                    requestPermissions(mPermissionList, 101);
                }
            }
        }
        // The tab entries must exist before initTabData and the drawer setup run; the status bar
        // restyling is queued last and fires after a delay.
        initTab();
        initTabData();
        initDrawer();

        updataMzTheme();
    }

    public boolean isDrawerOpen() {
        // Reports false when the drawer view is not bound, instead of throwing.
        return null != drawer ? drawer.isDrawerOpen(GravityCompat.START) : false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is matched by the unregister in onDestroy; each @Subscribe method
        // below runs on the main thread.
        EventBus.getDefault().register(this);
        // Uses tabLayout straight after super.onCreate, so the views must already be bound by
        // then.
        initFragment(savedInstanceState);

        // Measuring with 0 for both specs means no constraint, so the measured height is the bar's
        // full natural height.
        tabLayout.measure(0,0);
        tabLayoutHeight = tabLayout.getMeasuredHeight();


        // The flag defaults to true, so a launch checks for updates only when a false value has
        // been stored.
        boolean is_home_top = (boolean) SpUtil.getInstance().get("IS_HOME_TOP", true);
        if (!is_home_top){
            checkUpdate();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        L.d(className,"onResume()");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent() in initTabData would keep returning the first launch
        // intent and miss the new LOGIN_TYPE extra.
        this.setIntent(intent);
        initTabData();
        updataMzTheme();
        L.d(className,"onNewIntent()");
    }

    private void initTabData() {
        // This local shadows the field of the same name, so the coin type used for balance
        // requests is not touched here.
        String type = "";
            try {
                 type = getIntent().getStringExtra("LOGIN_TYPE");
            }catch (Exception e){
                e.printStackTrace();
            }
        // A missing extra gives null, which is not equal to "-1", so loginStart still runs with
        // null. Only the explicit value "-1" skips the login start, the skin setup and the
        // settings refresh.
        if (!TextUtils.equals(type, "-1")) {
            LoginConstant.loginStart(type);
            LoginConstant.initSkin();
            if (tabPosition == 3) {
                if (userFragment != null) {
                    userFragment.getUserInfo();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    //初始化底部导航栏
    private void initTab() {
        // Builds one TabEntity per title, for example index 2 gives the consultation title with
        // the discover icon.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(getString(mTitles[i]), mIconUnselectIds[i], mIconSelectIds[i]));
        }
        tabLayout.setTabData(mTabEntities);


        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The fragment is shown before the analytics calls and the per-page refresh, so a
                // refresh acts on the visible page.
                switchTo(position);
                switch (position) {
                    case 0:
                        TCAgentUtil.onPageStart(MainActivity.this, "钱包首页");
                        TCAgentUtil.onEvent(MainActivity.this, "钱包首页");
                        if (walletFragment != null) {
                            walletFragment.refresh();
                        }
                        break;
                    // The market tab only records analytics and does no refresh.
                    case 1:
                        TCAgentUtil.onPageStart(MainActivity.this, "联系人");
                        TCAgentUtil.onEvent(MainActivity.this, "联系人");
                        break;
                    case 2:
                        TCAgentUtil.onPageStart(MainActivity.this, "资讯");
                        TCAgentUtil.onEvent(MainActivity.this, "资讯");
                        // Opening the consultation tab reloads both its list data and its banner
                        // every time it is selected.
                        if (consultationFragment != null) {
                            consultationFragment.initDatas();
                            consultationFragment.initbanner();
                        }
                        break;
                    case 3:
                        TCAgentUtil.onPageStart(MainActivity.this, "设置");
                        TCAgentUtil.onEvent(MainActivity.this, "设置");
                        if (userFragment != null) {
                            userFragment.getUserInfo();
                        }
                        break;
                }
                // Stored only after the switch and the refresh, so during those steps tabPosition
                // still holds the previous tab.
                tabPosition = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    //余额返回
    @Override
    public void amount(BalanceBean balanceBean) {
        // The listener is static and optional; when none is set the balance is dropped, and the
        // string msg returns is ignored.
        if (null != back) {
            back.msg(balanceBean);
        }
    }

    @Override
    public void showDialog() {
        startProgressDialog("");
    }

    @Override
    public void error(String str) {
        L.e(className, "str = " + str);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageEvent.MessagesEvent ev) {
        // Tab 2 is the consultation tab; true shows a dot on it and false clears its message
        // badge.
        if (ev.getMsg()) {
            tabLayout.showDot(2);
        } else {
            tabLayout.hideMsg(2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageEvent.viewMainEvent ev) {
        L.i(className, "ev = " + ev.getMsg());
        // Only values 0 to 3 change the page; any other number builds an empty transaction that is
        // never committed. The tab bar selection is not updated here.
        switchTo(ev.getMsg());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageEvent.MainNoticeEvent ev) {
        // Only code 1001 triggers a balance load, and it uses the event's type and the context it
        // carries.
        if (1001 == ev.getMsg()) {
            type = ev.getType();
            initDatas(ev.getCon());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageEvent.checkUpdateEvent ev) {//更新入口
        // Only type 1 starts an update check; other types are ignored.
        if (1 == ev.getType()) {
            checkUpdate();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageEvent.UpdateWalletEvent ev) {//刷新钱包数据
        // The wallet reloads only when the event has type 1 and its update flag is true.
        if (1 == ev.getType()) {
            if (ev.getUpdate()) {
                if (walletFragment != null) {
                    walletFragment.loadData();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageEvent.MyPageRefresh ev) {
        if (ev == null) return;
        // Page 0 redraws the drawer and page 3 reloads user info. Page 4 does both and also
        // refreshes the wallet and its gift data. Any other page number does nothing.
        if (ev.getRefresh()) {
            if (ev.getPage() == 0) {
                initDrawer();
            } else {
                if (ev.getPage() == 3) {//设置界面刷新数据
                    if (userFragment != null) {
                        userFragment.getUserInfo();
                    }
                } else if (ev.getPage() == 4) {
                    initDrawer();
                    if (walletFragment != null) {
                        walletFragment.refresh();
                        walletFragment.initGift();
                    }
                    if (userFragment != null) {
                        userFragment.getUserInfo();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageEvent.updateTatalAmount ev) {
        if (ev == null) return;
        // Type 1 updates the cloud total and type 2 the local total, both formatted through
        // LoginConstant.getAmount; other types are ignored.
        if (ev.getType() == 1) {
            tvCloudAmount.setText(LoginConstant.getAmount(ev.getAmount()));
        } else if (ev.getType() == 2) {
            tvLocalAmount.setText(LoginConstant.getAmount(ev.getAmount()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageEvent.updateMeizuTheme ev) {
        if (ev == null) return;
        if (ev.getType() == 1) {
            updataMzTheme();
        }
    }

    private void updataMzTheme() {
        try {
            // The Handler binds to the calling thread's looper, and every caller here runs on the
            // main thread. The full-screen and light status bar calls run 200 ms later, not
            // inline.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    L.d(className,"updataMzTheme()");
                    StatusBarCompat.showFullScreen(MainActivity.this);
                    StatusBarCompat.statusBarLightMode(MainActivity.this);
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //初始化Fragment
    private void initFragment(Bundle bundle) {
        //开启事务
        FragmentManager fm = getSupportFragmentManager();
        // A second manager lookup gives the same FragmentManager as fm, so lookups and adds act on
        // one manager.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        int size = 0;
        //判断activity是否有已保存的fragment
        if (bundle != null) {
            // Restores the tab saved by onSaveInstanceState; getInt gives 0, the wallet, when the
            // key is absent. The tags searched here must match the tags used when adding.
            size = bundle.getInt("HOME_CURRENT_TAB_POSITION");
            walletFragment = (WalletFragment) fm.findFragmentByTag("walletFragment");

            marketFragment = (MarketFragment) fm.findFragmentByTag("marketFragment");

            userFragment = (SettingFragment) fm.findFragmentByTag("userFragment");

            consultationFragment = (ConsultationFragment) fm.findFragmentByTag("consultationFragment");
        } else {
            // A fresh start creates all four fragments in the shared container; switchTo then
            // hides all but the chosen one.
            walletFragment = new WalletFragment();
            marketFragment = new MarketFragment();
            userFragment = new SettingFragment();
            consultationFragment = new ConsultationFragment();
            fragmentTransaction.add(R.id.fl_body, walletFragment, "walletFragment");
            fragmentTransaction.add(R.id.fl_body, marketFragment, "marketFragment");
            fragmentTransaction.add(R.id.fl_body, userFragment, "userFragment");
            fragmentTransaction.add(R.id.fl_body, consultationFragment, "consultationFragment");
            fragmentList.add(walletFragment);
            fragmentList.add(marketFragment);
            fragmentList.add(consultationFragment);
            fragmentList.add(userFragment);
        }
        // On restore nothing was added, so this commits an empty transaction.
        fragmentTransaction.commit();
        switchTo(size);
        // Keeps the bar's highlighted tab in step with the fragment just shown.
        tabLayout.setCurrentTab(size);

    }

    private void switchTo(int position) {
        // Each case hides the other three fragments and shows one, so all four fields must be set
        // before any switch.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                //切换到钱包
                transaction.hide(marketFragment);
                transaction.hide(consultationFragment);
                transaction.hide(userFragment);
                transaction.show(walletFragment);
                // commitAllowingStateLoss does not throw when the activity state has already been
                // saved, for example when an event arrives late. A change made then can be lost if
                // the activity is recreated.
                transaction.commitAllowingStateLoss();
                break;
            case 1:
                //切换到市场
                transaction.hide(walletFragment);
                transaction.hide(consultationFragment);
                transaction.hide(userFragment);
                transaction.show(marketFragment);
                transaction.commitAllowingStateLoss();
                break;
            case 2:
                //切换到资讯
                transaction.hide(walletFragment);
                transaction.hide(marketFragment);
                transaction.hide(userFragment);
                transaction.show(consultationFragment);
                transaction.commitAllowingStateLoss();
                break;
            case 3:

                //切换到个人
                transaction.hide(walletFragment);
                transaction.hide(marketFragment);
                transaction.hide(consultationFragment);
                transaction.show(userFragment);
                transaction.commitAllowingStateLoss();
                break;
        }
    }

    /**
     * Animates height and alpha together over 500 ms. For hiding, the height goes from
     * tabLayoutHeight to 0 and the alpha from 1 to 0.
     */
    private void startAnimation(boolean isShow) {//true--显示  false--隐藏
        ValueAnimator mAnimator;
        ObjectAnimator alpha;
        final ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
        if (!isShow) {
            mAnimator = ValueAnimator.ofInt(tabLayoutHeight, 0);
            alpha = ObjectAnimator.ofFloat(tabLayout, "alpha", 1f, 0f);
        } else {
            mAnimator = ValueAnimator.ofInt(0, tabLayoutHeight);
            alpha = ObjectAnimator.ofFloat(tabLayout, "alpha", 0f, 1f);
        }
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // The same LayoutParams object is changed and reapplied on each frame so the
                // layout picks up the new height.
                params.height = (int) animator.getAnimatedValue();
                tabLayout.setLayoutParams(params);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.playTogether(mAnimator, alpha);
        animatorSet.start();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        L.d(className,"onSaveInstanceState进来了1");
        // The key written here is the one initFragment reads back, so a recreated activity reopens
        // the same tab.
        if (null != tabLayout) {
            L.d(className,"onSaveInstanceState进来了2");
            //记录当前的position
            outState.putInt("HOME_CURRENT_TAB_POSITION",
                    tabLayout.getCurrentTab());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageEvent.reLoadFragView ev) {
        reLoadFragView(ev.getMsg());
    }

    /**
     * 重建Fragment
     *
     * @param fragment
     */
    public void reLoadFragView(Fragment fragment) {
        // The consultation fragment stays in place; after this the list order is consultation,
        // wallet, market, settings.
        fragmentList.remove(walletFragment);
        fragmentList.remove(marketFragment);
        fragmentList.remove(userFragment);
        // Each removal is its own commit, and the new fragments reuse the old tags, so a later tag
        // lookup finds the new instances.
        getSupportFragmentManager().beginTransaction().remove(walletFragment).commit();
        getSupportFragmentManager().beginTransaction().remove(marketFragment).commit();
        getSupportFragmentManager().beginTransaction().remove(userFragment).commit();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        walletFragment = new WalletFragment();
        marketFragment = new MarketFragment();
        userFragment = new SettingFragment();
        fragmentTransaction.add(R.id.fl_body, walletFragment, "walletFragment");
        fragmentTransaction.add(R.id.fl_body, marketFragment, "marketFragment");
        fragmentTransaction.add(R.id.fl_body, userFragment, "userFragment");
        fragmentList.add(walletFragment);
        fragmentList.add(marketFragment);
        fragmentList.add(userFragment);
        fragmentTransaction.commit();
        //跳转到个人页面
        switchTo(3);
        tabLayout.setCurrentTab(3);
    }

    /**
     * Static, so one listener serves every instance; setBack replaces any earlier listener.
     */
    private static MainNoticeBack back;

    public static void setBack(MainNoticeBack back) {
        MainActivity.back = back;
    }

    /**
     * 主页通知回调
     */
    public interface MainNoticeBack {
        /**
         * Receives each balance result forwarded by amount().
         */
        String msg(BalanceBean balance);
    }


    String newVersion;
    List<String> releaseNotes;

    public void checkUpdate() {
        // The model is created once and reused; it must exist before the permission callbacks call
        // downloadAPKDialog.
        if (versionModel == null) {
            versionModel = new VersionModel();
        }
        versionModel.mainCheckUpdate(MainActivity.this, new InfoBack() {
            @Override
            public void success(Object object, String msg) {
                L.i(className, "update = " + object.toString());
                VersionBean versionBean = JSON.parseObject(object.toString(), VersionBean.class);
                releaseNotes = new ArrayList<>();
                // An empty or missing notes list from the server is replaced by a single default
                // note, so the dialog always has at least one line.
                if (versionBean.getData().getReleaseNotes() != null && versionBean.getData().getReleaseNotes().size() > 0) {
                    releaseNotes.clear();
                    releaseNotes = versionBean.getData().getReleaseNotes();
                } else {
                    releaseNotes.add("[优化] 用户体验");
                }
                // Stored in a field because the handler reads newVersion and releaseNotes later,
                // after the redirect lookup.
                newVersion = versionBean.getData().getVersion();

                downloadUrl = versionBean.getData().getDownloadUrl();
                // A link containing ".apk" is used as is; any other link goes through
                // getRedirectUrl first.
                if (downloadUrl.contains(".apk")) {
                    isUpdate(newVersion, downloadUrl + "", releaseNotes);
                } else {
                    // 非apk地址时在子线程中解析重定向后的下载地址
                    new Thread() {
                        @Override
                        public void run() {
                            String path = getRedirectUrl(downloadUrl);
                            if (TextUtils.isEmpty(path)) {
                                path = downloadUrl;
                            }
                            L.e(className, "path = " + path);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = path;
                            // The resolved path goes back to the main thread through updateHandler
                            // with what = 1.
                            updateHandler.sendMessage(msg);
                        }
                    }.start();
                }
            }

            @Override
            public void fail(String msg) {
            }

            @Override
            public void errorCode(int code, String msg) {
                // Server error codes show their message as a toast, while plain failures are
                // ignored silently.
                toast(msg);
            }
        });
    }

    String downloadUrl = "";
    @SuppressLint("HandlerLeak")
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Uses the resolved path carried in msg.obj, together with the version and
                    // notes stored by the success callback.
                    isUpdate(newVersion, msg.obj + "", releaseNotes);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    //获取HttpURLConnection重定向后的地址
    private String getRedirectUrl(String url) {
        URL serverUrl = null;
        String redirectUrl = null;
        try {
            serverUrl = new URL(url);
            HttpURLConnection httpConn = (HttpURLConnection) serverUrl.openConnection();
            // With redirect following turned off, getHeaderField reads the 3xx response itself and
            // returns its Location header, not the final page.
            httpConn.setInstanceFollowRedirects(false);
            // Only a 5 s connect timeout is set; getHeaderField makes the connection implicitly.
            httpConn.setConnectTimeout(5 * 1000);
            redirectUrl = httpConn.getHeaderField("Location");
            httpConn.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Gives null if there is no Location header or an IOException was caught.
        return redirectUrl;
    }

    public void isUpdate(String newVersion, String apkUrl, List<String> releaseNotes) {
        L.e(className, "newVersion = " + newVersion + ";currentName=" + ConfigUtils.getVersionName(MainActivity.this));
        // Proceeds only when compareVersion returns -1 for the installed name against the server
        // version; any other result shows nothing.
        if (ConfigUtils.compareVersion(ConfigUtils.getVersionName(MainActivity.this), newVersion) == -1) {
            // Kept so onPermissionsGranted can open the same dialog once the user grants storage
            // access.
            pendingReleaseNotes = releaseNotes;
            pendingDownloadUrl = apkUrl;
            isPermissions(MainActivity.this, releaseNotes, apkUrl);
        }
    }

    public void openOrCloseDrawerLayout() {
        // Toggles the start drawer: open closes it, closed opens it.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            drawer.openDrawer(Gravity.START);
        }
    }

    @OnClick({R.id.rl_cloud, R.id.tv_cloud_login, R.id.rl_local, R.id.tv_local_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The row and its login label lead to the same login page with the matching mode
            // string, and the drawer is then toggled.
            case R.id.rl_cloud:
            case R.id.tv_cloud_login:
                LoginConstant.toLoginPage(MainActivity.this, "cloud");
                openOrCloseDrawerLayout();
                break;
            case R.id.rl_local:
            case R.id.tv_local_login:
                LoginConstant.toLoginPage(MainActivity.this, "local");
                openOrCloseDrawerLayout();
                break;

        }
    }

    public void initDrawer() {
        L.d(className,"抽屉 初始化");
        // spUtil comes from the base class; these two flags only decide which login labels are
        // hidden.
        boolean isCloud = spUtil.isCloud();
        boolean isLocal = spUtil.isLocal();
        // In phone mode the cloud row gets the tinted color and the local row stays white;
        // otherwise the colors swap.
        if (spUtil.isPhone()) {
            rl_cloud.setBackgroundColor(Color.parseColor("#fdfaf7"));
            rl_local.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            rl_cloud.setBackgroundColor(Color.parseColor("#ffffff"));
            rl_local.setBackgroundColor(Color.parseColor("#fdfaf7"));
        }
        if (isCloud) {
            tv_cloud_login.setVisibility(View.GONE);
        } else {
            tv_cloud_login.setVisibility(View.VISIBLE);
        }
        if (isLocal) {
            tv_local_login.setVisibility(View.GONE);
        } else {
            tv_local_login.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set by isUpdate before the permission request and read by onPermissionsGranted when the
     * grant comes back.
     */
    private List<String> pendingReleaseNotes;
    private String pendingDownloadUrl;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions is what calls onPermissionsGranted and
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only request code 0, the one isPermissions uses, leads to the dialog. EasyPermissions
        // passes only the granted permissions here, so a grant of write access alone is enough
        // even if read access was refused.
        if (requestCode == 0) {
            if (perms.size() > 0) {
                if (perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // 已经打开权限
                    versionModel.downloadAPKDialog(MainActivity.this, pendingReleaseNotes, pendingDownloadUrl);
                }
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denied permissions are only logged, so no dialog appears and the pending update stays
        // unused.
        L.d("获取失败的权限" + perms);
    }

    public void isPermissions(Context context, List<String> releaseNotes, String apkUrl) {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Both write and read access are required here. If both are already granted the dialog
        // opens at once; otherwise a request with the rationale string is sent under code 0.
        if (EasyPermissions.hasPermissions(this, perms)) {
            versionModel.downloadAPKDialog(context, releaseNotes, apkUrl);
        } else {
            // 请求权限
            EasyPermissions.requestPermissions(this, getString(R.string.WRITE_EXTERNAL_STORAGE),
                    0, perms);
        }
    }
}
