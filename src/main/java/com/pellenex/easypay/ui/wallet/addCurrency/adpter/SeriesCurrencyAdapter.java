/*
 * Binds a list of currency entries to rows that each show a name, a round logo, a tappable
 * contract address and an on/off switch, with one footer row after them whose spinner or end text
 * follows the static isLoading flag. getItemCount and getItemViewType reserve the last position
 * for the footer, and onCreateViewHolder and onBindViewHolder pick the holder by that type. When
 * the user flips a switch, it is checked against AddCurrencyActivity.unconstantBeans and
 * UseConstant.currencies_maxmium. It is then either reverted with a toast or posted on the default
 * EventBus as a MessageEvent.CoinEvent. The context must be an Activity, because the dialog and
 * toast calls cast it.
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
import android.widget.LinearLayout;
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

public class SeriesCurrencyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    Context context;

    public List<CurrencyChainBean.DataBean> getList() {
        return list;
    }

    /**
     * Swaps only the backing list reference; the rows redraw after the caller notifies the adapter
     * of the change.
     */
    public void setList(List<CurrencyChainBean.DataBean> list) {
        this.list = list;
    }

    private List<CurrencyChainBean.DataBean> list;
    private OnItemClickListener onItemClickListener;
    /**
     * Static, so one value is shared by every instance of this adapter. False makes the footer
     * show the no-more-data text, true shows the spinner, and binding any item row sets it back to
     * true.
     */
    public static boolean isLoading=true;//控制footView

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    @Override
    public int getItemCount() {
        // A null list gives no rows at all, while an empty list still gives one row, the footer; a
        // list of 3 gives 4 rows.
        if (list != null) {
            return list.size() + 1;
        }
        return 0;
    }
    @Override
    public int getItemViewType(int position) {
        // The last position is the footer: with 3 items the count is 4, so position 3 gives type
        // 4, which equals the count and returns TYPE_FOOTER, while positions 0 to 2 give item
        // rows.
        int type = position + 1;
        if (type == getItemCount())
            return TYPE_FOOTER;
        else
            return TYPE_ITEM;
    }

    public SeriesCurrencyAdapter(Context context, List<CurrencyChainBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.recycler_item_series_currency, viewGroup, false);
            holder = new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_message_foot, viewGroup, false);
            holder = new FootViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            try {
                if (list != null && list.size() > 0) {
                    isLoading = true;
                    CurrencyChainBean.DataBean bean = list.get(position);
                    ((ItemViewHolder) holder).contentText.setText("" + bean.getType_name());
                    if (bean.isIf_has()) {
                        ((ItemViewHolder) holder).switchCompat.setChecked(true);
                    } else {
                        ((ItemViewHolder) holder).switchCompat.setChecked(false);
                    }
                    String url = bean.getImg();
                    GlideUtils.showImageViewToCircle(context, url, ((ItemViewHolder) holder).logoImage);

                    ((ItemViewHolder) holder).addressText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Shows this row's contract address in a dialog; bean is captured on
                            // each bind, so a recycled row shows the address of the item it was
                            // last bound to.
                            DialogShowUtil.showContractAddressDialog((Activity) context, bean.getContract_address(), new CurrencyDialog.OnClickListener() {
                                @Override
                                public void onOkClick() {

                                }
                            });
                        }
                    });
                    ((ItemViewHolder) holder).switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Reacts only to a touch by the user. Bind calls setChecked on
                            // recycled rows that may still carry an earlier listener, and the
                            // revert below calls setChecked too, so without this check those
                            // changes made in code would post events.
                            if (buttonView.isPressed()) {
                                try {
                                    // Only turning a switch on is limited. If, say, the maximum
                                    // were 10 and unconstantBeans already held 10 entries, the
                                    // switch is put back off and nothing is posted; turning a
                                    // switch off is always posted.
                                    if (isChecked && (AddCurrencyActivity.unconstantBeans.size()) >= UseConstant.currencies_maxmium) {
                                        // After the toast, pressed is cleared so that the
                                        // following setChecked(false) callback fails the isPressed
                                        // test and the revert itself posts no event.
                                        ToastDialog.showToast((Activity) context, context.getString(R.string.currency_upper_limit));
                                        ((ItemViewHolder) holder).switchCompat.setPressed(false);
                                        ((ItemViewHolder) holder).switchCompat.setChecked(false);
                                    } else {
                                        // Posts code 102 with the switch's current state, the bean
                                        // id and the position passed to this bind call.
                                        EventBus.getDefault().post(new MessageEvent.CoinEvent(102, ((ItemViewHolder) holder).switchCompat.isChecked(), bean.getId(), position));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.fillInStackTrace();
            }

        } else if (holder instanceof FootViewHolder) {
            // The footer text follows the static flag as it stands when this row is bound.
            if (isLoading == false) {
                ((FootViewHolder) holder).progressBar.setVisibility(View.GONE);
                ((FootViewHolder) holder).footText.setText(context.getString(R.string.no_more_data));
            } else {
                ((FootViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                ((FootViewHolder) holder).footText.setText(context.getString(R.string.str_loading_ing));
            }
        }
    }

    /**
     * Holds the item row's views, looked up once when the row is inflated so that binds reuse
     * them.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        TextView addressText;
        RelativeLayout rootLayout;
        SwitchCompat switchCompat;
        ImageView logoImage;

        public ItemViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_content);
            addressText = itemView.findViewById(R.id.tv_address);
            rootLayout = itemView.findViewById(R.id.rl_layout);
            switchCompat = itemView.findViewById(R.id.sc_switch_compat);
            logoImage = itemView.findViewById(R.id.iv_logo);
        }
    }

    static class FootViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout foot;
        ProgressBar progressBar;
        TextView footText;

        public FootViewHolder(View itemView) {
            super(itemView);
            foot = itemView.findViewById(R.id.ll_foot);
            progressBar = itemView.findViewById(R.id.progressBar);
            footText = itemView.findViewById(R.id.tv_footview);
        }
    }
}
