/*
 * Adapter that shows one row per lock entry and then a single footer row at the end. It holds the
 * caller's list by reference, so the activity changes that list in place and then calls notify.
 * Item rows pick their icon from the entry's state, show the unlock date when there is one, and
 * show the unlock percentage after a localized label.
 */
package com.pellenex.easypay.ui.main.walletlock;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenex.easypay.R;
import com.pellenex.easypay.bean.wallet.LockListBean;

import java.util.List;

public class LockListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private static final int TYPE_ITEM = 0; //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView
    /**
     * Shared with the owner, not copied, so changes made by the owner appear after a notify call.
     */
    private List<LockListBean.DataBean.ListBean> list;
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // One extra position for the footer: 3 entries give 4 items, rows 0–2 for entries and row
        // 3 for the footer. A null list gives 0 items, with no footer.
        return list != null ? list.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer; with an empty list the single position 0 is the
        // footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public LockListAdapter(Context context, List<LockListBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two types returned by getItemViewType are handled; any other type would give a
        // null holder.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.recycleview_item_lock_list, parent, false);
            holder = new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_tr_foot, parent, false);
            holder = new FootViewHolder(view);
        }
        return holder;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Footer holders have nothing to bind and are skipped.
        if (holder instanceof ItemViewHolder) {

            try {
                // State 0 shows the lock icon; any other state shows the success icon.
                if (list.get(position).getState() == 0) {
                    ((ItemViewHolder) holder).iv_icon.setBackground(context.getResources().getDrawable(R.mipmap.ic_lock));
                } else {
                    ((ItemViewHolder) holder).iv_icon.setBackground(context.getResources().getDrawable(R.mipmap.ic_translist_success));
                }
                // For an empty or null date the TextView keeps whatever text it already held.
                if (!TextUtils.isEmpty(list.get(position).getUnlock_date())) {
                    ((ItemViewHolder) holder).tv_date.setText(list.get(position).getUnlock_date() + "");
                }
                ((ItemViewHolder) holder).tv_lock.setText(context.getString(R.string.total_bfb) + list.get(position).getUnlock_percentage() + "%");
            } catch (Exception e) {
                // Any exception while binding is only printed, and the row stays partly bound.
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps the three child views of an item row so that binding does not search for them each
     * time.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private TextView tv_date;
        private TextView tv_lock;

        public ItemViewHolder(View view) {
            super(view);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_lock = (TextView) view.findViewById(R.id.tv_lock);
        }
    }

    /**
     * The footer layout is shown as it is inflated, with no data bound.
     */
    static class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View view) {
            super(view);
        }
    }

    /**
     * RecyclerView的Item点击监听接口
     */
    public interface OnItemClickListener {
        /**
         * position is the adapter position of the clicked row.
         */
        void onItemClick(View view, int position);
    }
}
