/*
 * Lists messages from a MessageBean.DataBeanX.DataBean list, each row showing a title, a subtitle
 * and a creation time, and forwards taps to one listener. getItemViewType gives TYPE_ITEM for
 * every position, so onCreateViewHolder builds an ItemViewHolder per row. Binding happens only
 * when a listener is set. It then attaches the same click handler to the message text, the row
 * layout and the more text, and fills the texts.
 */
package com.pellenex.easypay.ui.setting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellenex.easypay.R;
import com.pellenex.easypay.bean.MessageBean;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView
    /**
     * The adapter reads the caller's list directly, so a change the caller makes shows once the
     * affected rows are rebound.
     */
    private List<MessageBean.DataBeanX.DataBean> list;
    /**
     * Null until setOnItemClickListener runs. While it is null, onBindViewHolder leaves rows
     * without text or click handlers, so set it before the list is displayed.
     */
    OnItemClickListener onItemClickListener;
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list != null ? list.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    public MessageAdapter(Context context, List<MessageBean.DataBeanX.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Only TYPE_ITEM comes from getItemViewType, so this first branch handles every row; the
        // footer branch would inflate item_message_foot.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.recycler_view_item_message, parent, false);
            viewHolder = new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_message_foot, parent, false);
            viewHolder = new MessageAdapter.FootViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            if (null != onItemClickListener) {
                try {
                    // The position is read once per bind and captured, so a click reports where
                    // the row was at that bind. For example, it still reports 3 after an item
                    // above was removed without a rebind.
                    final int layoutPosition = holder.getLayoutPosition();
                    // Double-click filtering for these onClick methods is woven in by the AspectTest aspect
                    ((ItemViewHolder) holder).msgText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // All three handlers pass the row's itemView, not the tapped view, so
                            // the listener cannot tell which part was tapped.
                            onItemClickListener.onItemClick(holder.itemView, layoutPosition);
                        }
                    });
                    ((ItemViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onItemClick(holder.itemView, layoutPosition);
                        }
                    });
                    ((ItemViewHolder) holder).moreText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onItemClick(holder.itemView, layoutPosition);
                        }
                    });
                    // Indexing uses the bind position. A null title appended to "" shows as the
                    // text "null".
                    if (list != null&&list.size()>0) {
                        ((ItemViewHolder) holder).leftText.setText(list.get(position).getTitle() + "");
                        ((ItemViewHolder) holder).msgText.setText(list.get(position).getSubtitle());
                        ((ItemViewHolder) holder).rightText.setText(list.get(position).getCreated_time());
                    }
                }catch (Exception e){
                    // An exception from any step is swallowed without logging, leaving the row
                    // partly bound.
                    e.fillInStackTrace();
                }

            }
       }
    }

    /**
     * Holds the views of one message row, found once when the holder is created.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView leftText;
        TextView rightText;
        TextView msgText;
        TextView moreText;
        RelativeLayout messageLayout, itemLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            leftText = (TextView) itemView.findViewById(R.id.tv_left);
            rightText = (TextView) itemView.findViewById(R.id.tv_right);
            msgText = (TextView) itemView.findViewById(R.id.tv_msg);
            moreText = (TextView) itemView.findViewById(R.id.tv_more);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            messageLayout = (RelativeLayout) itemView.findViewById(R.id.rl_message);
        }
    }

    /**
     * Holds the footer's progress bar and text, for rows created with TYPE_FOOTER.
     */
    static class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView footText;

        public FootViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            footText = (TextView) itemView.findViewById(R.id.tv_footview);
        }
    }
}
