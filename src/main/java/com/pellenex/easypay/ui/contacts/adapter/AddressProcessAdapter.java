/*
 * Shows AddressProcessBean entries in a RecyclerView, one item_address_jl row per bean with its
 * time and nickname. The list is held by reference, and setDatas swaps it without notifying
 * RecyclerView, so the caller must call a notify method for rows to refresh. Rows get no click
 * handling.
 */
package com.pellenex.easypay.ui.contacts.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenex.easypay.R;
import com.pellenex.easypay.bean.AddressProcessBean;

import java.util.List;

public class AddressProcessAdapter extends RecyclerView.Adapter<AddressProcessAdapter.ViewHolder> {

    protected LayoutInflater inflater;
    protected Context context;
    protected List<AddressProcessBean> beans;

    public AddressProcessAdapter setDatas(List<AddressProcessBean> datas) {
        this.beans = datas;
        return this;
    }

    public AddressProcessAdapter(Context context, List<AddressProcessBean> datas) {
        this.context = context;
        this.beans = datas;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row; parent only supplies the
        // layout params.
        View view = inflater.inflate(R.layout.item_address_jl, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        AddressProcessBean dao = beans.get(position);
        // Concatenating with "" turns whatever getTime returns into a String, so the CharSequence
        // overload of setText is the one called.
        holder.tv_time.setText("" + dao.getTime());
        holder.tv_name.setText(dao.getNickname());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return beans != null ? beans.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
