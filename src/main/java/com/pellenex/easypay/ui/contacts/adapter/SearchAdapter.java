/*
 * Displays pinyin search results over contacts in a RecyclerView and colours the matched part of
 * each contact's chinese() text with the theme colour. Each CNPinyinIndex carries the contact in
 * cnPinyin.data, plus the start and end of the match. getItemViewType splits header rows from
 * content rows by mHeaderCount, and only content rows are bound. setNewDatas and setNewNoDatas
 * refill or empty the held list in place and then notify. Taps go through SearchItemClickListener
 * to the registered OnItemClickListener.
 */
package com.pellenex.easypay.ui.contacts.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenex.easypay.R;
import com.pellenex.easypay.bean.ContactBDao;
import com.pellenex.easypay.ui.contacts.search.cn.CNPinyinIndex;
import com.pellenex.easypay.util.TransStringTool;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static String TAG = "SearchAdapter";
    private Context mContext;
    private final List<CNPinyinIndex<ContactBDao>> contactList;
    public static final int ITEM_TYPE_HEADER = 0;                                                       //头部
    public static final int ITEM_TYPE_CONTENT = 1;                                                      //内容
    /**
     * Private and assigned nowhere but here, so it stays 0: every position is then
     * ITEM_TYPE_CONTENT and no header holder is created.
     */
    private int mHeaderCount = 0;//头部View个数
    /**
     * Package-private so SearchItemClickListener can read it; while null, taps do nothing.
     */
    OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, String id, String address, String token, String nickname);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SearchAdapter(Context mContext, List<CNPinyinIndex<ContactBDao>> contactList) {
        this.mContext = mContext;
        this.contactList = contactList;
    }

    @Override
    public int getItemCount() {
        // The count is the result size plus the header rows, so 5 results with mHeaderCount 0 give
        // 5. A null list gives 0.
        return contactList != null ? (contactList.size() + mHeaderCount) : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With mHeaderCount 2, positions 0 and 1 would be headers and position 2 onward content.
        return mHeaderCount != 0 && position < mHeaderCount ? ITEM_TYPE_HEADER : ITEM_TYPE_CONTENT;
    }

    //创建View，被LayoutManager所调用
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_address_info_head for ITEM_TYPE_HEADER and item_address_info for anything
        // else, with the parent's context and attachToRoot false.
        return viewType == ITEM_TYPE_HEADER ? new HeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_info_head, parent, false)) : new CententViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_info, parent, false));
    }

    /**
     * Context.getColor(int), used below, is only available from API 23, which this annotation
     * declares.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        //内容
        if (viewHolder instanceof CententViewHolder) {
            // Header holders fall through unbound. A content row looks up contactList by its
            // adapter position directly.
            try {
                final CNPinyinIndex<ContactBDao> bean = contactList.get(position);
                ContactBDao contactBDao = bean.cnPinyin.data;
                SpannableStringBuilder style = new SpannableStringBuilder(contactBDao.chinese());
                // start and end must fall within chinese(). If they don't, setSpan throws and the
                // catch below binds the row without the highlight.
                // EXCLUSIVE_EXCLUSIVE means text inserted at either edge is not coloured.
                style.setSpan(new ForegroundColorSpan(mContext.getColor(R.color.theme_color)), bean.start, bean.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((CententViewHolder) viewHolder).tv_name.setText(style);
                ((CententViewHolder) viewHolder).tv_address.setText(TransStringTool.addressSub(contactBDao.getAddress()));
                ((CententViewHolder) viewHolder).tv_right.setText(contactBDao.getType());

                ((CententViewHolder) viewHolder).content.setOnClickListener(new SearchItemClickListener(this, contactBDao));
            } catch (Exception e) {
                // The fallback repeats the bind without the span. An exception thrown inside this
                // catch is not caught again and reaches RecyclerView.
                e.printStackTrace();
                // The row then shows this contact unhighlighted, not the one it held before.
                ContactBDao contactBDao = contactList.get(position).cnPinyin.data;
                ((CententViewHolder) viewHolder).tv_name.setText(contactBDao.chinese());
                ((CententViewHolder) viewHolder).tv_address.setText(TransStringTool.addressSub(contactBDao.getAddress()));
                ((CententViewHolder) viewHolder).tv_right.setText(contactBDao.getType());
                ((CententViewHolder) viewHolder).content.setOnClickListener(new SearchItemClickListener(this, contactBDao));
            }
        }
    }

    public static class HeadViewHolder extends RecyclerView.ViewHolder {
        public final Button btn;

        public HeadViewHolder(View itemView) {
            super(itemView);
            btn = itemView.findViewById(R.id.btn);
        }
    }

    /**
     * Uses the same item_address_info ids as AddreBookAdapter, with tvCity holding the contact
     * name here.
     */
    public static class CententViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_header;
        public TextView tv_name;
        public TextView tv_address;
        public TextView tv_right;
        public LinearLayout content;

        public CententViewHolder(View itemView) {
            super(itemView);
            iv_header = itemView.findViewById(R.id.ivAvatar);
            tv_name = itemView.findViewById(R.id.tvCity);
            content = itemView.findViewById(R.id.content);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_right = itemView.findViewById(R.id.tv_right);

        }
    }

    /**
     * Copies the new results into the held final list instead of replacing it, so the list given
     * to the constructor is changed too. Null or empty input leaves it empty, and
     * notifyDataSetChanged then redraws every row.
     */
    public void setNewDatas(List<CNPinyinIndex<ContactBDao>> contacts) {
        contactList.clear();
        if (contacts != null && !contacts.isEmpty()) {
            contactList.addAll(contacts);
        }
        notifyDataSetChanged();
    }

    /**
     * Has the same effect as setNewDatas(null): it empties the list and redraws.
     */
    public void setNewNoDatas() {
        contactList.clear();
        notifyDataSetChanged();
    }
}
