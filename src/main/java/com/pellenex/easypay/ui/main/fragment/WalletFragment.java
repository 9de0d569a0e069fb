/*
 * Shows the wallet screen: a list of per-currency balances with a total asset figure, an optional
 * image carousel, and entry points to the receive, send, transfer-history and add-currency
 * screens. initData and pull-to-refresh ask the presenter for the address list using the stored
 * "USER_WID". Results come back through the view callbacks loadAddress, fail, banner, checkSetPwd
 * and the loading hooks. A five-second Timer started in onResume posts messages to updateHandler,
 * which re-requests the list only while isUpdata is true; lifecycle methods and update() switch
 * that flag, and COUNT ends each polling run after three fetches. Sending first copies the chosen
 * row into fields and asks the presenter whether a transaction password exists; the answer either
 * opens the send screen or prompts for a password and resumes in onActivityResult.
 */
package com.pellenex.easypay.ui.main.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pellenex.easypay.App;
import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseFragment;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.bean.AddressInfoBean;
import com.pellenex.easypay.bean.wallet.BannerHomeBean;
import com.pellenex.easypay.constant.MessageEvent;
import com.pellenex.easypay.ui.main.MainActivity;
import com.pellenex.easypay.ui.main.WebBannerActivity;
import com.pellenex.easypay.ui.main.adapter.WalletAdapter;
import com.pellenex.easypay.ui.main.contract.WalletFContract;
import com.pellenex.easypay.ui.main.presenter.WalletFPresenter;
import com.pellenex.easypay.ui.setting.UserBaseActivity;
import com.pellenex.easypay.ui.wallet.AcceptActivity;
import com.pellenex.easypay.ui.wallet.SendOutActivity;
import com.pellenex.easypay.ui.wallet.TransactionPwdSettingActivity;
import com.pellenex.easypay.ui.wallet.addCurrency.AddCurrencyActivity;
import com.pellenex.easypay.ui.wallet.newTransferList.TransferListActivity;
import com.pellenex.easypay.util.DataUtils;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.NetworkUtil;
import com.pellenex.easypay.util.PopupUtil;
import com.pellenex.easypay.util.PreciseCompute;
import com.pellenex.easypay.util.SpUtil;
import com.pellenex.easypay.util.TCAgentUtil;
import com.pellenex.easypay.widget.NormalTitleBar;
import com.pellenex.easypay.widget.dialog.PromptLogoDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 钱包
 */
