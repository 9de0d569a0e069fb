/*
 * Lists one wallet's transactions with pull-to-refresh. initView reads the wallet name and amount
 * from the launching intent and attaches TransRecyclerAdapter, and initListener opens a progress
 * dialog and asks TransferRecordPresenter for transactions of the current type. The presenter
 * answers through the contract view methods: setTransactions turns each TransactionBean into a
 * TraChildBean row and hands the list to the adapter, hideLoading closes the dialog and spinner,
 * and errorCode shows the message. The first request and every refresh read the shared type field,
 * so each asks for whatever wallet name it holds at that moment.
 */
package com.pellenex.easypay.ui.wallet;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseActivity;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.bean.TraChildBean;
import com.pellenex.easypay.bean.translist.TransactionBean;
import com.pellenex.easypay.ui.wallet.adapter.TransRecyclerAdapter;
import com.pellenex.easypay.ui.wallet.contract.TransferrecordContract;
import com.pellenex.easypay.ui.wallet.presenter.TransferRecordPresenter;
import com.pellenex.easypay.util.DataUtils;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.widget.NormalTitleBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TransferRecordActivity extends BaseActivity implements TransferrecordContract.View {
    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_money)
    TextView tv_money;
    /**
     * Null until the first non-empty result arrives; loadData then creates it and afterwards
     * clears and refills the same list.
     */
    private List<TraChildBean> dataBeanList;
    private TransRecyclerAdapter adapter;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    LinearLayoutManager layoutManager;
    /**
     * Starts as ETH and is overwritten by the WALLET_NAME extra in initView; if that extra is
     * missing, it becomes null.
     */
    private String type= "ETH";

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initListener() {
        // 获取该钱包交易记录
        startProgressDialog("");
        ((TransferRecordPresenter) presenter).getTransactions(type);
    }

    /**
     * The casts in initListener and the refresh listener assume this returns a
     * TransferRecordPresenter, so an override must keep that type.
     */
    protected TransferRecordPresenter newPresenter() {
        return new TransferRecordPresenter();
    }

    @Override
    protected void initView() {
        Bundle bundle  = getIntent().getExtras();
        type = bundle.getString("WALLET_NAME");
        String num = bundle.getString("SEND_AMOUNT");
        // Appending "" turns a missing wallet name into the text "null" rather than passing null
        // to the title bar.
        titleBar.setTitleText(type +"");
        tv_num.setText(num);
        // The money view is left blank; only the SEND_AMOUNT text is shown.
        tv_money.setText("");
        adapter = new TransRecyclerAdapter(this, dataBeanList);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.blue, R.color.oriange, R.color.black, R.color.red);
        //下拉刷新显示数据。
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once rather than on the reply; updateView and
                // hideLoading stop it again later.
                swipeRefreshLayout.setRefreshing(false);
                ((TransferRecordPresenter) presenter).getTransactions(type);
            }
        });
        // The content layout is visible until rows arrive; loadData hides it.
        ll_content.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record;
    }

    /**
     * Rebuilds every row on each call, so a refresh replaces rows instead of appending them; row
     * IDs are list positions and restart at 0 each time.
     */
    private void loadData(List<TransactionBean> transactionBeans) {
        if (dataBeanList == null) {
            dataBeanList = new ArrayList<TraChildBean>();
        }
        if (dataBeanList != null) {
            dataBeanList.clear();
        }
        ll_content.setVisibility(View.GONE);
        for (int i = 0; i < transactionBeans.size(); i++) {
            TraChildBean data = new TraChildBean();
            data.setID(i + "");
            data.setType(0);
            data.setParentLeftTxt(DataUtils.getDateToString(transactionBeans.get(i).getTime() + "", ""));
            // An is_input transaction gets a minus sign and any other a plus, so a value of 0.5
            // shows as "-0.5" or "+0.5".
            if (transactionBeans.get(i).isIs_input()) {// 支出
                data.setParentRightTxt(
                        "-" + getValue(Double.toString(transactionBeans.get(i).getValue())));
            } else {
                data.setParentRightTxt(
                        "+" + getValue(Double.toString(transactionBeans.get(i).getValue())));
            }
            // From holds the counterparty and to this wallet, as the expanded row shows them.
            boolean out = transactionBeans.get(i).isIs_input();
            data.setFrom_addr(out ? transactionBeans.get(i).getTo_addr() : transactionBeans.get(i).getFrom_addr());
            data.setTo_addr(out ? transactionBeans.get(i).getFrom_addr() : transactionBeans.get(i).getTo_addr());
            // A null fee cannot be unboxed into the double that getFeeBig needs.
            data.setFee(getFeeBig(transactionBeans.get(i).getFee()));
            data.setBlock_number(transactionBeans.get(i).getBlock_number());
            data.setHash(transactionBeans.get(i).getHash());
            data.setConfirmations(transactionBeans.get(i).getConfirmations());
            dataBeanList.add(data);
        }
        updateView();
    }

    /**
     * Going through BigDecimal turns scientific notation into plain digits and drops trailing
     * zeros: Double 1.0E-5 becomes "0.00001", and 2.0 becomes "2".
     */
    public String getValue(String str) {
        BigDecimal bigDecimal = new BigDecimal(str);
        return bigDecimal.stripTrailingZeros().toPlainString();
    }
    /**
     * Unlike getValue, this keeps trailing zeros and uses BigDecimal.toString, which stays
     * scientific for very small numbers: 2.1E-4 gives "0.00021" but 1.0E-7 stays "1.0E-7".
     */
    private String getFeeBig(Double wei){
        BigDecimal weiBig = new BigDecimal(Double.toString(wei));
        return weiBig.toString();
    }

    /**
     * Pushes the rebuilt list to the adapter, stops the spinner and registers a new scroll
     * listener on every load, so the adapter can make the RecyclerView scroll to a row position.
     */
    private void updateView() {
        adapter.notifyChanged(dataBeanList);
        swipeRefreshLayout.setRefreshing(false);
        adapter.setOnScrollListener(new TransRecyclerAdapter.OnScrollListener() {
            @Override
            public void scrollTo(int position) {
                recyclerView.scrollToPosition(position);
            }
        });
    }

    /**
     * Only the back row is bound, and it closes this screen.
     */
    @OnClick({R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Left empty because initListener already opens the progress dialog before the first request.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void errorCode(String ex) {
        // Shows the error text as given; the list keeps the rows it had.
        toast(ex);
    }

    @Override
    public void setTransactions(List<TransactionBean> list) {
        // A null or empty result is ignored, so earlier rows and the content layout stay as they
        // were.
        if (list != null && list.size() > 0) {
            L.i(className,"bean1 = "+list.get(0).getConfirmations());
            loadData(list);
        }
    }
}
