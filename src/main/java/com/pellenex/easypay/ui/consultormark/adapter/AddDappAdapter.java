/*
 * Fills a list of dapp entries with a circular icon, a name, a switch, and a divider that is
 * hidden on the last row. When the user turns a row's switch off, the adapter reports that row's
 * item to an optional listener.
 */
package com.pellenex.easypay.ui.consultormark.adapter;

import android.support.annotation.Nullable;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellenex.easypay.R;
import com.pellenex.easypay.bean.DappListInfoBean;
import com.pellenex.easypay.util.GlideUtils;

import java.util.List;

public class AddDappAdapter extends BaseQuickAdapter<DappListInfoBean.DataBean, BaseViewHolder> {

    private AddDappAdapter.OnItemClickListener onItemClickListener;

    public AddDappAdapter(int layoutResId, @Nullable List<DappListInfoBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DappListInfoBean.DataBean item) {

        // Layout position and item count decide the divider. For example, with 5 items, position 4
        // is the last one, so its line is hidden.
        int layoutPosView = helper.getLayoutPosition();
        int size = getItemCount();

        GlideUtils.showImageViewToCircle(mContext, item.getDappIcon(), (ImageView) helper.getView(R.id.iv_logo));
        // 标题
        helper.setText(R.id.tv_content, item.getDappName());

        // The listener is set again on every bind so that, when a row view is recycled, the
        // callback refers to the item now shown.
        helper.setOnCheckedChangeListener(R.id.sc_switch_compat, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed lets through only changes made by a user touch, not changes made in
                // code. Only the on-to-off change is reported, and a null listener ignores it.
                if (buttonView.isPressed() && !isChecked) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(item);
                    }
                }
            }
        });
        if (size - 1 == layoutPosView) {
            helper.setVisible(R.id.view_line, false);
        } else {
            helper.setVisible(R.id.view_line, true);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(DappListInfoBean.DataBean dataBean);
    }

    /**
     * Replaces any earlier listener; passing null stops reports.
     */
    public void setOnItemClickListener(AddDappAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
