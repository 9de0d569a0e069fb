/*
 * Fills one expanded transaction detail row. bindView looks up its views on every call. It shows
 * the from and to addresses shortened by addressSub, the fee, the block number after "#" and the
 * confirmation count. It also makes the image copy the from address and confirm with a toast,
 * which appears only when the context is an Activity.
 */
package com.pellenex.easypay.ui.wallet.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenex.easypay.R;
import com.pellenex.easypay.bean.TraChildBean;
import com.pellenex.easypay.util.FileUtil;
import com.pellenex.easypay.widget.dialog.ToastDialog;

public class ChildViewHolder extends BaseViewHolder {
    Context mContext;
    private TextView tv_other_address;
    private TextView tv_my_address;
    private TextView tv_miner;
    private TextView tv_block_height;
    private ImageView iv_img;
    private TextView tv_ensure;
    private View view;

    /**
     * mContext is used for copying and toasts, and itemView is kept as view for the lookups in
     * bindView.
     */
    public ChildViewHolder(Context mContext, View itemView) {
        super(itemView);
        this.mContext = mContext;
        this.view = itemView;
    }

    public void bindView(final TraChildBean data, final int position) {
        tv_other_address = view.findViewById(R.id.tv_other_address);
        tv_my_address = view.findViewById(R.id.tv_my_address);
        tv_miner = view.findViewById(R.id.tv_miner);
        tv_block_height = view.findViewById(R.id.tv_block_height);
        iv_img = view.findViewById(R.id.iv_img);
        tv_other_address.setText(addressSub(data.getFrom_addr()));
        tv_my_address.setText(addressSub(data.getTo_addr()));

        tv_miner.setText(data.getFee());
        tv_block_height.setText("#" + data.getBlock_number());
        tv_ensure = view.findViewById(R.id.tv_ensure);
        tv_ensure.setText(data.getConfirmations() + "");
        // Copies the address to the clipboard; double clicks are filtered by AspectTest
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtil.copy(data.getFrom_addr(), mContext);
                toast(mContext.getString(R.string.str_copy_ok));
            }
        });
    }
    /**
     * Keeps the first 4 and last 5 characters, so "0x1234567890abcdef" becomes "0x12...bcdef"; a
     * null address or one shorter than 5 characters throws inside the try, leaving an empty
     * string.
     */
    private String addressSub(String address){
        String sub = "";
        try {
            sub= address.substring(0, 4)
                    + "..." + address.substring(address.length() - 5, address.length());
        }catch (Exception e){
            e.printStackTrace();
        }
        return sub;
    }
    /**
     * Empty messages are skipped, and if mContext is not an Activity the cast fails and the
     * exception is only printed.
     */
    public void toast(String msg){
        try {
            if(!TextUtils.isEmpty(msg)){
                ToastDialog.showToast((Activity) mContext, msg);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
