/*
 * Feeds a list of news entries to an AdapterView, choosing one of three row layouts for each entry
 * by how many comma-separated image URLs it has. getView gets a holder for layoutId and hands it
 * to onBindView. onBindView fills the time, channel and a shortened title, loads images through
 * GlideUtils and wires a row click. That click goes through RowClickListener to the listener given
 * to setOnItemClickListener.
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

/**
 * @Description 资讯  adapter
 */

public class ConsultationAppAdapter extends BaseAdapter {
    private String TAG = "ConsultationAdapter";
    private Context mContext;
    private int layoutId;
    /**
     * Held by reference. getCount treats null as empty, but getItem expects a non-null list and an
     * in-range position.
     */
    private List<ConsultaBean.DataBeanX.DataBean> list;

    public ConsultationAppAdapter(Context context, int layoutId, List<ConsultaBean.DataBeanX.DataBean> list) {
        mContext = context;
        this.layoutId = layoutId;
        this.list = list;
    }

    /**
     * Package-private, because RowClickListener reads it directly; it stays null until
     * setOnItemClickListener runs.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId, position);


        onBindView(holder, position);

        return holder.getConvertView();
    }


    private void onBindView(final ViewHolder holder, final int position) {
        // A null or empty list binds nothing. An exception while binding, such as a null title, is
        // printed and the row keeps what it showed before.
        if (list != null && list.size() > 0) {
            try {
                // The listener captures the position at bind time, so a reused view is re-pointed
                // to its new entry on each bind.
                holder.setOnClickListener(R.id.rl_consultation, new RowClickListener(holder, position));

                ConsultaBean.DataBeanX.DataBean infoBean = list.get(position);
                holder.setText(R.id.tv_time, infoBean.getCreated_time());
                holder.setText(R.id.tv_block, infoBean.getChannelName());
                //内容，标题，无图
                String img = infoBean.getImage();
                // Every branch sets both image groups, so a reused row shows none of its old
                // layout. With no image, a title over 30 characters is cut to its first 23 plus
                // "...", so 31 characters become 26.
                if (TextUtils.isEmpty(img)) {
                    holder.setVisible(R.id.ll_rightImg, false);
                    holder.setVisible(R.id.ll_CenterImg, false);
                    String title = infoBean.getTitle();
                    holder.setText(R.id.tv_content, title.length() > 30 ? title.substring(0, 23) + "..." : title);
                } else {
                    //内容，标题，有图
                    String[] imgs = img.split(",");
                    // Splitting "a.jpg,b.jpg" gives two parts. Fewer than three parts show only
                    // imgs[0] on the right and cut titles over 24 characters to 24 plus "...".
                    if (imgs.length < 3) {
                        holder.setVisible(R.id.ll_CenterImg, false);
                        holder.setVisible(R.id.ll_rightImg, true);
                        GlideUtils.load(mContext, imgs[0], R.mipmap.ic_error_img, (ImageView) holder.getView(R.id.iv_rightImg));
                        String title = infoBean.getTitle();
                        holder.setText(R.id.tv_content, title.length() > 24 ? title.substring(0, 24) + "..." : title);
                    } else {
                        // Three or more URLs fill the centre strip with the first three and ignore
                        // the rest.
                        holder.setVisible(R.id.ll_CenterImg, true);
                        holder.setVisible(R.id.ll_rightImg, false);
                        GlideUtils.load(mContext, imgs[0], R.mipmap.ic_error_img, (ImageView) holder.getView(R.id.iv_CenterImg1));
                        GlideUtils.load(mContext, imgs[1], R.mipmap.ic_error_img, (ImageView) holder.getView(R.id.iv_CenterImg2));
                        GlideUtils.load(mContext, imgs[2], R.mipmap.ic_error_img, (ImageView) holder.getView(R.id.iv_CenterImg3));
                        String title = infoBean.getTitle();
                        holder.setText(R.id.tv_content, title.length() > 30 ? title.substring(0, 23) + "..." : title);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class RowClickListener implements View.OnClickListener {
        final ConsultationAppAdapter  adapter;
        final ViewHolder holder;
        final int position;

        // double clicks are filtered by the AspectTest aspect woven around onClick
        @Override
        public void onClick(View v) {
            // setOnItemClickListener must have run before a tap. The callback gets the whole row
            // view, not the tapped child.
            adapter.onItemClickListener.onItemClick(holder.getConvertView(), position);
        }

        RowClickListener(ViewHolder holder, int position) {
            this.adapter = ConsultationAppAdapter.this;
            this.holder = holder;
            this.position = position;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