public class WalletFragment extends BaseFragment implements WalletFContract.View {
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_feb)
    TextView tv_feb;
    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.total_assets)
    TextView total_assets;
    @BindView(R.id.tv_assets_s)
    TextView tv_assets_s;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.tv_title)
    TextView tv_title;


    LinearLayoutManager layoutManager;
    private WalletAdapter homeAdapter;
    //所有币种的list
    private List<AddressInfoBean.DataBean> beans;
    /**
     * Currency type of the row last chosen from the popup, starting as "ETH"; onReceiveClick and
     * onSendClick overwrite it and toSendOutActivity reads it.
     */
    private String Curr_type = "ETH";
    /**
     * Sendable balance of the chosen row as a string, set by onSendClick before checkSetPwd so
     * that the asynchronous callback can still build the send bundle from it.
     */
    private String amount = "";
    private String abifile = "";
    private String contract_address = "";
    /**
     * Unit price of the chosen row, passed to the send screen as "SEND_market".
     */
    private double USD;


    /**
     * Gate for timer polling: updateHandler ignores ticks while it is false, so clearing it pauses
     * reloads without cancelling the Timer.
     */
    private boolean isUpdata = false;

    /**
     * Total account value in USD formatted with scale 2, shown by assets and posted over EventBus
     * for the side drawer.
     */
    private String tatalAmount = "";

    /**
     * The rest of the class casts presenter to WalletFPresenter, so this must keep returning that
     * type through newPresenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallet;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected WalletFPresenter newPresenter() {
        return new WalletFPresenter();
    }

    @Override
    public void initData() {
        //获取本地时间
        String currentDate = DataUtils.currentDate();
        tv_feb.setText(currentDate);
        // Starting a fresh polling count here means the timer can make up to three more fetches
        // once isUpdata is set.
        COUNT = 0;
        ((WalletFPresenter) presenter).getAddressList((String) SpUtil.getInstance().get("USER_WID", ""));
    }

    /**
     * Only expands the app bar and, after 100 ms, shows the refresh spinner; it does not request
     * any data itself.
     */
    public void refresh() {
        appBarLayout.setExpanded(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.measure(0, 0);
                swipeRefreshLayout.setRefreshing(true);
            }
        }, 100);
    }


    @Override
    protected void initView() {
        titleBar.setTvLeftVisibility(false);
        titleBar.setTitleText(getString(R.string.page_my_wallet));

        initAdapter();

        initSwipeRefreshLayout();

        changedListener();

        showTopDialog();

        loadBanner();
    }

    /**
     * 加载轮播图
     */
    private void loadBanner() {

        // The carousel is requested only when spUtil.isPhone() is true; otherwise it stays hidden
        // and banner() is not triggered from here.
        if (spUtil.isPhone()) {
            if (presenter != null)
                ((WalletFPresenter) presenter).getCarousel();
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void banner(final List<BannerHomeBean.DataBean.CarouselMessageBean> carousels) {
        // A null or empty list leaves the carousel in whatever visibility state it already had.
        if (carousels != null && carousels.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            List<String> imageUrls = new ArrayList<>();
            for (BannerHomeBean.DataBean.CarouselMessageBean bean : carousels) {
                imageUrls.add(bean.getImage_url());
            }
            banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    Glide.with(context).load(path).centerCrop().into(imageView);
                }
            });
            banner.setImages(imageUrls);
            // Pages rotate every 3 * 1000 = 3000 ms.
            banner.setDelayTime(3 * 1000);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    Bundle bundle = new Bundle();
                    // The click position indexes carousels directly, which works because imageUrls
                    // was built from it in the same order.
                    bundle.putString("banner_url", carousels.get(position).getPage_url());
                    startActivity(WebBannerActivity.class, bundle);
                }
            });
            banner.start();
        }
    }

    /**
     * Runs on every onResume: hides the title bar's right image and reloads the carousel.
     */
    public void initGift() {
        if (spUtil.isPhone()) {
            titleBar.setRightImagVisibility(false);
        } else {
            titleBar.setRightImagVisibility(false);
        }
        loadBanner();
    }

    /**
     * 显示top弹窗 只显示一次
     */
    private void showTopDialog() {
        // The stored flag defaults to true, so the dialog appears on first launch; it is cleared
        // right after show(), so it never appears again even if dismissed at once.
        if ((boolean) SpUtil.getInstance().get("IS_HOME_TOP", true)) {
            TopDialog dialog = new TopDialog(getActivity());
            dialog.show();
            spUtil.put("IS_HOME_TOP", false);
        }
    }

    private void changedListener() {
        appBarLayout();
    }

    private void initSwipeRefreshLayout() {
        //设置刷新时动画的颜色，可以设置4个
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        swipeRefreshLayout.setColorSchemeResources(R.color.main_color, R.color.oriange, R.color.main_color, R.color.oriange);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // update("") resets COUNT and turns polling on, so besides the immediate fetch
                // below the timer follows up with up to three more reloads.
                update("");
                ((WalletFPresenter) presenter).getAddressList((String) SpUtil.getInstance().get("USER_WID", ""));
                loadBanner();
            }
        });
    }


    /**
     * The adapter starts with the shared beans list; loadAddress later swaps the field to a new
     * list and calls setData so both keep pointing at the same rows.
     */
    private void initAdapter() {
        if (beans == null)
            beans = new ArrayList<>();
        homeAdapter = new WalletAdapter(getActivity(), beans);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener(new WalletAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                //刷新中不响应点击
                if (!swipeRefreshLayout.isRefreshing()) {
                    try {
                        //点击钱包  进入流水记录
                        if (beans != null && beans.get(position).getMaintain() == 0) {
                            String pAmount = "" + beans.get(position).getAmount();
                            //点击行，跳转到详情
                            double market_value = beans.get(position).getAmount() * beans.get(position).getUSD();
                            //判断锁仓数据
                            double amount = -1;
                            if (beans.get(position).getLock() != null && beans.get(position).getLock().size() > 0) {
                                double total = 0;
                                for (AddressInfoBean.DataBean.LockBean lockBean : beans.get(position).getLock()) {
                                    total += lockBean.getLock_total();
                                }
                                // Locked totals are subtracted and clamped at zero, e.g. balance
                                // 10 with locks 3 and 4 gives 3, while a single lock of 12 gives
                                // 0.
                                amount = beans.get(position).getAmount() - total;
                                if (amount <= 0)
                                    amount = 0;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("WALLET_NAME", beans.get(position).getType());
                            bundle.putString("SEND_AMOUNT", pAmount);
                            bundle.putDouble("SEND_market", beans.get(position).getUSD());//单价
                            bundle.putString("SEND_market_value", "" + market_value);
                            bundle.putString("SEND_abifile", beans.get(position).getAbifile());
                            bundle.putString("SEND_contract_address", beans.get(position).getContract_address());
                            bundle.putDouble("SEND_TRANLIST_LOCK_AMOUNT", amount);
                            startActivity(TransferListActivity.class, bundle);

                        } else {
                            toast(getString(R.string.str_data_maintenance));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

            @Override
            public void onItemDotClick(View v, final int position) {
                // The popup offers receive and send for the row at position; both branches read
                // beans at the time of the click, not when the popup opened.
                PopupUtil.showTipPopupWindow(getActivity(), v, new PopupUtil.OnItemClickListener() {
                    @Override
                    public void onReceiveClick() {
                        //刷新中不响应点击
                        if (!swipeRefreshLayout.isRefreshing()) {
                            //接收  跳转到二维码  地址
                            try {
                                // Receiving needs a stored wallet address; with none, the tap does
                                // nothing and shows no message.
                                if (!android.text.TextUtils.isEmpty(SpUtil.getInstance().getAddress())) {
                                    if (beans.get(position).getMaintain() == 0) {//1:维护   0：正常
                                        Curr_type = beans.get(position).getType();
                                        Bundle bundle2 = new Bundle();
                                        bundle2.putString("WALLET_NAME", Curr_type);
                                        startActivity(AcceptActivity.class, bundle2);
                                        // Logs an analytics event for the receive action.
                                        TCAgentUtil.onEvent(getActivity(),"转入");

                                    } else {
                                        toast(getString(R.string.str_data_maintenance));
                                    }
                                }
                            } catch (Exception e) {
                                e.fillInStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSendClick() {
                        try {

                            //刷新中不响应点击
                            if (!swipeRefreshLayout.isRefreshing()) {
                                //转账   跳转到  转账页面
                                if (beans.get(position).getMaintain() == 1) {
                                    toast(getString(R.string.str_data_maintenance));
                                } else {
                                    // The fields are filled before the balance checks, so a
                                    // rejected tap still overwrites Curr_type, amount, USD,
                                    // abifile and contract_address.
                                    double balance = beans.get(position).getAmount();
                                    // The full balance is formatted with a scale argument of 6 and
                                    // is the amount offered when nothing is locked.
                                    amount = PreciseCompute.getValue("" + beans.get(position).getAmount(), 6);
                                    USD = beans.get(position).getUSD();
                                    Curr_type = beans.get(position).getType();
                                    abifile = beans.get(position).getAbifile();
                                    contract_address = beans.get(position).getContract_address();
                                    if (balance <= 0) {
                                        toast(getString(R.string.str_not_balance));
                                        return;
                                    }
                                    if (beans.get(position).getLock() != null && beans.get(position).getLock().size() > 0) {
                                        double total = 0;
                                        for (AddressInfoBean.DataBean.LockBean lockBean : beans.get(position).getLock()) {
                                            total += lockBean.getLock_total();
                                        }
                                        // With locks the amount becomes the unformatted
                                        // difference, e.g. balance 5 with locks totalling 2 gives
                                        // "3.0"; a result of zero or less shows a toast and stops.
                                        amount = "" + (beans.get(position).getAmount() - total);
                                        if (Double.parseDouble(amount) <= 0) {
                                            toast(getString(R.string.number_available));
                                            return;
                                        }
                                    }
                                    ((WalletFPresenter) presenter).checkSetPwd();

                                }
                            }
                        } catch (Exception e) {
                            e.fillInStackTrace();

                        }
                    }
                });
            }
        });
    }


    /**
     * Number of fetches made since the last reset; update() and initData set it back to 0.
     */
    int COUNT = 0;
    @SuppressLint("HandlerLeak")
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    // Example after update(): ticks one and two fetch with COUNT at 1 and 2; tick
                    // three raises COUNT to 3, clears the flag and still fetches, for three
                    // fetches in total.
                    if (presenter != null && isUpdata) {
                        COUNT++;
                        if (COUNT >= 3)
                            isUpdata = false;

                        ((WalletFPresenter) presenter).getAddressList((String) SpUtil.getInstance().get("USER_WID", ""));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Pull-to-refresh is enabled only when the app bar is fully expanded (offset 0), so a downward
     * drag while it is partly collapsed, e.g. at offset -150, expands the bar instead of
     * refreshing.
     */
    private void appBarLayout() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //完全展开
                if (verticalOffset >= 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else if (verticalOffset <= -300) {//完全关闭
                    swipeRefreshLayout.setEnabled(false);
                    recyclerView.canScrollVertically(-1);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                    recyclerView.canScrollVertically(-1);
                }
            }
        });
    }

    /**
     * 调用 onResume() 方法（标准启动）
     */
    @Override
    public void onResume() {
        // The Timer is created only on the first resume; later resumes re-enable polling only when
        // MainActivity.tabPosition is 0.
        super.onResume();
        startTimer();
        initGift();
        L.d(className, "onResume ()");
    }


    /**
     * 调用onPause() 方法
     */
    @Override
    public void onPause() {
        super.onPause();
        // The Timer keeps ticking in the background; clearing the flag just makes updateHandler
        // ignore the ticks.
        isUpdata = false;
        L.d(className, "onPause ()");

    }


    /**
     * 调用onStop() 方法
     */
    @Override
    public void onStop() {
        super.onStop();
        isUpdata = false;
        L.d(className, "onStop ()");

    }

    /**
     * 调用onDestroy() 方法
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        L.d(className, "onDestroy ()");
        try {
            // Cancelling and nulling the Timer stops the background thread; timerTask is kept.
            isUpdata = false;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        L.d(className, "onHiddenChanged = " + hidden);
        if (hidden) {
            isUpdata = false;
        } else {
            isUpdata = true;
        }
    }

    Timer timer;
    TimerTask timerTask;

    /**
     * The first tick fires at once (delay 0) and then every 5 * 1000 = 5000 ms; the true argument
     * runs the Timer on a daemon thread.
     */
    private void startTimer() {
        try {
            if (timer == null) {
                isUpdata = true;
                timer = new Timer(true);
                initTimer();
                timer.schedule(timerTask, 0, 5 * 1000);
            } else {
                if (MainActivity.tabPosition == 0) {
                    isUpdata = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The task is built only once; each run posts a message with what = 1, the only case
     * updateHandler acts on.
     */
    private void initTimer() {

        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    updateHandler.sendMessage(message);
                }
            };
        }
    }

    /**
     * Used on failure so old balances are not left on screen; the list object is emptied in place
     * and handed to the adapter again.
     */
    private void clearList() {

        if (beans == null)
            beans = new ArrayList<>();
        beans.clear();
        if (homeAdapter != null)
            homeAdapter.setData(beans);
        updateView();
    }

    private void updateView() {
        // Refreshes the adapter and always stops the pull-to-refresh spinner.
        homeAdapter.notifyDataSetChanged();
        homeAdapter.notifyItemRemoved(homeAdapter.getItemCount());
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoading() {
        startProgressDialog(getString(R.string.str_loading));
    }

    @Override
    public void hideLoading() {
        // Hides both the pull-to-refresh spinner and the modal progress dialog, whichever one was
        // shown.
        swipeRefreshLayout.setRefreshing(false);
        stopProgressDialog();
    }

    @Override
    public void success(String json) {

    }

    /**
     * The list is always cleared; the toast is skipped only for the message "-1", and json must
     * not be null.
     */
    @Override
    public void fail(String json) {
        clearList();
        if (!json.equals("-1"))
            toast(json);
    }

    @Override
    public void checkSetPwd(int code, String msg) {
        //200：SUCCESS,2003：未设置交易密码
        if (code == 200) {
            toSendOutActivity();
        } else if (code == 2003) {
            showDialog();
        }
    }

    /**
     * Reads the fields copied by onSendClick, so those values must be set before this runs, either
     * directly or after onActivityResult.
     */
    private void toSendOutActivity() {
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {//判断网络
            toast(App.getInstance().getResources().getString(R.string.network_error));
        } else {
            //发送  跳转到发送设置页面
            Bundle bundle = new Bundle();
            bundle.putString("WALLET_NAME", Curr_type);
            bundle.putString("SEND_AMOUNT", amount);
            bundle.putString("SEND_abifile", abifile);
            bundle.putString("SEND_contract_address", contract_address);
            bundle.putInt("SEND_PAGE", 101);
            bundle.putDouble("SEND_market", USD);
            startActivity(SendOutActivity.class, bundle);
            TCAgentUtil.onEvent(getActivity(),"转出");
        }
    }

    public void loadData() {
        ((WalletFPresenter) presenter).getAddressList((String) SpUtil.getInstance().get("USER_WID", ""));
    }

    /**
     * A null or empty result is ignored, leaving the previous rows and total on screen.
     */
    @Override
    public void loadAddress(List<AddressInfoBean.DataBean> addresses) {
        if (addresses != null && addresses.size() > 0) {

            if (beans == null)
                beans = new ArrayList<>();
            beans.clear();
            beans = addresses;
            if (homeAdapter != null)
                homeAdapter.setData(beans);
            // Total is the sum of balance times unit price, e.g. 2 units at 150 plus 100 units at
            // 1 gives 400, formatted with scale 2.
            double total = 0;
            for (AddressInfoBean.DataBean bean : addresses) {
                double amount = bean.getAmount();
                total += amount * bean.getUSD();
            }
            tatalAmount = PreciseCompute.getValue("" + total, 2);
            // The total is pushed to the drawer only while it is open, with type 1 when
            // spUtil.isPhone() is true and 2 otherwise; the side-bar click below posts it when
            // opening.
            if (getActivity() != null && ((MainActivity) getActivity()).isDrawerOpen()) {
                if (spUtil.isPhone()) {
                    EventBus.getDefault().post(new MessageEvent.updateTatalAmount(1, tatalAmount));
                } else {
                    EventBus.getDefault().post(new MessageEvent.updateTatalAmount(2, tatalAmount));
                }
            }
            assets(tatalAmount);
            updateView();
        }
    }

    @Override
    public void assets(String assets) {

        String integer = "0";
        String small = ".00";
        if (!TextUtils.isEmpty(assets)) {
            String htmlLeft = "$";
            try {
                // When APP_CURRENCY is not 1 the amount is converted with the stored "Exchange1"
                // rate, default "6.9", e.g. "400.00" times 6.9 gives 2760 before formatting with
                // scale 2.
                double exchangeRate = Double.parseDouble((String) SpUtil.getInstance().get("Exchange1", "6.9"));
                int APP_CURRENCY = (int) SpUtil.getInstance().get("APP_CURRENCY", 1);
                if (APP_CURRENCY == 1) {//美元
                    htmlLeft = "$";
                    tv_total.setText("$");
                } else {
                    htmlLeft = "¥";
                    tv_total.setText("¥");
                    assets = PreciseCompute.getValueZeros("" + exchangeRate * Double.parseDouble(assets), 2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The string is split at the first dot, e.g. "2760.00" gives "2760" and ".00"; with no
            // dot, or a dot at index 0, the whole string is used as the integer part and the
            // decimal part stays ".00".
            int index = assets.indexOf(".");
            if (index <= 0) {
                integer = assets;
                total_assets.setText(assets);
            } else {
                try {
                    integer = assets.substring(0, index);
                    total_assets.setText("" + integer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    small = assets.substring(index, assets.length());
                    tv_assets_s.setText(small);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The currency sign and decimals are wrapped in three small tags around a larger
            // integer part; this final setText replaces the plain text set on total_assets above.
            String left = "<font color='#f7fffb' size='20px'><small><small><small>" + htmlLeft + "</small></small></small></font>";

            String big = "<font color='#ffffff' size='" + 40 + "px'>" + integer + "</font>";

            String right = "<font color='#f7fffb' size='20px'><small><small><small>" + small + "</small></small></small></font>";

            String html = left + big + right;
            total_assets.setText(Html.fromHtml(html));
        }
    }

    @Override
    public void update(String address) {
        COUNT = 0;
        isUpdata = true;
    }


    /**
     * 设置交易密码提示弹框
     */
    private void showDialog() {
        // Prompts the user to set a transaction password when checkSetPwd reports code 2003.
        PromptLogoDialog mPromptLogoDialog = new PromptLogoDialog(getActivity());
        mPromptLogoDialog.show();
        mPromptLogoDialog.setImage(R.mipmap.ic_tran_pwd);
        mPromptLogoDialog.setButtonName("", getString(R.string.str_setting_go));
        mPromptLogoDialog.setData(getString(R.string.set_transaction_pwd), getString(R.string.str_gesture_set_msg), true);
        mPromptLogoDialog.setOnClickListener(new PromptLogoDialog.OnClickListener() {
            @Override
            public void onClearClick() {

            }

            @Override
            public void onOkClick() {

                // Request code 2 must match the check in onActivityResult so the send flow can
                // resume after the password is set.
                Bundle bundle = new Bundle();
                bundle.putInt("USER_FRAG_TYPE", 7);
                SettingFragment.ON_PAGE = spUtil.isPhone() ? 1 : 2; // the screen sets the password of the wallet in use
                startActivityForResult(TransactionPwdSettingActivity.class, bundle, 2);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == 1) {
            toSendOutActivity();
        }
    }

    /**
     * 首页顶部提示弹窗
     */
    public class TopDialog extends Dialog {


        private Context mContext;


        /**
         * requestWindowFeature must run before any content is set, which happens later in
         * onCreate.
         */
        public TopDialog(@NonNull Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            mContext = context;
        }


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.recycler_item_wallet_head);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();//获取屏幕宽度
            WindowManager.LayoutParams contentLps = getWindow().getAttributes();
            contentLps.width = (int) (metrics.widthPixels * 0.9);//弹出窗口宽度
            setCanceledOnTouchOutside(false);
            getWindow().setAttributes(contentLps);
            setCancelable(true); // 点击外部可dismiss
            setCanceledOnTouchOutside(true);

        }


        @Override
        public boolean onTouchEvent(@NonNull MotionEvent event) {
            if (isOutOfBounds(getContext(), event)) {
                L.d(className, "触摸外部弹窗");
                EventBus.getDefault().post(new MessageEvent.checkUpdateEvent(1));
            }
            return super.onTouchEvent(event);
        }

        /**
         * Event coordinates are relative to the dialog window and a system slop margin is allowed,
         * e.g. with slop 16 and width 972, x = -10 counts as inside and x = -20 as outside.
         */
        private boolean isOutOfBounds(Context context, MotionEvent event) {
            final int x = (int) event.getX();
            final int y = (int) event.getY();
            final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();

            final View decorView = getWindow().getDecorView();
            return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                    || (y > (decorView.getHeight() + slop));
        }

    }

    @OnClick({R.id.ll_sides, R.id.iv_sides, R.id.iv_add, R.id.image_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_right: {
                Bundle bundle = new Bundle();
                bundle.putInt("USER_FRAG_TYPE", 10601);
                startActivity(UserBaseActivity.class, bundle);
                break;
            }
            case R.id.iv_add://添加币
                startActivity(AddCurrencyActivity.class);
                break;
            case R.id.ll_sides:
            case R.id.iv_sides: {
                //侧边栏
                if (spUtil.isPhone()) {
                    EventBus.getDefault().post(new MessageEvent.updateTatalAmount(1, tatalAmount));
                } else {
                    EventBus.getDefault().post(new MessageEvent.updateTatalAmount(2, tatalAmount));
                }
                if (getActivity() != null)
                    ((MainActivity) getActivity()).openOrCloseDrawerLayout();
            }
            break;
        }
    }

}
