/*
 * Lists token categories by name in a RecyclerView. A tap on a row's name text or its right-hand
 * text passes that category's name and id to the registered listener through toMorePage. The list
 * is held by reference and replaced with setDatas, which returns the adapter for chaining.
 */
package com.pellenex.easypay.ui.wallet.addCurrency.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellenex.easypay.R;
import com.pellenex.easypay.bean.CurrAllBean;

import java.util.List;

/**
 * 更多币种
 *
 */
public class MoreCurrencyAdapter extends RecyclerView.Adapter<MoreCurrencyAdapter.ViewHolder> {

    protected Context context;
    protected List<CurrAllBean.DataBean.TokenCategoriesBean> categories;

    public interface OnItemClickListener {
        void onItemClick(String name, int id);
    }

    private OnItemClickListener onItemClickListener;

    public MoreCurrencyAdapter(Context context, List<CurrAllBean.DataBean.TokenCategoriesBean> categories) {
        this.context = context;
        this.categories = categories;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Does not notify the adapter, so the caller must refresh the RecyclerView after replacing the
     * list; a null list yields zero rows.
     */
    public MoreCurrencyAdapter setDatas(List<CurrAllBean.DataBean.TokenCategoriesBean> datas) {
        this.categories = datas;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.recycler_item_more_currency, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Both click targets capture this bean, so a tap reports the bean bound at that time; a
        // later bind of the reused holder installs new listeners.
        final CurrAllBean.DataBean.TokenCategoriesBean bean = categories.get(position);
        String name = bean.getName();
        holder.nameText.setText(name);
        holder.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toMorePage(bean.getName(), bean.getId());
            }
        });
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toMorePage(bean.getName(), bean.getId());
            }
        });

    }

    /**
     * Does nothing when no listener is set. An exception from the listener is caught and not
     * rethrown; fillInStackTrace only records the trace and prints nothing.
     */
    final void toMorePage(String name, int id) {
        if (onItemClickListener != null) {
            try {
                onItemClickListener.onItemClick(name, id);
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return categories != null ? categories.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        RelativeLayout itemLayout;
        TextView rightText;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_content);
            itemLayout = itemView.findViewById(R.id.rl_layout);
            rightText = itemView.findViewById(R.id.tv_right);
        }
    }
}
