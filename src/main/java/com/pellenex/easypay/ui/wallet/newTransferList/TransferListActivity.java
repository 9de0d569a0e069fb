/*
 * Shows one wallet's transaction list together with its balance and fiat value, and starts the
 * send and receive flows. Wallet data comes in through the intent in loadIntent. The list is
 * requested with the presenter's getTransactions, comes back in setTransactions, and loadData
 * refills dataBeanList before the adapter redraws. Sending runs through sendData, then the
 * presenter's checkSetPwd, then the checkSetPwd callback, then toSendOutActivity. When the
 * callback reports 2003, the password screen is offered, and its result re-enters
 * toSendOutActivity. Pull-to-refresh is enabled only while the list sits at its top, decided from
 * vertical_offset and firstVisibleItemPosition, which two listeners share.
 */
package com.pellenex.easypay.ui.wallet.newTransferList;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellenex.easypay.App;
import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseActivity;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.bean.translist.TransactionBean;
import com.pellenex.easypay.constant.LoginConstant;
import com.pellenex.easypay.ui.main.fragment.SettingFragment;
import com.pellenex.easypay.ui.wallet.AcceptActivity;
import com.pellenex.easypay.ui.wallet.SendOutActivity;
import com.pellenex.easypay.ui.wallet.TransactionPwdSettingActivity;
import com.pellenex.easypay.util.NetworkUtil;
import com.pellenex.easypay.util.PreciseCompute;
import com.pellenex.easypay.util.TCAgentUtil;
import com.pellenex.easypay.widget.StatusBarCompat;
import com.pellenex.easypay.widget.dialog.PromptLogoDialog;

import java.util.ArrayList;
import java.util.List;

