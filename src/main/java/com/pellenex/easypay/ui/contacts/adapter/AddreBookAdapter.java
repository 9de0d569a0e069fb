/*
 * Renders a list of ContactBDao contacts in a RecyclerView, one item_address_info row per contact,
 * showing the nickname, a shortened address and a type or token label. The adapter holds the
 * caller's list by reference and reads it on every bind and count. Taps go through
 * AddreBookItemClickListener, which reads this adapter's list and registered OnItemClickListener
 * again at click time, so either may be changed after binding.
 */
package com.pellenex.easypay.ui.contacts.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenex.easypay.R;
import com.pellenex.easypay.bean.ContactBDao;
import com.pellenex.easypay.util.TransStringTool;

import java.util.List;

public class AddreBookAdapter extends RecyclerView.Adapter<AddreBookAdapter.ViewHolder> {

    protected LayoutInflater inflater;
    protected Context context;
    protected List<ContactBDao> datas;
    /**
     * Package-private so AddreBookItemClickListener can read it; while null, taps on rows do
     * nothing.
     */
    OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(String address, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<ContactBDao> getDatas() {
        return datas;
    }

    /**
     * Swaps the list reference without notifying RecyclerView, so the caller must call a notify
     * method afterwards for rows to refresh; returns this for chaining.
     */
    public AddreBookAdapter setDatas(List<ContactBDao> datas) {
        this.datas = datas;
        return this;
    }

    public AddreBookAdapter(Context context, List<ContactBDao> datas) {
        this.context = context;
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.item_address_info, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ContactBDao cn = datas.get(position);

        // The stored nick_name is passed through TransStringTool.hexStr2Str before it is shown.
        String nickname = TransStringTool.hexStr2Str(cn.getNick_name());
        holder.tvCity.setText(nickname);
        holder.tv_address.setText(TransStringTool.addressSub(cn.getAddress()));
        String type = cn.getType();
        // A null or empty type falls back to the token, so a contact with type "" and token "ABC"
        // shows "ABC" on the right.
        if (TextUtils.isEmpty(type)) {
            type = cn.getToken();
        }
        holder.tv_right.setText(type);
        // A new listener is attached on every bind, so a recycled holder does not keep the
        // position of the row it showed before.
        holder.content.setOnClickListener(new AddreBookItemClickListener(this, position));
        holder.ivAvatar.setImageResource(R.mipmap.ic_launcher);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return datas != null ? datas.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCity;
        ImageView ivAvatar;
        TextView tv_address;
        TextView tv_right;
        View content;
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCity = itemView.findViewById(R.id.tvCity);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            content = itemView.findViewById(R.id.content);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_right = itemView.findViewById(R.id.tv_right);
            view = itemView.findViewById(R.id.view);
        }
    }
}
