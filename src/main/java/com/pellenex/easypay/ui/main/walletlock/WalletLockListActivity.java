/*
 * Shows the details of one lock, chosen by the "LOCK_ID" intent extra: header totals plus a list
 * of unlock entries. initView runs in order: read the extra, attach the adapter to the shared
 * list, set up pull-to-refresh, add the scroll listeners, then request data. Each response fills
 * the three header views and replaces the list's contents in place. Pull-to-refresh is switched on
 * or off from two fields that the app bar and list listeners keep current.
 */
package com.pellenex.easypay.ui.main.walletlock;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseActivity;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.bean.wallet.LockListBean;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.model.WordModel;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.PreciseCompute;
import com.pellenex.easypay.widget.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

public class WalletLockListActivity extends BaseActivity {
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Read once from the intent and used for both the first load and every refresh.
     */
    private String lockId;
    private LinearLayoutManager layoutManager;
    /**
     * Both this and vertical_offset are written by the listeners and read together by
     * swipeRefresh.
     */
    private int firstVisibleItemPosition = 0;
    private int vertical_offset = 0;
    private LockListAdapter adapter;
    /**
     * The same instance is given to the adapter, so it must be refilled in place, never
     * reassigned.
     */
    private List<LockListBean.DataBean.ListBean> dataBeanList;
    @BindView(R.id.rl_no_records)
    RelativeLayout ll_content;
    @BindView(R.id.tv_lock_value)
    TextView tv_lock_value;
    @BindView(R.id.tv_lock_id)
    TextView tv_lock_id;
    @BindView(R.id.tv_total)
    TextView tv_total;

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter; this screen calls WordModel directly.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_lock_list;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        StatusBarCompat.showFullScreen(this);
        // loadIntent must run before getLockDetail so that lockId is set, and initAdapter before
        // appBarLayout because the scroll listener reads layoutManager.
        loadIntent();
        initAdapter();
        initSwipeRefreshLayout();
        appBarLayout();
        getLockDetail(lockId);
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout.setColorSchemeResources(R.color.blue, R.color.oriange, R.color.black, R.color.red);
        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The spinner is stopped at once, while the request goes on with no
                        // indicator shown.
                        swipeRefreshLayout.setRefreshing(false);
                        getLockDetail(lockId);
                    }
                });
    }

    private void initAdapter() {
        if (dataBeanList == null) {
            dataBeanList = new ArrayList<>();
        }
        adapter = new LockListAdapter(this, dataBeanList);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void loadIntent() {
        lockId = getIntent().getStringExtra("LOCK_ID");
        L.e("TAG", "id = " + lockId);
        // The empty-records view is shown until the first response; updateView hides it when
        // entries arrive.
        ll_content.setVisibility(View.VISIBLE);
    }

    private void appBarLayout() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports 0 when fully expanded and negative values as it collapses,
                // so the check in swipeRefresh tests for full expansion.
                vertical_offset = verticalOffset;
                swipeRefresh();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position 0 means the first row is at least partly on screen.
                firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                swipeRefresh();
            }
        });
    }

    // Pull-to-refresh only while the app bar is expanded and the list is at its top
    private void swipeRefresh() {
        if (vertical_offset >= 0 && firstVisibleItemPosition == 0) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
    }


    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
    private WordModel model;

    /**
     * The model is created once and reused for refreshes.
     */
    public void getLockDetail(String lockId) {
        if (model == null) {
            model = new WordModel();
        }
        model.lockTail(lockId, new InfoBack() {
            @Override
            public void success(Object result, String sign) {
                hideLoading();
                LockListBean mLockListBean = JSON.parseObject(result.toString(), LockListBean.class);
                L.i(className, "getTransactions -> " + result.toString());
                // With null data nothing is updated, and the header and list keep their earlier
                // values.
                if (mLockListBean.getData() != null) {
                    double lock=0;
                    try {
                        // The lock amount arrives as text; if it can't be parsed it stays 0, and
                        // the total shows 0.
                        lock=Double.parseDouble(mLockListBean.getData().getLock());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    setLockData(mLockListBean.getData().getLock_total(),mLockListBean.getData().getLock_id(),lock);
                    loadData(mLockListBean.getData().getList());
                }
            }

            @Override
            public void fail(String errResult) {
                hideLoading();
            }

            @Override
            public void errorCode(int code, String msg) {
                hideLoading();
                toast(msg);
            }
        });
    }
    //lock_total,lock_id,lock
    private void setLockData(double lock_total,String lock_id,double lock){
        // lock_total is shown as the main value, and lock appears after the total label; both go
        // through the same formatter with 6.
        tv_lock_value.setText(PreciseCompute.getValueE0(lock_total, 6));
        tv_lock_id.setText(getString(R.string.lock_id)+" "+lock_id);
        tv_total.setText(getString(R.string.total)+" "+PreciseCompute.getValueE0(lock, 6));
    }
    private void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    private void loadData(List<LockListBean.DataBean.ListBean> mList) {
        // Clearing in place keeps the adapter's reference valid.
        if (dataBeanList != null) {
            dataBeanList.clear();
        }
        dataBeanList.addAll(mList);
        updateView();
    }

    private void updateView() {
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
        adapter.notifyItemRemoved(adapter.getItemCount());
        // With no entries the empty-records view shows, though the adapter still reports the
        // footer row.
        ll_content.setVisibility(dataBeanList.isEmpty() ? View.VISIBLE : View.GONE);
    }

}
