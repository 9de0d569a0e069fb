/*
 * Shows a stored address as text and as a QR code, and lets the user copy it. initView builds the
 * title from a string resource plus the wallet name passed in the intent. It then reads the
 * address from SpUtil and encodes it into a 200 by 200 image. The screen has no presenter, and its
 * views and clicks are bound through Butter Knife annotations.
 */
package com.pellenex.easypay.ui.wallet;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseActivity;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.util.FileUtil;
import com.pellenex.easypay.util.SpUtil;
import com.pellenex.easypay.util.TCAgentUtil;
import com.pellenex.easypay.widget.NormalTitleBar;
import com.zxing.CodeUtils;

public class AcceptActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_copy)
    TextView tvAddressCopy;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accept;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        String walletName=getIntent().getStringExtra("WALLET_NAME");
        // If the intent has no WALLET_NAME extra, getStringExtra returns null and the title ends
        // in the text null.
        titleBar.setTitleText(getString(R.string.str_word_accept)+" "+walletName);
        String address= SpUtil.getInstance().getAddress();
        tvAddress.setText(address);

        Bitmap bitmap= CodeUtils.createImage(address,200,200,null);
        ivImg.setImageBitmap(bitmap);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @OnClick({R.id.ll_back, R.id.tv_address_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                TCAgentUtil.onEvent(this,"转入页面-返回");
                finish();
                break;
            case R.id.tv_address_copy:
                // Copies the address as currently shown, so it matches the QR code drawn in
                // initView. It then confirms with a toast and logs an analytics event.
                FileUtil.copy(tvAddress.getText().toString(),this);
                toast(getString(R.string.str_copy_ok));
                TCAgentUtil.onEvent(this,"转入页面-复制二维码");
                break;
        }
    }
}
