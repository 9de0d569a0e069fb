/*
 * Lists three pricing currencies and stores the one the user picks under the SpUtil key
 * CURRENCYID. After each pick it refreshes the whole list so the adapter can redraw its rows from
 * the new choice. The stored id is read and logged on setup, defaulting to 0.
 */
package com.pellenex.easypay.ui.setting.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseFragment;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.bean.CurrencyBean;
import com.pellenex.easypay.ui.setting.adapter.CurrencyAdapter;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class CurrencyFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRv;

    private List<CurrencyBean> mDatas = new ArrayList<>();
    private CurrencyAdapter adapter;
    private LinearLayoutManager mManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_currency;
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // 0 is returned when nothing is stored; by the index comments this is the first entry,
        // RMB.
        int currencyId = (int) SpUtil.getInstance().get("CURRENCYID", 0);
        L.i(className,"currencyId="+currencyId);
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // List positions give the ids: 0 is RMB, 1 is USD and 2 is EUR.
        CurrencyBean bean0 = new CurrencyBean(); //索引从0开始  本地货币类型(默认人民币)
        bean0.currency = "人民币(RMB)";
        bean0.remark = "各项资产折合人民币计价";
        mDatas.add(bean0);
        CurrencyBean bean1 = new CurrencyBean(); //索引从0开始  本地货币类型(默认人民币)
        bean1.currency = "美元(USD)";
        bean1.remark = "各项资产折合美元计价";
        mDatas.add(bean1);
        CurrencyBean bean2 = new CurrencyBean(); //索引从0开始  本地货币类型(默认人民币)
        bean2.currency = "欧元(EUR)";
        bean2.remark = "各项资产折合欧元计价";
        mDatas.add(bean2);
        adapter=new CurrencyAdapter(mDatas);
        mManager=new LinearLayoutManager(getActivity());
        mRv.setLayoutManager(mManager);
        mRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new CurrencyAdapter.OnItemClickListener() {
            @Override
            public void onItemChecked(boolean ischeck, int currency) {
                // The id passed by the adapter is saved, then notifyDataSetChanged rebinds every
                // row.
                SpUtil.getInstance().put("CURRENCYID", currency);
                adapter.notifyDataSetChanged();
            }
        });
    }

}
