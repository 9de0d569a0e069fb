/*
 * Shows currency search results as rows with a name, a circular logo and a switch that mirrors
 * each item's if_has flag. Tapping the address text opens a contract-address dialog for that item.
 * A user toggle of the switch posts a CoinEvent with code 103 through EventBus; but when switching
 * on would pass the currency limit, counted from AddCurrencyActivity.unconstantBeans, it shows a
 * toast and turns the switch back off. The context must be an Activity, since both the dialog and
 * the toast cast it.
 */
package com.pellenex.easypay.ui.wallet.addCurrency.adpter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellenex.easypay.R;
import com.pellenex.easypay.bean.CurrencyChainBean;
import com.pellenex.easypay.constant.MessageEvent;
import com.pellenex.easypay.constant.UseConstant;
import com.pellenex.easypay.ui.wallet.addCurrency.AddCurrencyActivity;
import com.pellenex.easypay.util.DialogShowUtil;
import com.pellenex.easypay.util.GlideUtils;
import com.pellenex.easypay.widget.dialog.CurrencyDialog;
import com.pellenex.easypay.widget.dialog.ToastDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchCurrencyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private List<CurrencyChainBean.DataBean> list;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    public List<CurrencyChainBean.DataBean> getList() {
        return list;
    }

    /**
     * Replaces the reference without notifying, so the caller refreshes the RecyclerView
     * afterwards.
     */
    public void setList(List<CurrencyChainBean.DataBean> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports TYPE_ITEM, so onCreateViewHolder inflates the search row layout
        // for each row; for any view type other than the two constants it returns null.
        return TYPE_ITEM;
    }

    public SearchCurrencyAdapter(Context context, List<CurrencyChainBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.recycler_item_series_currency, parent, false);
            holder = new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_message_foot, parent, false);
            holder = new FootViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // A null or empty list binds nothing; a position past the list end throws inside
            // list.get and is caught at the end of this method.
            if (holder instanceof ItemViewHolder && list!=null&&list.size()>0) {
                final CurrencyChainBean.DataBean item = list.get(position);
                ((ItemViewHolder) holder).nameText.setText("" + item.getType_name());
                // Set on every bind because views are recycled; otherwise a reused switch would
                // keep the previous item's state.
                if (item.isIf_has()){
                    ((ItemViewHolder) holder).switchCompat.setChecked(true);
                }else {
                    ((ItemViewHolder) holder).switchCompat.setChecked(false);
                }
                String url=item.getImg();
                GlideUtils.showImageViewToCircle(context, url, ((ItemViewHolder) holder).logoImage);

                ((ItemViewHolder) holder).addressText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The ok callback is empty, so the dialog only displays the address.
                        DialogShowUtil.showContractAddressDialog((Activity) context,
                                item.getContract_address(), new CurrencyDialog.OnClickListener() {
                                    @Override
                                    public void onOkClick() {
                                    }
                                });
                    }
                });
                ((ItemViewHolder) holder).switchCompat.setOnCheckedChangeListener(
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // isPressed separates a user tap from the setChecked calls made
                                // while binding or while undoing a refused switch-on, which also
                                // reach this listener.
                                if (buttonView.isPressed()) {
                                    try {
                                        // The limit counts the currencies already in
                                        // AddCurrencyActivity.unconstantBeans; e.g. when that list
                                        // already holds as many entries as currencies_maxmium,
                                        // switching on is refused. Switching off is never limited.
                                        if (isChecked&&AddCurrencyActivity.unconstantBeans.size()>=UseConstant.currencies_maxmium){
                                            // setPressed(false) comes before setChecked(false), so
                                            // when that change calls this listener again it fails
                                            // the isPressed test and posts no event.
                                            ToastDialog.showToast((Activity) context, context.getString(R.string.currency_upper_limit));
                                            ((ItemViewHolder) holder).switchCompat.setPressed(false);
                                            ((ItemViewHolder) holder).switchCompat.setChecked(false);
                                        }else{
                                            // Carries the switch's current checked state, the item
                                            // id and the adapter position captured at bind time.
                                            EventBus.getDefault().post(new MessageEvent.CoinEvent(
                                                    103,((ItemViewHolder) holder).switchCompat.isChecked(), item.getId(), position));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                );
            }
        } catch (Exception e) {
            // fillInStackTrace only records the trace; the failure is neither printed nor
            // rethrown, so the row is left partly bound.
            e.fillInStackTrace();
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView addressText;
        RelativeLayout itemLayout;
        SwitchCompat switchCompat;
        ImageView logoImage;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_content);
            addressText = itemView.findViewById(R.id.tv_address);
            itemLayout = itemView.findViewById(R.id.rl_layout);
            switchCompat = itemView.findViewById(R.id.sc_switch_compat);
            logoImage = itemView.findViewById(R.id.iv_logo);
        }
    }

    /**
     * Holds a progress bar and a text view for a footer row; it is built only for TYPE_FOOTER.
     */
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
