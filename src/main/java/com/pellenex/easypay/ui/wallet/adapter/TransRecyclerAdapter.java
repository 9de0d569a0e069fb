/*
 * Shows a flat list of transaction rows in which a parent row (type 0) can open a detail row (type
 * 1) directly below it. Parent holders receive the shared itemClickListener when bound. Its expand
 * and hide callbacks insert or remove the row after the parent in dataBeanList and notify the
 * RecyclerView. They may then ask an optional OnScrollListener to scroll. The adapter keeps the
 * list reference it is given, so inserts and removals change that same list object until
 * notifyChanged swaps it.
 */
package com.pellenex.easypay.ui.wallet.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.easypay.R;
import com.pellenex.easypay.bean.TraChildBean;

import java.util.List;

public class TransRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    private List<TraChildBean> dataBeanList;

    //所有的点击回调都放到这里处理
    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onExpandChildren(TraChildBean bean) {
            //将子节点在父节点之后插入
            int position = findPosition(bean.getID());
            TraChildBean childDataBean = getChildDataBean(bean);
            if (childDataBean != null) {
                add(childDataBean, position + 1);
                //滚动到对应位置
                if (position == dataBeanList.size() - 2) { //新插入的 childDataBean 是最后一项
                    if (mOnScrollListener != null) {
                        mOnScrollListener.scrollTo(position + 1);
                    }
                }
            }
        }

        @Override
        public void onHideChildren(TraChildBean bean) {
            int position = findPosition(bean.getID());
            //将子节点在父节点之后删除
            removeItem(position + 1);

            if (mOnScrollListener != null) {
                // Scrolls back to the parent row once its detail row is gone.
                mOnScrollListener.scrollTo(position);
            }
        }
    };

    public TransRecyclerAdapter(Context context, List<TraChildBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        mInflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own type picks the layout: 0 is a parent row, 1 is a detail row.
        return dataBeanList.get(position).getType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder mHolder = null;
        View mHolderView;
        // Any type other than 0 or 1 falls back to the parent layout and holder.
        switch (viewType) {
            case 0:
                mHolderView = mInflater.inflate(R.layout.recycleview_item_parent, parent, false);
                mHolder = new ParentViewHolder(context, mHolderView);
                break;
            case 1:
                mHolderView = mInflater.inflate(R.layout.recycleview_item_child, parent, false);
                mHolder = new ChildViewHolder(context, mHolderView);
                break;
            default:
                mHolderView = mInflater.inflate(R.layout.recycleview_item_parent, parent, false);
                mHolder = new ParentViewHolder(context, mHolderView);
                break;
        }
        return mHolder;
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Only types 0 and 1 are bound; a holder made for any other type is left unbound here.
        switch (getItemViewType(position)) {
            case 0:
                ParentViewHolder mParentHolder = (ParentViewHolder) holder;
                // Parent rows get the shared listener so a tap can expand or hide their detail
                // row.
                mParentHolder.bindView(dataBeanList.get(position), position, itemClickListener);
                break;
            case 1:
                ChildViewHolder mChildHolder = (ChildViewHolder) holder;
                mChildHolder.bindView(dataBeanList.get(position), position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return dataBeanList != null ? dataBeanList.size() : 0;
    }

    public void add(TraChildBean mDatas, int position) {
        // The position must lie in 0..size, or List.add throws IndexOutOfBoundsException.
        dataBeanList.add(position, mDatas);
        notifyItemInserted(position);
    }

    protected void removeItem(int position) {
        dataBeanList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Linear scan with a case-insensitive match that returns the first matching index, or -1 if
     * none matches; a null id throws NullPointerException.
     */
    protected int findPosition(String id) {
        for (int i = 0; i < dataBeanList.size(); i++) {
            if (id.equalsIgnoreCase(dataBeanList.get(i).getID())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 得到2级子数据
     */
    private TraChildBean getChildDataBean(TraChildBean bean) {

        // Builds a new type-1 row from the parent's display and transaction fields; no ID is set
        // on it here.
        TraChildBean childDataBean = new TraChildBean();
        childDataBean.setType(1);
        childDataBean.setParentLeftTxt(bean.getParentLeftTxt());
        childDataBean.setParentRightTxt(bean.getParentRightTxt());
        childDataBean.setFrom_addr(bean.getFrom_addr());
        childDataBean.setTo_addr(bean.getTo_addr());
        childDataBean.setFee(bean.getFee());
        childDataBean.setBlock_number(bean.getBlock_number());
        childDataBean.setHash(bean.getHash());
        childDataBean.setConfirmations(bean.getConfirmations());
        return childDataBean;
    }

    public interface OnScrollListener {
        public void scrollTo(int position);
    }

    /**
     * Optional; when null, expanding and hiding change the list without any scrolling.
     */
    private OnScrollListener mOnScrollListener;

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;

    }

    public void notifyChanged(List<TraChildBean> data) {

        // Replaces the list reference, so later add and removeItem calls act on the new list
        // rather than the old one.
        this.dataBeanList = data;
        this.notifyDataSetChanged();
    }
}
