/*
 * Feeds a list of consultation entries into a list view. getView gets a row holder from
 * ViewHolder.get, and onBindView fills it with the time, the channel name, a length-limited title
 * and images loaded through GlideUtils. The comma-separated image string picks the row layout. No
 * images gives a text-only row, one or two give a single right-hand image, and three or more give
 * a centered strip of three. Row taps go to the listener set with setOnItemClickListener, along
 * with the row's position.
 */
package com.pellenex.easypay.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pellenex.easypay.R;
import com.pellenex.easypay.bean.ConsultaBean;
import com.pellenex.easypay.util.GlideUtils;
import com.pellenex.easypay.view.ViewHolder;

import java.util.List;

public class ConsultationAdapter extends BaseAdapter {

    private String TAG = "ConsultationAdapter";
    private int layoutId;
    /**
     * Held by reference, so changes to the caller's list show up on the next getCount. A null list
     * counts as zero rows.
     */
    private List<ConsultaBean.DataBeanX.DataBean> list;
    private Context mContext;
    OnItemClickListener onItemClickListener;

    public ConsultationAdapter
            (
                    Context context,
                    int layoutId,
                    List<ConsultaBean.DataBeanX.DataBean> list
            ) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.onItemClickListener = clickListener;
    }

    @Override
    public int getCount() {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // onBindView runs on every call, so each row's visibility, text and images are set again
        // for its current position.
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, layoutId, position);
        onBindView(viewHolder, position);
        return viewHolder.getConvertView();
    }

    private void onBindView(final ViewHolder holder, final int i) {
        // With a null or empty list, the row is returned without being filled.
        if (null == list || list.size() <= 0) {
            return;
        }
        try {

            // The tap handler captures this binding's holder and position and reads
            // onItemClickListener only at tap time, so a listener set later still receives taps.
            holder.setOnClickListener(R.id.rl_consultation, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder.getConvertView(), i);
                }
            });

            ConsultaBean.DataBeanX.DataBean bean = list.get(i);
            holder.setText(R.id.tv_time, bean.getCreated_time());
            holder.setText(R.id.tv_block, bean.getChannelName());
            //显示小图 支持展示三张
            String images = bean.getImage();
            // Text-only rows allow 30 characters before cutting. A 40-character title shows its
            // first 23 characters plus "...", 26 characters in all.
            if (TextUtils.isEmpty(images)) {
                holder.setVisible(R.id.ll_rightImg, false);
                holder.setVisible(R.id.ll_CenterImg, false);

                String s = bean.getTitle();
                int length = s.length();
                if (length > 30) {
                    String ss = s.substring(0,23) + "...";
                    holder.setText(R.id.tv_content, ss);
                } else {
                    holder.setText(R.id.tv_content, s);
                }
            } else {
                // split drops trailing empty pieces, so "u1," counts as one image. "u1,u2" gives 2
                // and takes the single-image branch, while "u1,u2,u3,u4" gives 4 and shows only
                // the first three.
                String[] split = images.split(",");
                if (split.length < 3) {
                    holder.setVisible(R.id.ll_CenterImg, false);
                    holder.setVisible(R.id.ll_rightImg, true);

                    GlideUtils.load(mContext, split[0], R.mipmap.ic_error_img, (ImageView) holder.getView(R.id.iv_rightImg));
                    String s = bean.getTitle();
                    int length1 = s.length();
                    // The single-image row allows 24 characters and keeps all 24 before the
                    // ellipsis, so a 30-character title becomes 27 characters.
                    if (length1 > 24) {
                        String ss = s.substring(0, 24) + "...";
                        holder.setText(R.id.tv_content, ss);
                    } else {
                        holder.setText(R.id.tv_content, s);
                    }
                } else {
                    holder.setVisible(R.id.ll_CenterImg, true);
                    holder.setVisible(R.id.ll_rightImg, false);

                    GlideUtils.load(mContext, split[0], R.mipmap.ic_error_img, (ImageView) holder.getView(R.id.iv_CenterImg1));
                    GlideUtils.load(mContext, split[1], R.mipmap.ic_error_img, (ImageView) holder.getView(R.id.iv_CenterImg2));
                    GlideUtils.load(mContext, split[2], R.mipmap.ic_error_img, (ImageView) holder.getView(R.id.iv_CenterImg3));

                    String s = bean.getTitle();
                    int length1 = s.length();
                    // The three-image row uses the same rule as the text-only row: more than 30
                    // characters are cut to 23 plus "...".
                    if (length1 > 30) {
                        String ss = s.substring(0, 23) + "...";
                        holder.setText(R.id.tv_content, ss);
                    } else {
                        holder.setText(R.id.tv_content, s);
                    }
                }
            }

        } catch (Exception e) {
            // Any exception, such as a null title reaching length(), is only printed. Binding
            // stops there, and the row keeps whatever was already set.
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the owner to react to row taps. pos is the list index bound to the tapped
     * row.
     */
    public interface OnItemClickListener {
        void onItemClick(View convertView, int pos);
    }
}