public class TransferListActivity extends BaseActivity implements TransListContract.View {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.rl_money)
    RelativeLayout rl_money;
    @BindView(R.id.tv_money_bg)
    TextView tv_money_bg;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.rl_no_records)
    RelativeLayout ll_content;
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    private TranListAdapter adapter;
    private String type = "ETH";
    /**
     * Null or empty when the intent has no SEND_AMOUNT; otherwise the re-formatted string shown in
     * tv_num and tested by sendData.
     */
    String sendAmount;    //钱包余额
    /**
     * Market rate read from SEND_market and forwarded unchanged to the detail screen and the send
     * screen.
     */
    private double USD;
    private String abifile = "";
    private String contract_address = "";
    private List<TransactionBean> dataBeanList;
    /**
     * loadIntent overwrites this with Bundle.getDouble, which gives 0.0 for a missing key, so an
     * absent lock reads as 0, not -1. sendData and toSendOutActivity treat -1 as "send the whole
     * balance", a positive value as the amount to send, and 0 as nothing available.
     */
    private double lockamount = -1;
    /**
     * Written by the list scroll listener and the app bar listener; swipeRefresh reads both values
     * together.
     */
    private int firstVisibleItemPosition = 0;
    private int vertical_offset = 0;
    private LinearLayoutManager layoutManager;

    @Override
    protected void initListener() {
        // Uses the adapter built in initAdapter. hideLoading closes the progress dialog, and the
        // no-records view stays visible until loadData hides it.
        startProgressDialog("");
        ll_content.setVisibility(View.VISIBLE);
        ((TransferListPresenter) presenter).getTransactions(type);
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
        adapter.notifyItemRemoved(adapter.getItemCount());
    }

    @Override
    protected void initView() {
        StatusBarCompat.showFullScreen(this);
        loadIntent();
        initAdapter();
        initSwipeRefreshLayout();
        appBarLayout();
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout.setColorSchemeResources(R.color.blue, R.color.oriange, R.color.black, R.color.red);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is dismissed at once; the presenter's reply arrives later through
                // setTransactions.
                swipeRefreshLayout.setRefreshing(false);
                ((TransferListPresenter) presenter).getTransactions(type);
            }
        });
    }

    private void initAdapter() {
        // dataBeanList is created once. This same list object goes to the adapter, and loadData
        // later clears and refills it rather than assigning a new list.
        if (dataBeanList == null) {
            dataBeanList = new ArrayList<>();
        }
        adapter = new TranListAdapter(this, dataBeanList);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TranListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (dataBeanList != null) {
                    // A position outside dataBeanList makes List.get throw
                    // IndexOutOfBoundsException; the catch turns such a stale click into a no-op.
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("TRANSFER_ITEM_DATA", dataBeanList.get(position));
                        bundle.putDouble("TransferList_USD", USD);
                        startActivity(TransferListDetailActivity.class, bundle);
                        TCAgentUtil.onEvent(TransferListActivity.this, "记录详情");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void loadIntent() {
        // The intent must carry extras, since getExtras returns null otherwise and the getString
        // below would throw.
        Bundle bundle = getIntent().getExtras();
        type = bundle.getString("WALLET_NAME");
        sendAmount = bundle.getString("SEND_AMOUNT");
        if (!TextUtils.isEmpty(sendAmount)) {
            // SEND_AMOUNT must be numeric when present, or Double.parseDouble throws here.
            sendAmount = PreciseCompute.getValueE0(Double.parseDouble(sendAmount), 6);
        }
        USD = bundle.getDouble("SEND_market");
        String USD_value = bundle.getString("SEND_market_value");
        lockamount = bundle.getDouble("SEND_TRANLIST_LOCK_AMOUNT");
        tv_title.setText("" + type);
        tv_num.setText(sendAmount);

        // SEND_market_value must be present and numeric. Parsing it and concatenating it back into
        // a string normalizes it before LoginConstant.getAmount formats it; for example, "12"
        // becomes "12.0".
        tv_money.setText(LoginConstant.getAmount("" + Double.parseDouble(USD_value)));
        abifile = bundle.getString("SEND_abifile");
        contract_address = bundle.getString("SEND_contract_address");
    }


    private void appBarLayout() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports 0 when the bar is fully expanded and negative offsets as it
                // collapses.
                vertical_offset = verticalOffset;
                swipeRefresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                swipeRefresh();
            }
        });
    }

    private void swipeRefresh() {
        // For example, after scrolling so row 3 is first, or collapsing the bar to an offset of
        // -40, the gesture is disabled so a downward drag scrolls instead of refreshing.
        if (vertical_offset >= 0 && firstVisibleItemPosition == 0) {
            swipeRefreshLayout.setEnabled(true);  //设置可以刷新
        } else {
            swipeRefreshLayout.setEnabled(false);  //禁止刷新
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Every cast to TransferListPresenter in this class relies on newPresenter returning that
        // type, including in subclasses that override it.
        return newPresenter();
    }

    protected TransferListPresenter newPresenter() {
        return new TransferListPresenter();
    }

    private void loadData(List<TransactionBean> list) {
        if (dataBeanList != null) {
            dataBeanList.clear();
        }
        // Runs only for non-empty results. It replaces all rows, then updateView redraws and hides
        // the no-records view.
        dataBeanList.addAll(list);
        updateView();
    }

    private void updateView() {
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
        adapter.notifyItemRemoved(adapter.getItemCount());
        ll_content.setVisibility(View.GONE);
    }

    @OnClick({R.id.ll_back, R.id.ll_send, R.id.ll_receive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_send:
                sendData();
                break;
            case R.id.ll_receive:
                // The receive screen needs only the wallet name.
                Bundle bundle = new Bundle();
                bundle.putString("WALLET_NAME", type);
                startActivity(AcceptActivity.class, bundle);
                break;
        }
    }

    private void sendData() {
        try {
            // A null or empty balance counts as no balance. The balance is checked before the lock.
            if (TextUtils.isEmpty(sendAmount) || Double.parseDouble(sendAmount) <= 0.00) {
                // For example, "0" or "0.000000" ends here.
                toast(getString(R.string.str_not_balance));
            } else if (lockamount == 0) {
                // Reached with a positive balance and a lock of exactly 0. A lock of -1 or a
                // positive lock goes on to the presenter's checkSetPwd instead, whose answer
                // returns through checkSetPwd(int, String).
                toast(getString(R.string.number_available));
            } else if (lockamount == -1 || lockamount > 0) {
                ((TransferListPresenter) presenter).checkSetPwd();
            }
        } catch (Exception e) {
            // A sendAmount that cannot be parsed ends the click without a message.
            e.fillInStackTrace();
        }
    }

    private void toSendOutActivity() {
        // Both the checkSetPwd callback and onActivityResult lead here, so the network is checked
        // on each path before the bundle is built.
        if (!NetworkUtil.isNetworkAvailable(TransferListActivity.this)) {
            toast(App.getInstance().getResources().getString(R.string.network_error));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("WALLET_NAME", type);
            // With a lock of -1, the balance string is sent as it stands. With a lock of 0.25,
            // SEND_AMOUNT becomes "0.25" through string concatenation. A lock of 0 adds no
            // SEND_AMOUNT.
            if (lockamount == -1) {
                bundle.putString("SEND_AMOUNT", sendAmount);
            } else if (lockamount > 0) {
                bundle.putString("SEND_AMOUNT", "" + lockamount);
            }
            bundle.putString("SEND_abifile", abifile);
            bundle.putString("SEND_contract_address", contract_address);
            bundle.putInt("SEND_PAGE", 101);
            bundle.putDouble("SEND_market", USD);
            startActivity(SendOutActivity.class, bundle);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Also stops the refresh spinner, so both the first load and a pull-to-refresh finish
        // here.
        stopProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void errorCode(String msg) {
        toast(msg);
    }

    @Override
    public void checkSetPwd(int errcode, String msg) {
        // 200 continues to the send screen and 2003 opens the set-password prompt; the method does
        // nothing for any other code.
        if (errcode == 200) {
            toSendOutActivity();
        } else if (errcode == 2003) {
            showDialog();
        }
    }

    @Override
    public void setTransactions(List<TransactionBean> list) {
        // A null list changes nothing beyond stopping the spinner. An empty list shows the
        // no-records view, and a non-empty one replaces the rows.
        swipeRefreshLayout.setRefreshing(false);
        if (list != null) {
            if (list.size() <= 0) {
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                ll_content.setVisibility(View.VISIBLE);
            } else {
                loadData(list);
            }
        }
    }

    private void showDialog() {
        String info;
        if (spUtil.isPhone()) {
            info = getString(R.string.cloud_transaction_no_password);
        } else {
            info = getString(R.string.cloud_transaction_no_password);
        }
        PromptLogoDialog dialog = new PromptLogoDialog(this);
        dialog.show();
        dialog.setImage(R.mipmap.ic_tran_pwd);
        dialog.setButtonName(getString(R.string.str_cancel_trans), getString(R.string.str_set_pwd));
        dialog.setData(getString(R.string.set_transaction_pwd), info, true);
        dialog.setOnClickListener(new PromptLogoDialog.OnClickListener() {
            @Override
            public void onClearClick() {

            }

            @Override
            public void onOkClick() {
                Bundle bundle = new Bundle();
                bundle.putInt("USER_FRAG_TYPE", 7);
                SettingFragment.ON_PAGE = spUtil.isPhone() ? 1 : 2; // the screen sets the password of the wallet in use
                // onActivityResult matches request code 2.
                startActivityForResult(TransactionPwdSettingActivity.class, bundle, 2);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == 1) {  //交易密码的设置
            // Result code 1 from the password screen resumes the send without asking the presenter
            // again.
            toSendOutActivity();
        }
    }
}
