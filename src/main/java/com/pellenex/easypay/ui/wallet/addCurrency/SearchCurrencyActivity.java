/*
 * Searches the coins of one chain by keyword. Each edit that leaves non-empty text restarts a
 * 2-second wait; when it ends, the loading panel is shown and the trimmed text goes to
 * WordModel.getCoinTypeByChain for the first page. The parsed rows replace the list held by
 * SearchCurrencyAdapter. The loading, no-data and list panels are switched by showLoading,
 * hideLoading and the empty-result branches, and each of these leaves exactly one panel visible.
 * The chain id is read once from the launching intent.
 */
package com.pellenex.easypay.ui.wallet.addCurrency;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseActivity;
import com.pellenex.easypay.bean.CurrencyChainBean;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.model.WordModel;
import com.pellenex.easypay.ui.wallet.addCurrency.adpter.SearchCurrencyAdapter;
import com.pellenex.easypay.util.L;

import java.util.ArrayList;
import java.util.List;

public class SearchCurrencyActivity extends BaseActivity<AddCurrencyPresenter> {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_loading)
    LinearLayout tvLoading;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    LinearLayoutManager layoutManager;
    WordModel wordModel;
    private SearchCurrencyAdapter searchAdapter;
    private List<CurrencyChainBean.DataBean> chainData;

    /**
     * If the extras exist but lack the key, getString returns null and the request is sent with a
     * null chain id.
     */
    private String chain_type = "";
    /**
     * Message code for a debounced search; handleMessage ignores any other what value.
     */
    private int EDIT_OK = 1001;
    /**
     * Written on every edit and read only when the debounced message is handled, so the request
     * uses the newest text rather than the text present when the delay was posted.
     */
    private String search = "";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if ((EDIT_OK == msg.what)) {
                showLoading();
                getCoinTypeByChain(search);
            }
        }
    };
    /**
     * One shared instance, so removeCallbacks can cancel the pending post before a new one is
     * made.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(EDIT_OK);
        }
    };

    @Override
    protected AddCurrencyPresenter createPresenter() {
        return new AddCurrencyPresenter();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        // Starts with only the list panel visible.
        hideLoading();

        try {
            Bundle bundle = getIntent().getExtras();
            // getExtras returns null when no extras were set; the NullPointerException is caught,
            // and chain_type keeps its empty default.
            chain_type = bundle.getString("CURRENCY_CHAIN_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        initAdapter();
        initSearch();
    }

    private void initSearch() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                search = etSearch.getText().toString().trim();
                // Example: typing "b" at 0 s and "bt" at 1 s cancels the first post, so one search
                // runs, for "bt", at 3 s; getCoinTypeByChain then sends it 1.5 s later.
                if (!TextUtils.isEmpty(search)) {
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, 2000);
                } else {
                    // Clearing the box cancels any pending search and hides the earlier results
                    // behind the no-data panel; chainData itself is kept.
                    mHandler.removeCallbacks(mRunnable);
                    llNoData.setVisibility(View.VISIBLE);
                    tvLoading.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initAdapter() {
        if (chainData == null) {
            chainData = new ArrayList<>();
        }
        if (searchAdapter == null) {
            searchAdapter = new SearchCurrencyAdapter(this, chainData);
        }
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(searchAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_currency;
    }

    /**
     * A non-empty result replaces every row. A null or empty result leaves chainData as it was but
     * shows the no-data panel.
     */
    public void loadData(List<CurrencyChainBean.DataBean> list) {
        if (list != null && list.size() > 0) {
            if (chainData != null) chainData.clear();
            chainData.addAll(list);
            if (searchAdapter != null) {
                searchAdapter.notifyDataSetChanged();
                searchAdapter.notifyItemRemoved(searchAdapter.getItemCount());
            }
        } else {
            llNoData.setVisibility(View.VISIBLE);
            tvLoading.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void getCoinTypeByChain(final String key) {
        if (wordModel == null) wordModel = new WordModel();

        // A second 1.5 s delay on a fresh handler, separate from mHandler, so
        // removeCallbacks(mRunnable) cannot cancel a request already queued here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The third argument "0" asks for the first page only; search results are not
                // paged further.
                wordModel.getCoinTypeByChain(key, chain_type, "0", new InfoBack() {
                    @Override
                    public void success(Object data, String sign) {
                        // The list panel is shown before the rows are loaded, so loadData's empty
                        // branch can still switch to the no-data panel.
                        hideLoading();
                        L.i(className, "getCoinTypeByChain -> " + data.toString());
                        CurrencyChainBean currencyChainBean = JSON.parseObject(data.toString(), CurrencyChainBean.class);
                        loadData(currencyChainBean.getData());
                    }

                    @Override
                    public void fail(String msg) {
                        hideLoading();
                    }

                    @Override
                    public void errorCode(int code, String msg) {
                        // Only errorCode shows the server message; fail just clears the loading
                        // panel.
                        hideLoading();
                        toast(msg);
                    }
                });
            }
        }, 1500);

    }


    @OnClick(R.id.tv_cancel)
    public void onViewClicked(View view) {
        // tv_cancel is the only view bound to this handler.
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    public void showLoading() {
        tvLoading.setVisibility(View.VISIBLE);
        llNoData.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    public void hideLoading() {
        tvLoading.setVisibility(View.GONE);
        llNoData.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    public void errorCode(String msg) {
        toast(msg);
    }
}
