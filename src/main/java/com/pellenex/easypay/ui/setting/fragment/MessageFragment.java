/*
 * Shows a paged list of messages. Pages hold 10 items and are numbered from 1. A pull refresh or
 * the first load calls initDatas, which resets to page 1. Scrolling to the last item schedules the
 * next page after 200 ms. setMessage replaces the list for page 1 and appends for later pages, and
 * fail rolls the page number back. The messages list is owned here but shared with the adapter, so
 * it is changed in place and the adapter is notified. Tapping an item opens UserBaseActivity with
 * type 101 and that message's id.
 */
package com.pellenex.easypay.ui.setting.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseFragment;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.bean.MessageBean;
import com.pellenex.easypay.ui.setting.UserBaseActivity;
import com.pellenex.easypay.ui.setting.adapter.MessageAdapter;
import com.pellenex.easypay.ui.setting.contract.MessageFContract;
import com.pellenex.easypay.ui.setting.persenter.MessageFPresenter;
import com.pellenex.easypay.util.NetworkUtil;
import com.pellenex.easypay.util.TCAgentUtil;
import com.pellenex.easypay.widget.NormalTitleBar;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment implements MessageFContract.View{
    @BindView(R.id.title_bar)
    NormalTitleBar btitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Stops a second page load from being scheduled while one is waiting out its delay or its
     * reply.
     */
    private boolean isLoading = false;
    /**
     * Page size sent with every request; page is 1-based and is the number of the last page
     * requested.
     */
    private int size=10;
    private int page=1;
    /**
     * The adapter holds this same list instance, so it is cleared and filled in place rather than
     * replaced.
     */
    List<MessageBean.DataBeanX.DataBean> messages;
    private MessageAdapter adapter;
    LinearLayoutManager layoutManager;

    @Override
    protected BasePresenter createPresenter() {
        return createMessagePresenter();
    }

    protected MessageFPresenter createMessagePresenter() {
        return new MessageFPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initData() {
        initDatas();
    }


    public void initDatas() {

        // The page is fetched only when the network is up and a presenter exists; otherwise the
        // spinner is just stopped.
        if (NetworkUtil.isNetworkAvailable(getActivity()) && presenter != null) {
            page=1;
            isLoading = false;
            swipeRefreshLayout.measure(0,0);
            swipeRefreshLayout.setRefreshing(true);
            ((MessageFPresenter)presenter).getMessageList(size,page);
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void initView() {
        initbar();
        llContent.setVisibility(View.GONE);
        // Must be created before initAdapter, which hands this list to the adapter.
        messages = new ArrayList<>();
        initAdapter();
        initRefresh();
        adapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    Bundle bundle=new Bundle();
                    bundle.putInt("USER_FRAG_TYPE",101);
                    // An out-of-range position throws inside the try and is only printed, so no
                    // screen opens.
                    bundle.putInt("NOTICE_ID",messages.get(position).getId());
                    startActivity(UserBaseActivity.class,bundle);
                    TCAgentUtil.onEvent(getActivity(),"查看详情");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void initbar() {
        btitleBar.setStatusBarSpacerVisibility(false);
    }

    @OnClick({R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                getActivity().finish();
                break;
        }
    }

    private void initRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initDatas();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires when the last item is visible. For example, with 10 items and last visible
                // index 9, 9 + 1 == 10 matches. The check is skipped while a pull refresh is
                // running, so a refresh and a next-page load do not overlap.
                if ((layoutManager.findLastVisibleItemPosition() + 1) == adapter.getItemCount() && !swipeRefreshLayout.isRefreshing()) {
                    if (isLoading) return;
                    isLoading = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // page is bumped before the request, and setMessage reads it to choose
                            // between replacing and appending. An empty page does not undo the
                            // bump; a failed one does.
                            page++;
                            if (presenter!=null){
                                ((MessageFPresenter)presenter).getMessageList(size,page);
                            }
                        }
                    }, 200);

                }
            }
        });


    }

    private void initAdapter() {
        swipeRefreshLayout.setColorSchemeResources(R.color.main_color, R.color.oriange, R.color.main_color, R.color.oriange);
        adapter = new MessageAdapter(getActivity(), messages);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Redraws the list with the new items, stops the spinner and keeps llContent hidden.
     */
    private void updateView() {
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
        adapter.notifyItemRemoved(adapter.getItemCount());
        llContent.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void fail(String msg) {
        // The page that failed is asked for again by the next scroll.
        if (page > 1) page--;
        // Clearing the flag lets the next scroll to the end schedule the retry.
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        toast(msg);
    }

    @Override
    public void setMessage(List<MessageBean.DataBeanX.DataBean> data) {
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        // An empty result adds nothing and clears nothing, so a page-1 refresh that returns no
        // items leaves the old messages on screen.
        if (data.size()<=0){
            adapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(false);
        }else {
            // Page 1 replaces the list. For example, a refresh after three loaded pages clears 30
            // items and shows the new 10. Any later page is appended.
            if (page==1){
                messages.clear();
            }
            messages.addAll(data);
            updateView();
        }
    }
}
