/*
 * Lists the coins of one chain page by page and lets the user add or remove them. Pull-to-refresh
 * reloads page 0 through initDatas, and scrolling to the adapter's last item schedules the next
 * page. Both go through getCoinTypeByChain, and loadData then replaces or appends the rows and
 * advances the page field. Add and delete requests arrive as CoinEvent messages on EventBus:
 * onReceive stores the affected row in selectedIndex, and after the server's signed reply
 * verifies, updateCoinType flips that row's if_has flag and posts a type-101 event. The page,
 * loading and selectedIndex fields are shared by these callbacks.
 */
package com.pellenex.easypay.ui.wallet.addCurrency;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseActivity;
import com.pellenex.easypay.bean.CurrAllBean;
import com.pellenex.easypay.bean.CurrencyChainBean;
import com.pellenex.easypay.constant.MessageEvent;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.model.WordModel;
import com.pellenex.easypay.ui.wallet.addCurrency.adpter.SeriesCurrencyAdapter;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.SpUtil;
import com.pellenex.easypay.util.TCAgentUtil;
import com.pellenex.easypay.widget.NormalTitleBar;

import java.io.UnsupportedEncodingException;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SeriesCurrencyActivity extends BaseActivity<AddCurrencyPresenter> {

    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayoutManager layoutManager;
    private SeriesCurrencyAdapter seriesAdapter;
    private int firstVisibleItemPosition;
    /**
     * Passed to SeriesCurrencyAdapter at construction; loadData changes it and then notifies the
     * adapter.
     */
    public List<CurrencyChainBean.DataBean> chainData;

    private String chain_type = "";
    /**
     * The next page to request. It moves up by one after each non-empty reply and goes back to 0
     * only in initDatas.
     */
    private int page = 0;

    WordModel wordModel;

    @Override
    protected AddCurrencyPresenter createPresenter() {
        return new AddCurrencyPresenter();
    }

    @Override
    protected void initListener() {

    }

    public void initDatas() {
        // With page at 0, loadData replaces the rows instead of appending them.
        page = 0;
        swipeRefreshLayout.measure(0, 0);
        swipeRefreshLayout.setRefreshing(false);
        getCoinTypeByChain(page);
    }

    @Override
    protected void initView() {
        // initIntent must run first so chain_type is set before any request. initAdapter must run
        // before initRefresh, because the scroll listener reads layoutManager and seriesAdapter.
        initIntent();
        initAdapter();
        initRefresh();
    }

    private void initIntent() {
        try {
            Bundle bundle = getIntent().getExtras();
            String series = bundle.getString("CURRENCY_SERIES");
            // With no extras, the caught NullPointerException leaves chain_type empty and the
            // title unset; the search icon below is still set.
            chain_type = bundle.getString("CURRENCY_CHAIN_ID");
            titleBar.setTitleText(series);
        } catch (Exception e) {
            e.printStackTrace();
        }
        titleBar.setRightImagSrc(R.mipmap.ic_search1);
    }

    /**
     * Blocks a second load-more from being scheduled while one is waiting out its 300 ms delay or
     * its response. It is cleared when the response or the failure arrives.
     */
    boolean loading;

    private void initAdapter() {
        if (chainData == null) {
            chainData = new ArrayList<>();
        }
        if (seriesAdapter == null) {
            seriesAdapter = new SeriesCurrencyAdapter(this, chainData);
        }
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(seriesAdapter);
    }

    private void initRefresh() {
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        swipeRefreshLayout.setColorSchemeResources(R.color.yellow, R.color.oriange, R.color.yellow);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        // Reloads only when the first visible position is 0 or -1 (no rows);
                        // otherwise the gesture sends no request.
                        if (firstVisibleItemPosition <= 0) {
                            initDatas();
                        }
                    }
                }
        );
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // True once the last item is on screen. Example: with 20 items it holds when
                // position 19 is visible, and it stays true on every further scroll event at the
                // end; the loading flag filters those repeats.
                if (layoutManager.findLastVisibleItemPosition() + 1 == seriesAdapter.getItemCount()) {
                    // While a refresh is running, no load-more is scheduled.
                    if (swipeRefreshLayout.isRefreshing()) {
                        seriesAdapter.notifyItemRemoved(seriesAdapter.getItemCount());
                    } else {
                        if (!loading) {
                            loading = true;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Pull-to-refresh is disabled during a load-more so a page-0
                                    // reload cannot start mid-request. success() or loadingError()
                                    // enables it again.
                                    swipeRefreshLayout.setEnabled(false);
                                    swipeRefreshLayout.setRefreshing(false);
                                    // Passes the page field; getCoinTypeByChain's parameter
                                    // shadows it, and only loadData advances it.
                                    getCoinTypeByChain(page);
                                }
                            }, 300);
                        }

                    }
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_series_currency;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister in onDestroy, so the bus stops delivering to
        // this activity once it is destroyed.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.ll_back, R.id.image_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.image_right:
                Bundle bundle = new Bundle();
                bundle.putString("CURRENCY_CHAIN_ID", chain_type);
                // Passes the chain id under the key SearchCurrencyActivity reads, so the search
                // stays on this chain.
                startActivity(SearchCurrencyActivity.class, bundle);
                TCAgentUtil.onEvent(this, "添加币种页面-搜索");
                break;
        }
    }


    public void getCoinTypeByChain(final int page) {
        L.i(className, "page = " + page);
        if (wordModel == null) wordModel = new WordModel();
        // An empty keyword asks for every coin of the chain; the page goes out as a decimal
        // string.
        wordModel.getCoinTypeByChain("", chain_type, page + "", new InfoBack() {
            @Override
            public void success(Object data, String sign) {
                // The flags and refresh controls are reset before parsing, so a malformed reply
                // still lets the next refresh or load-more start.
                loading = false;
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setEnabled(true);
                L.i(className, "getCoinTypeByChain -> " + data.toString());
                try {
                    CurrencyChainBean currencyChainBean = JSON.parseObject(data.toString(), CurrencyChainBean.class);
                    loadData(currencyChainBean.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String msg) {
                // An empty message makes loadingError skip the toast; errorCode passes the
                // server's text instead.
                loadingError("");
            }

            @Override
            public void errorCode(int code, String msg) {
                loadingError(msg);
            }
        });
    }

    private void loadingError(String msg) {
        loading = false;
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setRefreshing(false);
        if (seriesAdapter != null) {
            // Clears the adapter's loading state and redraws position chainData.size(), the
            // position just after the last data row.
            seriesAdapter.isLoading = false;
            seriesAdapter.notifyItemChanged(chainData.size());
        }
        if (!TextUtils.isEmpty(msg)) toast(msg);
    }

    /**
     * Branches on the page field, not on the page that was requested: 0 replaces the rows,
     * anything else appends them. Example: 20 rows at page 0 leave 20 rows and page 1; 15 more at
     * page 1 are inserted at positions 20 to 34, and page becomes 2.
     */
    public void loadData(List<CurrencyChainBean.DataBean> list) {
        try {
            if (list != null && list.size() > 0) {
                //加载刷新
                if (page == 0) {
                    if (chainData != null) chainData.clear();
                    chainData.addAll(list);
                    seriesAdapter.notifyDataSetChanged();
                } else {
                    //加载更多
                    chainData.addAll(list);
                    seriesAdapter.notifyItemRangeInserted(chainData.size() - list.size(), list.size());
                }
                page++;
            } else {
                if (seriesAdapter != null) {
                    seriesAdapter.isLoading = false;
                    seriesAdapter.notifyItemChanged(chainData.size());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void addCoinType(int currency_id) {
        if (wordModel == null) wordModel = new WordModel();
        wordModel.addCoinType(currency_id, new InfoBack() {
            @Override
            public void success(Object data, String sign) {
                L.i(className, "addCoinType -> " + data.toString());
                //验证数据
                try {
                    // updateCoinType runs only when the reply text verifies against its sign; a
                    // failed check or a thrown signature exception leaves the row unchanged and
                    // shows nothing.
                    if (SpUtil.getInstance().isVerifySigned(data.toString(), sign)) {
                        //添加币种
                        updateCoinType(true);
                    }
                } catch (SignatureException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void fail(String msg) {

            }

            @Override
            public void errorCode(int code, String msg) {
                if (!TextUtils.isEmpty(msg)) toast(msg);
            }
        });
    }

    public void deleteCoinType(int currency_id) {
        if (wordModel == null) wordModel = new WordModel();
        wordModel.deleteCoinType(currency_id, new InfoBack() {
            @Override
            public void success(Object data, String sign) {
                L.i(className, "deleteCoinType -> " + data.toString());
                //验证签名
                try {
                    // Same rule as in addCoinType: the row changes only after the signature
                    // verifies.
                    if (SpUtil.getInstance().isVerifySigned(data.toString(), sign)) {
                        //删除币种
                        updateCoinType(false);
                    }
                } catch (SignatureException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void fail(String msg) {

            }

            @Override
            public void errorCode(int code, String msg) {
                if (!TextUtils.isEmpty(msg)) toast(msg);
            }
        });
    }

    /**
     * The row the pending add or delete applies to, or -1 when the coin is not among the loaded
     * rows. A later event arriving before the response overwrites it.
     */
    int selectedIndex = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageEvent.CoinEvent event) {
        // Type 101 is the type updateCoinType posts, so this check keeps the activity from acting
        // on its own broadcasts.
        if (event != null && event.getType() != 101) {
            if (event.getType() == 102) {
                // Type 102 carries the row position directly.
                selectedIndex = event.getPositin();
            } else if (event.getType() == 103) {
                // Type 103 carries only the coin id, so chainData is scanned. The last matching
                // row wins, and -1 remains if none matches; any other type keeps the previous
                // selectedIndex.
                int curId = event.getId();
                selectedIndex = -1;
                for (int i = 0; i < chainData.size(); i++) {
                    CurrencyChainBean.DataBean dataBean = chainData.get(i);
                    if (dataBean.getId() == curId) {
                        selectedIndex = i;
                    }
                }
            }
            // The request is sent for the event's coin id even when no row was found; only the
            // later row update is skipped.
            if (event.getMsg()) {
                //添加币种
                addCoinType(event.getId());
            } else {
                //删除币种
                deleteCoinType(event.getId());
            }
        }
    }

    /**
     * 更新主页币种
     * @param isAdd 是否添加
     */
    private void updateCoinType(boolean isAdd) {
        //更新当前状态
        if (selectedIndex < 0 || selectedIndex >= seriesAdapter.getList().size()) return;
        // Reached only when the index from onReceive still falls inside the adapter's list.
        CurrencyChainBean.DataBean dataBean = seriesAdapter.getList().get(selectedIndex);
        dataBean.setIf_has(isAdd);
        seriesAdapter.getList().set(selectedIndex, dataBean);
        seriesAdapter.notifyItemChanged(selectedIndex);
        if (isAdd) {
            // An add copies the whole coin into a new UnconstantBean, field by field, so receivers
            // get full details; a delete sends only the id and the row position.
            CurrAllBean.DataBean.UnconstantBean currBean = new CurrAllBean.DataBean.UnconstantBean();
            currBean.setId(dataBean.getId());
            currBean.setType_name(dataBean.getType_name());
            currBean.setAbifile(dataBean.getAbifile());
            currBean.setImg(dataBean.getImg());
            currBean.setConstant(dataBean.getConstrains());
            currBean.setIf_has(dataBean.isIf_has());
            EventBus.getDefault().post(new MessageEvent.CoinUpdateListEvent(101, currBean));
        } else {
            // The type 101 makes this activity's own onReceive skip the event it posts.
            EventBus.getDefault().post(new MessageEvent.CoinEvent(101, false, dataBean.getId(), selectedIndex));
        }
    }

}
