/*
 * Shows a list of currencies, each row with a name, a remark and a checkbox. The checked row is
 * the one whose position equals the integer stored under "CURRENCYID" through SpUtil. Checking a
 * row passes its position to the registered listener, which decides what to store; unchecking the
 * stored row writes -1 so no row matches. Each bind reads the stored value again, so rows show a
 * new choice only after they are rebound. setNewDatas replaces the list's contents and redraws
 * every row.
 */
package com.pellenex.easypay.ui.setting.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pellenex.easypay.R;
import com.pellenex.easypay.bean.CurrencyBean;
import com.pellenex.easypay.util.SpUtil;

import java.util.List;

public class CurrencyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //item的类型
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    private final List<CurrencyBean> currencyList;
    /**
     * Stays 0 in this class, so every position is a content row and adapter positions index
     * currencyList directly.
     */
    private int mHeaderCount = 0;
    private CurrencyAdapter.OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {

        /**
         * Called only with checked true, after the user ticks a row.
         */
        void onItemChecked(boolean checked, int position);
    }

    public void setOnItemClickListener(CurrencyAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CurrencyAdapter(List<CurrencyBean> currencyList) {
        this.currencyList = currencyList;
    }

    public int getItemCount() {
        // A null list gives 0 rows; otherwise, for example, 3 currencies and 0 headers give 3.
        return currencyList != null ? currencyList.size() + mHeaderCount : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With one header, position 0 would be the header and position 1 onward content; with 0
        // the first test fails and every position is content.
        return mHeaderCount != 0 && position < mHeaderCount ? ITEM_TYPE_HEADER : ITEM_TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_TYPE_HEADER) {
            holder = new CurrencyAdapter.HeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_info_head, parent, false));
        } else {
            holder = new CurrencyAdapter.CententViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_currency, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CurrencyAdapter.CententViewHolder) {
            if (currencyList != null && currencyList.size() > 0) {
                final String currency = currencyList.get(position).currency;
                final String remark = currencyList.get(position).remark;
                ((CurrencyAdapter.CententViewHolder) holder).tv_rmb.setText(currency);
                ((CurrencyAdapter.CententViewHolder) holder).tv_remark.setText(remark);
                // With nothing stored, the default 0 checks the first row; a stored -1 matches no
                // row. The listener of the holder's last position must not see this change.
                ((CurrencyAdapter.CententViewHolder) holder).checkbox.setOnCheckedChangeListener(null);
                // The cast expects an Integer to be stored. For example, with 2 stored and five
                // rows, only row 2 is checked and rows 0, 1, 3 and 4 are explicitly cleared, which
                // matters because holders are reused.
                if ((int) SpUtil.getInstance().get("CURRENCYID", 0) == position) {
                    ((CurrencyAdapter.CententViewHolder) holder).checkbox.setChecked(true);
                } else ((CurrencyAdapter.CententViewHolder) holder).checkbox.setChecked(false);

                ((CurrencyAdapter.CententViewHolder) holder).checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        try {
                            // The listener runs only for a tick. An untick, or any change with no
                            // listener set, falls to the next branch, which writes -1 only when
                            // the stored value names this row: with 2 stored, unticking row 2
                            // gives -1, while unticking row 4 leaves 2.
                            if (onItemClickListener != null && isChecked) {
                                onItemClickListener.onItemChecked(isChecked, position);
                            } else if ((int) SpUtil.getInstance().get("CURRENCYID", 0) == position)
                                SpUtil.getInstance().put("CURRENCYID", -1);
                        } catch (Exception e) {
                            // Any exception here is swallowed. fillInStackTrace only records the
                            // trace, so nothing is logged and the box keeps its new state.
                            e.fillInStackTrace();
                        }
                    }
                });
            }

        } else if (holder instanceof CurrencyAdapter.HeadViewHolder) {

        }

    }

    /**
     * Caches the row's checkbox and two text views so binding skips findViewById.
     */
    public static class CententViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkbox;
        public final TextView tv_rmb;
        public final TextView tv_remark;

        public CententViewHolder(View view) {
            super(view);
            this.checkbox = (CheckBox) view.findViewById(R.id.checkbox);
            this.tv_rmb = (TextView) view.findViewById(R.id.tv_rmb);
            this.tv_remark = (TextView) view.findViewById(R.id.tv_remark);
        }
    }

    public static class HeadViewHolder extends RecyclerView.ViewHolder {
        public final Button btn;

        public HeadViewHolder(View view) {
            super(view);
            this.btn = (Button) view.findViewById(R.id.btn);
        }
    }

    /**
     * Clears and refills the same list object the constructor received, so the caller's list
     * changes too. The argument must be a different object, because clearing first would otherwise
     * empty it. A null or empty argument leaves no rows.
     */
    public void setNewDatas(List<CurrencyBean> list) {
        currencyList.clear();
        if (list != null && !list.isEmpty()) {
            currencyList.addAll(list);
        }
        notifyDataSetChanged();
    }
}
