/*
 * Shows transactions as rows with a date, a time, an optional description, a status icon and an
 * amount, plus one footer row at the end. getItemCount and getItemViewType reserve the last
 * position for the footer, and onBindViewHolder fills only item rows, so the footer stays as
 * inflated from item_tr_foot. The status code on each bean picks the icon and, for codes 1 and 3,
 * a signed and coloured amount; other codes get a plain grey amount. Taps on a row go to the
 * listener given to setOnItemClickListener.
 */
package com.pellenex.easypay.ui.wallet.newTransferList;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellenex.easypay.R;
import com.pellenex.easypay.bean.translist.TransactionBean;
import com.pellenex.easypay.util.DataUtils;
import com.pellenex.easypay.util.PreciseCompute;

import java.util.List;

public class TranListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private Context context;

    private List<TransactionBean> list;
    /**
     * Read at bind time, so it must be set before rows are bound for taps to be wired.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows; an empty list still gives the single footer row.
        if (list != null) {
            return list.size() + 1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 transactions the count is 6, so position 5 makes type 6, which equals the count
        // and gives TYPE_FOOTER.
        int type = position + 1;
        if (type == getItemCount())
            return TYPE_FOOTER;
        else
            return TYPE_ITEM;
    }

    public TranListAdapter(Context context, List<TransactionBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.recycleview_item_transfer_list, viewGroup, false);
            holder = new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_tr_foot, viewGroup, false);
            holder = new FootViewHolder(view);
        }
        return holder;
    }

    /**
     * View.setBackground, used for the status icon, needs API 16, which this annotation marks.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof ItemViewHolder) {
                if (list != null && list.size() > 0) {
                    TransactionBean bean = list.get(position);
                    // The date and time are only written when present; a row with no time shows none.
                    if (!TextUtils.isEmpty(bean.getTime())) {
                        ((ItemViewHolder) holder).parentLeftTime.setText(DataUtils.getDateToString("" + bean.getTime(), "yyyy/MM/dd"));
                        ((ItemViewHolder) holder).parentLeftH.setText(DataUtils.getDateToString("" + bean.getTime(), "HH:mm"));
                    } else {
                        ((ItemViewHolder) holder).parentLeftTime.setText("");
                        ((ItemViewHolder) holder).parentLeftH.setText("");
                    }
                    // An empty description hides the view with GONE, so it takes no space in the
                    // row.
                    if (!TextUtils.isEmpty(bean.getDescribe())) {
                        ((ItemViewHolder) holder).parentLeftView.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).parentLeftView.setText(bean.getDescribe());
                    } else {
                        ((ItemViewHolder) holder).parentLeftView.setVisibility(View.GONE);
                    }
                    // Codes 1 and 3 show a signed amount. For example, code 1 with isIs_input
                    // false shows a plus sign in green with the success icon, and code 3 with
                    // isIs_input true shows a minus sign in red with the pad icon. Any other code
                    // shows the bare amount in light grey with the error icon.
                    if (bean.isIs_error() == 1 || bean.isIs_error() == 3) {
                        if (bean.isIs_error() == 1) {
                            ((ItemViewHolder) holder).iv_icon.setBackground(context.getResources().getDrawable(R.mipmap.ic_translist_success));
                        } else if (bean.isIs_error() == 3) {
                            ((ItemViewHolder) holder).iv_icon.setBackground(context.getResources().getDrawable(R.mipmap.ic_translist_pad));
                        }
                        if (!bean.isIs_input()) {
                            ((ItemViewHolder) holder).parentRightView.setText("+" + PreciseCompute.getValueE0(bean.getValue(), 6));
                            ((ItemViewHolder) holder).parentRightView.setTextColor(ContextCompat.getColor(context, R.color.green));
                        } else {
                            ((ItemViewHolder) holder).parentRightView.setText("-" + PreciseCompute.getValueE0(bean.getValue(), 6));
                            ((ItemViewHolder) holder).parentRightView.setTextColor(ContextCompat.getColor(context, R.color.red));
                        }
                    } else {
                        ((ItemViewHolder) holder).parentRightView.setText(PreciseCompute.getValueE0(bean.getValue(), 6));
                        ((ItemViewHolder) holder).parentRightView.setTextColor(ContextCompat.getColor(context, R.color.light_gray));
                        ((ItemViewHolder) holder).iv_icon.setBackground(context.getResources().getDrawable(R.mipmap.ic_translist_error));
                    }

                }

                // Wired only when a listener exists at bind time; rows bound before
                // setOnItemClickListener get no click handler until they are bound again.
                if (onItemClickListener != null) {
                    ((ItemViewHolder) holder).containerLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read when the click happens rather than taken from
                            // the bind, so it stays correct after items move without a rebind.
                            int pos = holder.getLayoutPosition();
                            onItemClickListener.onItemClick(holder.itemView, pos);
                        }
                    });
                }
            }
        } catch (Exception e) {
            // A failure while binding is only printed, and the row keeps whatever its views held
            // before.
            e.printStackTrace();
        }
    }

    /**
     * Holds the item row's views, found once on inflation so that each bind reuses them.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private RelativeLayout containerLayout;
        private TextView parentLeftView;
        private TextView parentRightView;
        private TextView parentLeftTime;
        private TextView parentLeftH;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            containerLayout = itemView.findViewById(R.id.container);
            parentLeftView = itemView.findViewById(R.id.parent_left_text);
            parentLeftTime = itemView.findViewById(R.id.parent_left_time);
            parentRightView = itemView.findViewById(R.id.parent_right_text);
            parentLeftH = itemView.findViewById(R.id.parent_left_h);
        }
    }

    static class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView footText;
        public FootViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
            footText = itemView.findViewById(R.id.tv_footview);
        }
    }

}
