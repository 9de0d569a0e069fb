/*
 * Adapts a list of lock entries to a ListView, and WalletAdapter uses it for the lock list nested
 * in each wallet row. getView gets a reused or newly inflated row from the ViewHolder helper,
 * using the layout id given to the constructor. onBindView then writes the lock total and wires a
 * tap that opens WalletLockListActivity for that lock's id. A null list counts as empty, and
 * setData swaps the list and asks the ListView to redraw.
 */
package com.pellenex.easypay.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pellenex.easypay.R;
import com.pellenex.easypay.bean.AddressInfoBean;
import com.pellenex.easypay.ui.main.walletlock.WalletLockListActivity;
import com.pellenex.easypay.util.PreciseCompute;
import com.pellenex.easypay.view.ViewHolder;

import java.util.List;

public class WalletItemLockAdapter extends BaseAdapter {

    private String TAG = "WalletItemLockAdapter";

    Context mContext;
    private int layoutId;
    List<AddressInfoBean.DataBean.LockBean> list;
    private OnItemClickListener onItemClickListener;


    public WalletItemLockAdapter(Context context, int layoutId, List<AddressInfoBean.DataBean.LockBean> list) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.list = list;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView requests no views.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);

    }

    /**
     * Marked for API 21 and above, like the onBindView it calls.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, layoutId, position);
        onBindView(viewHolder, position);
        return viewHolder.getConvertView();

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void onBindView(ViewHolder holder, final int position) {
        try {
            if (list != null && list.size() > 0) {
                // The lock total goes through PreciseCompute.getValueE0 with 6, the same
                // formatting the wallet row uses for asset amounts.
                holder.setText(R.id.tv_lockValue, PreciseCompute.getValueE0(list.get(position).getLock_total(), 6));
                holder.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(mContext, WalletLockListActivity.class);
                        // The list is read when the tap happens, so after setData the position
                        // refers to the new list.
                        intent.putExtra("LOCK_ID", list.get(position).getLock_id());
                        mContext.startActivity(intent);

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 设置数据并刷新列表
     */
    public void setData(List<AddressInfoBean.DataBean.LockBean> list) {
        this.list = list;
        // Without this call the ListView keeps drawing rows for the old list.
        notifyDataSetChanged();
    }
}
