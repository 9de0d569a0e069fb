/*
 * Shows the coins already on the user's home list (a constant group and a removable unconstant
 * group) and the chains to browse for more. On start the presenter loads every coin type, and
 * setAllCoinType refills the lists behind both adapters. Tapping a home row stores its index in
 * position and asks the presenter to delete it. The row leaves the list only when the presenter
 * calls updateCoinType(false). EventBus messages from other screens add or remove unconstant
 * entries; going back posts an UpdateWalletEvent.
 */
package com.pellenex.easypay.ui.wallet.addCurrency;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseActivity;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.bean.CurrAllBean;
import com.pellenex.easypay.constant.MessageEvent;
import com.pellenex.easypay.ui.wallet.addCurrency.adpter.HomeCurrencyAdapter;
import com.pellenex.easypay.ui.wallet.addCurrency.adpter.MoreCurrencyAdapter;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.widget.FullyLinearLayoutManager;
import com.pellenex.easypay.widget.NormalTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddCurrencyActivity extends BaseActivity implements AddCurrencyContract.View {
    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.rv_more)
    RecyclerView rvMore;
    @BindView(R.id.rv_home)
    RecyclerView rvHome;

    private MoreCurrencyAdapter moreAdapter;
    /**
     * Passed once to moreAdapter and then refilled in place, so the adapter keeps seeing the
     * current chains.
     */
    private List<CurrAllBean.DataBean.TokenCategoriesBean> chainData;

    private HomeCurrencyAdapter homeAdapter;
    /**
     * Replaced by the server's list on each load and handed to homeAdapter through
     * setConstantBeans.
     */
    private List<CurrAllBean.DataBean.ConstantBean> constantBeans;
    /**
     * Static, so it outlives a single activity instance; it is refilled in place because
     * homeAdapter holds this same list object.
     */
    public static List<CurrAllBean.DataBean.UnconstantBean> unconstantBeans;

    /**
     * Index in unconstantBeans that the next updateCoinType(false) removes; set by a row tap or by
     * a matching CoinEvent.
     */
    private int position = 0;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected AddCurrencyPresenter newPresenter() {
        return new AddCurrencyPresenter();
    }

    @Override
    protected void initListener() {
        // The coin list is loaded only when a presenter exists.
        if (presenter != null) {
            ((AddCurrencyPresenter) presenter).getAllCoinType();
        }
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(R.string.add_currency));
        initHomeAdapter();
        initMoreAdapter();
    }

    /**
     * 首页
     */
    private void initHomeAdapter() {

        // Lists are created lazily so each adapter receives a non-null list it can share with this
        // activity.
        if (constantBeans == null) constantBeans = new ArrayList<>();
        if (unconstantBeans == null) unconstantBeans = new ArrayList<>();
        if (homeAdapter == null)
            homeAdapter = new HomeCurrencyAdapter(AddCurrencyActivity.this, constantBeans, unconstantBeans);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(AddCurrencyActivity.this);
        rvHome.setLayoutManager(linearLayoutManager);
        rvHome.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener(new HomeCurrencyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int id, int position) {
                // Stored before the asynchronous delete, because the removal reads position only
                // when the presenter reports success.
                AddCurrencyActivity.this.position = position;
                if (presenter != null) {
                    ((AddCurrencyPresenter) presenter).deleteCoinType(id);
                }
            }
        });
    }

    /**
     * 选择链
     */
    private void initMoreAdapter() {

        if (chainData == null) chainData = new ArrayList<>();
        if (moreAdapter == null) moreAdapter = new MoreCurrencyAdapter(AddCurrencyActivity.this, chainData);

        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(AddCurrencyActivity.this);
        rvMore.setLayoutManager(linearLayoutManager);
        rvMore.setAdapter(moreAdapter);

        moreAdapter.setOnItemClickListener(new MoreCurrencyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String name, int id) {
                Bundle bundle = new Bundle();
                bundle.putString("CURRENCY_SERIES", name);
                // The chain id travels as a string extra.
                bundle.putString("CURRENCY_CHAIN_ID", "" + id);
                startActivity(SeriesCurrencyActivity.class, bundle);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_currency;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate so the @Subscribe handlers below start receiving events;
        // the matching unregister is in onDestroy.
        EventBus.getDefault().register(AddCurrencyActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(AddCurrencyActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back://返回
                finish();
                // Posted after finish() so subscribers can refresh the wallet with the changed
                // coin list.
                EventBus.getDefault().post(new MessageEvent.UpdateWalletEvent(1, true));
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        startProgressDialog("");
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    @Override
    public void errorCode(String errMsg) {
        toast(errMsg);
    }

    @Override
    public void setAllCoinType(CurrAllBean.DataBean bean) {
        if (bean != null) {
            if (constantBeans != null)  constantBeans.clear();
            // The old constant list is cleared and then replaced by the server's list object.
            constantBeans = bean.getConstant();
            L.e(className, "constantBeans = " + constantBeans.size());
            if (unconstantBeans != null) unconstantBeans.clear();
            // Unlike the constant list, the unconstant list is refilled in place so the reference
            // held by homeAdapter stays valid.
            unconstantBeans.addAll(bean.getUnconstant());
            L.e(className, "unconstantBeans = " + unconstantBeans.size());
            if (homeAdapter != null) {
                homeAdapter.setConstantBeans(constantBeans);
                homeAdapter.notifyDataSetChanged();
                homeAdapter.notifyItemRemoved(homeAdapter.getItemCount());
            }

            if (chainData != null) chainData.clear();
            // Refilled in place for the same reason, since moreAdapter holds this list.
            chainData.addAll(bean.getToken_categories());

            if (moreAdapter != null) {
                moreAdapter.notifyDataSetChanged();
                moreAdapter.notifyItemRemoved(moreAdapter.getItemCount());
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageEvent.CoinEvent event) {
        // Only type 101 is handled; the first entry with the event's id is removed through the
        // same path a server-confirmed delete takes.
        if (event != null && event.getType() == 101) {
            int id = event.getId();
            for (int i = 0; i < unconstantBeans.size(); i++) {
                if (unconstantBeans.get(i).getId() == id) {
                    position = i;
                    updateCoinType(false);
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageEvent.CoinUpdateListEvent event) {
        // Appends the bean carried by a type-101 event to the home list and redraws it.
        if (event != null && event.getType() == 101) {
            CurrAllBean.DataBean.UnconstantBean bean = event.getBean();
            List<CurrAllBean.DataBean.UnconstantBean> list = new ArrayList<>();
            list.add(bean);
            unconstantBeans.addAll(list);
            homeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateCoinType(boolean isAdded) {
        if (!isAdded) {
            // Removes by index, so position must still point at the row chosen before the delete
            // request.
            if (unconstantBeans != null) unconstantBeans.remove(position);
            homeAdapter.notifyDataSetChanged();
        }
    }
}
