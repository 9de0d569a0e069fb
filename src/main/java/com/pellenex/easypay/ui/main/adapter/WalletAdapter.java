/*
 * Feeds a RecyclerView of wallet assets. Each data entry becomes an item row, with one trailing
 * footer row and, while the static ishead flag is set, a leading header row. getItemCount and
 * getItemViewType lay out those positions, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder shifts a position back to a data index before filling the row. Item rows show
 * the asset amount or a maintenance notice, a market value in the currency saved in SpUtil, and a
 * nested lock ListView sized to its full height by setListViewHeightBasedOnChildren. Taps go to
 * the OnItemClickListener given to setOnItemClickListener.
 */
package com.pellenex.easypay.ui.main.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellenex.easypay.R;
import com.pellenex.easypay.bean.AddressInfoBean;
import com.pellenex.easypay.constant.LoginConstant;
import com.pellenex.easypay.util.GlideUtils;
import com.pellenex.easypay.util.PreciseCompute;
import com.pellenex.easypay.util.SpUtil;

import java.util.List;

public class WalletAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0; //普通Item View
    private static final int TYPE_FOOTER = 1; //底部FootView
    private static final int TYPE_HEADER = 2;  //顶部HeadView
    private List<AddressInfoBean.DataBean>
            data;
    private Context context;
    /**
     * Null until setOnItemClickListener is called, and onBindViewHolder checks it before binding
     * any item row.
     */
    OnItemClickListener onItemClickListener;
    //header
    public static boolean ishead = false;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public int getItemCount() {

        // One extra slot is counted for the footer. Example: 3 entries with ishead set give 3 + 1
        // + 1 = 5, so position 0 is the header, positions 1 to 3 are items and position 4 is the
        // footer.
        int begin = data == null ? 0 : data.size() + 1;
        // The header slot is added even when data is null, giving a count of 1. getItemViewType
        // then reports that single position as the footer, because the footer test comes first.
        return ishead == true ? begin += 1 : begin;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer and, with ishead set, position 0 the header; every other
        // position is bound as an item.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else if (ishead && position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Only replaces the list reference and does not notify the RecyclerView, so the caller has to
     * trigger the refresh.
     */
    public void setData(List<AddressInfoBean.DataBean> records) {
        this.data = records;
    }

    public WalletAdapter(Context context, List<AddressInfoBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }


    /**
     * 重写创建ViewHolder的方法
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the three constants.
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == TYPE_ITEM) {  //普通的ViewHolder
            view = LayoutInflater.from(context).inflate(R.layout.recycler_item_wallet, parent, false);
            holder = new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) { //底部的ViewHolder
            view = LayoutInflater.from(context).inflate(R.layout.item_foot, parent, false);
            holder = new FootViewHolder(view);
        } else if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(context).inflate(R.layout.recycler_item_wallet_head, parent, false);
            holder = new HeadViewHolder(view);
        }
        return holder;
    }

    /**
     * 重写绑定ViewHolder的方法
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final int index;
            // With a header at position 0, adapter position 1 maps to data index 0. The index is
            // captured by the listeners below, so callbacks receive the data index and not the
            // adapter position.
            if (ishead == true) {
                index = position - 1;
            } else {
                index = position;
            }
            // All item binding below, including the texts, icon and lock list, runs only when a
            // listener has been set.
            if (onItemClickListener != null) {
                try {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onItemClick(holder.itemView, index);
                        }
                    });
                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            onItemClickListener.onItemLongClick(holder.itemView, index);
                            // Returning false leaves the long press unconsumed, so the view can
                            // still deliver its ordinary click when the touch ends.
                            return false;
                        }
                    });
                    ((ItemViewHolder) holder).rightLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passes the inner itemLayout instead of the whole itemView as the
                            // callback's view.
                            onItemClickListener.onItemDotClick(((ItemViewHolder) holder).itemLayout, index);
                        }
                    });

                    ((ItemViewHolder) holder).typeText.setText(data.get(index).getType() + "");
                    ((ItemViewHolder) holder).usdText.setText(LoginConstant.getAmount(data.get(index).getUSD() + ""));
                    // Maintain 0 shows the amount formatted by PreciseCompute.getValueE0 with 6,
                    // in bold 14sp black. Maintain 1 shows the maintenance string in normal 12sp.
                    // Any other value leaves the text and style from the view's previous binding.
                    if (data.get(index).getMaintain() == 0) {
                        String amount = PreciseCompute.getValueE0(data.get(index).getAmount(), 6);
                        ((ItemViewHolder) holder).amountText.setText(amount);
                        ((ItemViewHolder) holder).amountText.setTextSize(14);
                        ((ItemViewHolder) holder).amountText.setTextColor(context.getResources().getColor(R.color.text_black));
                        ((ItemViewHolder) holder).amountText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    } else if (data.get(index).getMaintain() == 1) {
                        String maintenance = context.getResources().getString(R.string.str_data_maintenance);

                        ((ItemViewHolder) holder).amountText.setText(maintenance);
                        ((ItemViewHolder) holder).amountText.setTextSize(12);
                        ((ItemViewHolder) holder).amountText.setTextColor(context.getResources().getColor(R.color.color_more));
                        ((ItemViewHolder) holder).amountText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                    String unit = "";
                    double exchange = data.get(index).getUSD();
                    // The currency setting defaults to 1 when it is absent, and 1 keeps the USD
                    // price with a dollar sign. Any other value multiplies the price by Exchange1,
                    // which is stored as a string and defaults to "6.9". Double.parseDouble throws
                    // on a non-numeric value, and the catch below stops the rest of this row's
                    // binding.
                    if (((Integer) SpUtil.getInstance().get("APP_CURRENCY", 1)) == 1) {
                        unit = "≈$";
                    } else { //汇率
                        exchange = exchange * Double.parseDouble((String) SpUtil.getInstance().get("Exchange1", "6.9"));
                        unit = "≈¥";
                    }
                    // Example: a USD price of 2.5 and an amount of 4 in dollar mode give 10.0. The
                    // text becomes ≈$ followed by PreciseCompute.getValue of that value with 2.
                    double marketValue = exchange * data.get(index).getAmount();
                    ((ItemViewHolder) holder).marketValueText.setText(unit + PreciseCompute.getValue(marketValue+"", 2));
                    //图标
                    String url = data.get(index).getImg();
                    GlideUtils.showImageViewToCircle(context, url, ((ItemViewHolder) holder).logoImage);
                    //锁仓
                    if (data.get(index).getLock() != null && data.get(index).getLock().size() > 0) {
                        ((ItemViewHolder) holder).lockLayout.setVisibility(View.VISIBLE);
                        // A new WalletItemLockAdapter is built on every bind, because a recycled
                        // row may have shown another asset's locks.
                        WalletItemLockAdapter lockAdapter = new WalletItemLockAdapter(context, R.layout.list_item_wallet_lock,
                                data.get(index).getLock());
                        ((ItemViewHolder) holder).lockList.setAdapter(lockAdapter);
                        // Gives the nested ListView the summed height of its rows, so every lock
                        // entry appears inside the row.
                        setListViewHeightBasedOnChildren(((ItemViewHolder) holder).lockList);
                    } else {
                        ((ItemViewHolder) holder).lockLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }
        } else if (holder instanceof HeadViewHolder) {
            if (ishead == true && onItemClickListener != null) {
                ((HeadViewHolder) holder).closeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }

        } else if (holder instanceof FootViewHolder) {
            ((FootViewHolder) holder).progressBar.setVisibility(View.GONE);
            ((FootViewHolder) holder).footText.setVisibility(View.GONE);
        }
    }

    /**
     * 按所有子项的总高度设置ListView的高度，使其完整显示
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter the layout height is left unchanged.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // getView is called with a null convertView, so each row is built fresh just for this
        // measurement.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count minus one. Example: 3 rows of 40 px with a 1
        // px divider give 120 + 1 × 2 = 122 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * 普通的itemviewHolder
     */

     class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView typeText;
        TextView usdText;
        TextView amountText;
        TextView marketValueText;
        LinearLayout rightLayout;
        RelativeLayout itemLayout;
        ImageView logoImage;
         ListView lockList;
         LinearLayout lockLayout;
         RelativeLayout dataLayout;
         RelativeLayout topLayout;
        public ItemViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so later binds reuse these references
            // without searching the hierarchy again.
            typeText = (TextView) itemView.findViewById(R.id.tv_left_en);
            usdText = (TextView) itemView.findViewById(R.id.tv_left_zh);
            amountText = (TextView) itemView.findViewById(R.id.tv_num);
            marketValueText = (TextView) itemView.findViewById(R.id.market_value);
            rightLayout = (LinearLayout) itemView.findViewById(R.id.ll_right);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            logoImage = (ImageView) itemView.findViewById(R.id.iv_logo);
            lockList = (ListView) itemView.findViewById(R.id.wlv_lock);
            lockLayout = (LinearLayout) itemView.findViewById(R.id.ll_lock);
            dataLayout = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            topLayout = (RelativeLayout) itemView.findViewById(R.id.rl_top);
        }
    }


     static class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView footText;
        public FootViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            footText = (TextView) itemView.findViewById(R.id.tv_footview);
        }
    }

     class HeadViewHolder extends RecyclerView.ViewHolder {

        ImageView closeImage;
        public HeadViewHolder(View itemView) {
            super(itemView);
            closeImage = (ImageView) itemView.findViewById(R.id.iv_close);
        }
    }

    /**
     * Every position passed to these callbacks is a data index that has already been shifted for
     * the header.
     */
    public interface OnItemClickListener {
         void onItemClick(View view, int position);
         void onItemLongClick(View view, int position);
         void onItemDotClick(View view, int position);
     }
}
