/*
 * Feeds a RecyclerView of wallet currencies from two lists. When the constant list is non-empty,
 * row 0 shows its first bean with the switch hidden, and every later row shows the unconstant bean
 * one index earlier; otherwise rows map straight onto the unconstant list. An unconstant row shows
 * a switch when its constant flag is 0, checked from if_has, and switching it off by hand reports
 * the bean's id and list index to the registered listener. Both lists are held by reference and
 * read again on every bind.
 */
package com.pellenex.easypay.ui.wallet.addCurrency.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellenex.easypay.R;
import com.pellenex.easypay.bean.CurrAllBean;
import com.pellenex.easypay.util.GlideUtils;

import java.util.List;

public class HomeCurrencyAdapter extends RecyclerView.Adapter<HomeCurrencyAdapter.ViewHolder> {

    protected Context context;
    private List<CurrAllBean.DataBean.ConstantBean> constantBeans;
    private List<CurrAllBean.DataBean.UnconstantBean> unconstantBeans;

    public interface OnItemClickListener {
        void onItemClick(int id, int pos);
    }
    private OnItemClickListener onItemClickListener;
    /**
     * Only one listener is kept, so a later call replaces the earlier one; with null, switch
     * changes report nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    public HomeCurrencyAdapter(Context context, List<CurrAllBean.DataBean.ConstantBean> constantBeans,
                               List<CurrAllBean.DataBean.UnconstantBean> unconstantBeans) {
        this.context = context;
        this.constantBeans = constantBeans;
        this.unconstantBeans = unconstantBeans;
    }

    /**
     * Swaps the reference only, so the caller must notify the adapter; getItemCount and the row
     * mapping both decide from this list whether row 0 is reserved.
     */
    public void setConstantBeans(List<CurrAllBean.DataBean.ConstantBean> constantBeans) {
        this.constantBeans = constantBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.recycler_item_home_currency, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Runs for every position, not just row 0, so each row is first filled from the constant
        // bean; for rows above 0 the unconstant block below overwrites the title, switch
        // visibility and logo.
        if (constantBeans != null && constantBeans.size() > 0) {
            CurrAllBean.DataBean.ConstantBean constantBean = constantBeans.get(0);
            String typeName = constantBean.getType_name();
            holder.titleText.setText(typeName);
            holder.switchCompat.setVisibility(View.GONE);
            String imgUrl=constantBean.getImg();
            GlideUtils.showImageViewToCircle(context, imgUrl, holder.logoImage);

        }

        if (unconstantBeans != null) {
            int size = unconstantBeans.size();
            try {
                if (size > 0) {
                    int index;
                    if (constantBeans != null && constantBeans.size() > 0) {
                        // the first row shows the constant bean
                        index = position - 1;
                        // Row 0 keeps the constant bean binding and gets no switch listener or
                        // divider change. Example: with the constant row present, position 2 maps
                        // to unconstant index 1.
                        if (position == 0) {
                            return;
                        }
                    } else {
                        index = position;
                    }
                    CurrAllBean.DataBean.UnconstantBean unconstantBean = unconstantBeans.get(index);
                    String typeName = unconstantBean.getType_name();
                    holder.titleText.setText(typeName);
                    // Constant 1 hides the switch and 0 shows it; any other value leaves whatever
                    // visibility the recycled view already had.
                    if (unconstantBean.getConstant() == 1) {
                        holder.switchCompat.setVisibility(View.GONE);
                    } else if (unconstantBean.getConstant() == 0) {
                        holder.switchCompat.setVisibility(View.VISIBLE);
                        if (unconstantBean.isIf_has()) {
                            holder.switchCompat.setChecked(true);
                        } else {
                            holder.switchCompat.setChecked(false);
                        }
                    }
                    String imgUrl=unconstantBean.getImg();
                    GlideUtils.showImageViewToCircle(context, imgUrl, holder.logoImage);

                    final int itemPosition = index;
                    // Set after setChecked above, so the holder's previous listener is the one
                    // that sees that change made in code; its isPressed test ignores it.
                    holder.switchCompat.setOnCheckedChangeListener(
                            new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    // Only a user tap that turns the switch off is reported;
                                    // switching on, or changes made in code, send nothing. The
                                    // index passed is in the unconstant list, not the adapter
                                    // position.
                                    if (buttonView.isPressed() && !isChecked && onItemClickListener != null) {
                                        onItemClickListener.onItemClick(unconstantBean.getId(), itemPosition);
                                    }
                                }
                            }
                    );

                    // With the constant row present, positions run from 1 to size, so the row
                    // whose position equals size hides its divider; e.g. 3 unconstant beans give
                    // rows 1 to 3, and row 3 hides its line.
                    if (unconstantBeans.size() <= position) {
                        holder.lineView.setVisibility(View.INVISIBLE);
                    } else {
                        holder.lineView.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                // An index outside the list lands here and is printed, leaving the row as far as
                // it was bound before the failure.
                e.printStackTrace();
            }
        }
    }

    /**
     * Null lists count as zero. The constant beans take one row at most, and each unconstant bean
     * one row.
     */
    @Override
    public int getItemCount() {
        // Example: 2 constant beans and 3 unconstant beans give 1 + 3 = 4 rows.
        int size = 0;
        if (constantBeans != null) {
            size += constantBeans != null ? Math.min(constantBeans.size(), 1) : 0;
        }
        if (unconstantBeans != null && unconstantBeans != null) {
            size += unconstantBeans != null ? unconstantBeans.size() : 0;
        }
        return size;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        RelativeLayout contentLayout;
        SwitchCompat switchCompat;
        ImageView logoImage;
        View lineView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_content);
            contentLayout = itemView.findViewById(R.id.rl_layout);
            switchCompat = itemView.findViewById(R.id.sc_switch_compat);
            logoImage = itemView.findViewById(R.id.iv_logo);
            lineView = itemView.findViewById(R.id.view_line);

        }
    }
}
