/*
 * Builds the "add dapp" screen, where initView fills four vertically scrolling lists (game,
 * exchange, tool, social) with items made in place from the dappIcons URLs and a per-list name
 * prefix followed by the item's index. Each list gets its own AddDappAdapter on the shared
 * recycler_item_home_currency layout. Every init method reassigns the dapps and dappAdapter
 * fields, so after initView they hold the social list's data. Only the game list gets a click
 * listener, which posts the tapped item on the default EventBus as MessageEvent.AddDappInfo. The
 * back row closes the screen.
 */
package com.pellenex.easypay.ui.consultormark;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellenex.easypay.R;
import com.pellenex.easypay.api.ApiEngine;
import com.pellenex.easypay.base.BaseActivity;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.bean.DappListInfoBean;
import com.pellenex.easypay.constant.MessageEvent;
import com.pellenex.easypay.ui.consultormark.adapter.AddDappAdapter;
import com.pellenex.easypay.widget.NormalTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen listing four groups of dapps, each in its own vertical RecyclerView. The items are built
 * here from dappIcons and a fixed name prefix per group.
 */
public class AddDappActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.rv_game)
    RecyclerView rvGame;
    @BindView(R.id.rv_exchange)
    RecyclerView rvExchange;
    @BindView(R.id.rv_tool)
    RecyclerView rvTool;
    @BindView(R.id.rv_social)
    RecyclerView rvSocial;
    /**
     * Holds the adapter of the last list built, because each init method replaces it; once
     * initView returns it is the social list's adapter, not the game one.
     */
    private AddDappAdapter dappAdapter;
    /**
     * Replaced by a new ArrayList in each init method, so each adapter receives its own list
     * instance and later lists do not change earlier ones.
     */
    private List<DappListInfoBean.DataBean> dapps;
    /**
     * Item position i takes icon i, so no list here may build more than four items or the lookup
     * throws ArrayIndexOutOfBoundsException.
     */
    private String[] dappIcons = new String[]{
            ApiEngine.BASE_URL + "images/icon/eth.png",
            ApiEngine.BASE_URL + "images/icon/funfair.png",
            ApiEngine.BASE_URL + "images/icon/bytom.png",
            ApiEngine.BASE_URL + "images/icon/bancor.png"
    };
    /**
     * No presenter is created, because every item on this screen is built from local data.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // The four lists do not depend on each other; the call order only decides which list's
        // data is left in dapps and dappAdapter, and that is the social one.
        titleBar.setTitleText(getString(R.string.add_dapp));
        initGameDapp();
        initExchangeDapp();
        initToolDapp();
        initSocialDapp();
    }

    private void initGameDapp() {
        // Skips the whole list when the view was not bound, leaving the other lists to load as
        // usual.
        if(rvGame!=null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
            rvGame.setLayoutManager(layoutManager);
            dapps = new ArrayList<>();
            // Builds four items with ids 0 to 3; for example i = 2 gives id 2, the bytom.png icon
            // URL and the name "DDDD2".
            for (int i = 0; i < 4; i++) {
                DappListInfoBean.DataBean dataBean = new DappListInfoBean.DataBean();
                dataBean.setId(i);
                dataBean.setDappIcon(dappIcons[i]);
                dataBean.setDappName("DDDD" +i);
                dapps.add(dataBean);
            }
            dappAdapter = new AddDappAdapter(R.layout.recycler_item_home_currency,dapps);
            rvGame.setAdapter(dappAdapter);
            // A tap posts the item on the default EventBus and leaves this screen open; the other
            // three lists set no listener.
            dappAdapter.setOnItemClickListener(new AddDappAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(DappListInfoBean.DataBean dataBean) {
                    EventBus.getDefault().post(new MessageEvent.AddDappInfo(dataBean));
                }
            });
        }
    }

    private void initExchangeDapp() {
        if (rvExchange != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
            rvExchange.setLayoutManager(layoutManager);
            dapps = new ArrayList<>();
            // Builds only two items, "DEEX0" with eth.png and "DEEX1" with funfair.png, and both
            // are given id 0.
            for (int i = 0; i < 2; i++) {
                DappListInfoBean.DataBean dataBean = new DappListInfoBean.DataBean();
                dataBean.setId(0);
                dataBean.setDappIcon(dappIcons[i]);
                dataBean.setDappName("DEEX" +i);
                dapps.add(dataBean);
            }
            dappAdapter = new AddDappAdapter(R.layout.recycler_item_home_currency,dapps);
            rvExchange.setAdapter(dappAdapter);
        }
    }

    private void initToolDapp() {
        if (rvTool != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
            rvTool.setLayoutManager(layoutManager);
            dapps = new ArrayList<>();
            // Builds items "ETH20" to "ETH23", because the index is appended directly after the
            // "ETH2" prefix.
            for (int i = 0; i < 4; i++) {
                DappListInfoBean.DataBean dataBean = new DappListInfoBean.DataBean();
                dataBean.setId(i);
                dataBean.setDappIcon(dappIcons[i]);
                dataBean.setDappName("ETH2" +i);
                dapps.add(dataBean);
            }
            dappAdapter = new AddDappAdapter(R.layout.recycler_item_home_currency,dapps);
            rvTool.setAdapter(dappAdapter);
        }
    }

    private void initSocialDapp() {
        if (rvSocial != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
            rvSocial.setLayoutManager(layoutManager);
            dapps = new ArrayList<>();
            // Builds items "Indorse0" to "Indorse3", with ids 0 to 3 and the four icons in order.
            for (int i = 0; i < 4; i++) {
                DappListInfoBean.DataBean dataBean = new DappListInfoBean.DataBean();
                dataBean.setId(i);
                dataBean.setDappIcon(dappIcons[i]);
                dataBean.setDappName("Indorse" +i);
                dapps.add(dataBean);
            }
            dappAdapter = new AddDappAdapter(R.layout.recycler_item_home_currency,dapps);
            rvSocial.setAdapter(dappAdapter);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_dapp;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills the @BindView fields and wires the ll_back click to onViewClicked, looking
        // views up from this activity's window.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        // Only ll_back is registered in @OnClick, so the default branch is reached only if the
        // method is called with some other view.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }
}
