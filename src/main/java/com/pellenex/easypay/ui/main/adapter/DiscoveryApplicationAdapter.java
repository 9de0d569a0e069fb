/*
 * Binds each app entry to a row through BaseQuickAdapter's convert callback, showing its icon
 * cropped to a circle and its name.
 */
package com.pellenex.easypay.ui.main.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellenex.easypay.R;
import com.pellenex.easypay.bean.DappListInfoBean;
import com.pellenex.easypay.util.GlideUtils;

import java.util.List;

public class DiscoveryApplicationAdapter extends BaseQuickAdapter<DappListInfoBean.DataBean, BaseViewHolder> {

    public DiscoveryApplicationAdapter(int layoutResId, @Nullable List<DappListInfoBean.DataBean> data) {
        super(layoutResId, data);

    }


    @Override
    protected void convert(BaseViewHolder helper, DappListInfoBean.DataBean item) {
        // An icon value of "-1" shows the bundled ic_add_dapp image instead of loading a remote
        // icon.
        if(TextUtils.equals(item.getDappIcon(),"-1")){
            GlideUtils.showImageViewToCircle(mContext,R.mipmap. ic_add_dapp,(ImageView)helper.getView(R.id.iv_icon));
        }else{
            GlideUtils.showImageViewToCircle(mContext,item.getDappIcon(),(ImageView)helper.getView(R.id.iv_icon));
        }
        helper.setText(R.id.tv_name,item.getDappName());
        // Icon taps go to the adapter's item-child click listener, not its item click listener, so
        // the screen must register the former.
        helper.addOnClickListener(R.id.iv_icon);
    }
}
