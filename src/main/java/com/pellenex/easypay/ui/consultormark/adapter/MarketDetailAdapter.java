/*
 * Adapter for a ListView of market coin rows: market name, optional exchange, formatted price, and
 * a rise or fall percentage with blue or red styling. getView gets a new or recycled holder from
 * ViewHolder.get and fills it in onBindView. The list is held by reference and returned as-is by
 * getListViewData, so it reads the caller's list directly.
 */
package com.pellenex.easypay.ui.consultormark.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pellenex.easypay.R;
import com.pellenex.easypay.constant.LoginConstant;
import com.pellenex.easypay.ui.consultormark.data.MarketCoinBean;
import com.pellenex.easypay.util.PreciseCompute;
import com.pellenex.easypay.util.StringUtil;
import com.pellenex.easypay.view.ViewHolder;

import java.util.List;

public class MarketDetailAdapter extends BaseAdapter {
    private String TAG = "MarketDetailAdapter";
    /**
     * The same list object the caller passed in; it is not copied. Changes made to it show up
     * after notifyDataSetChanged.
     */
    private List<MarketCoinBean.DataBean> list;
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    private int layoutId;

    public MarketDetailAdapter(Context pContext, int pLayoutId, List<MarketCoinBean.DataBean> pData) {
        mContext = pContext;
        layoutId = pLayoutId;
        list = pData;
    }

    public void setOnItemClickListener(OnItemClickListener pOnItemClickListener) {
        onItemClickListener = pOnItemClickListener;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows instead of throwing.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Has no null or range check; it relies on ListView only asking for positions below
        // getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId, position);
        onBindView(holder, position);

        return holder.getConvertView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void onBindView(ViewHolder holder, int position) {
        // An empty or null list binds nothing and leaves the row as it was.
        if (list != null && list.size() > 0) {
            // Any exception while binding is printed and swallowed, so a bad row can appear partly
            // filled instead of crashing the list.
            try {
                holder.setText(R.id.tv_btc, StringUtil.toUpperCaseFirstOne(list.get(position).getMarket()));
                // A null or empty exchange hides the second label, so recycled rows don't keep a
                // previous coin's exchange.
                if (TextUtils.isEmpty(list.get(position).getExchange())) {
                    holder.setVisible(R.id.tv_btc_value, false);
                } else {
                    holder.setVisible(R.id.tv_btc_value, true);
                    holder.setText(R.id.tv_btc_value, StringUtil.toUpperCaseFirstOne(list.get(position).getExchange()));
                }
                // The numeric value is turned into a string by concatenation before
                // LoginConstant.getAmount formats it.
                holder.setText(R.id.tv_price_name, LoginConstant.getAmount(list.get(position).getValue() + ""));
                holder.setVisible(R.id.tv_price_name_value, false);
                double rate = list.get(position).getRate();
                // Zero counts as a rise. Both the border and the arrow are set in each branch, so
                // a recycled row never mixes the two styles.
                if (rate >= 0) {
                    holder.getView(R.id.ll_rise_fall).setBackground(mContext.getDrawable(R.drawable.shape_bg_border_blue_1));
                    holder.getView(R.id.tv_rise_bg).setBackgroundResource(R.mipmap.ic_marck_up);
                } else {
                    holder.getView(R.id.ll_rise_fall).setBackground(mContext.getDrawable(R.drawable.shape_bg_border_red_1));
                    holder.getView(R.id.tv_rise_bg).setBackgroundResource(R.mipmap.ic_marck_down);
                }
                // rate is a fraction that is scaled to a percentage. For example, -0.125 becomes
                // "-12.5", is passed to PreciseCompute.getValueZeros with 2, and then has "%"
                // appended, in the red branch.
                holder.setText(R.id.tv_rise, PreciseCompute.getValueZeros((rate * 100) + "", 2) + "%");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public List<MarketCoinBean.DataBean> getListViewData() {
        return list;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
