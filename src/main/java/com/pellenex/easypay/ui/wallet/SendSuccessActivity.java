/*
 * Shows the result of a send. initView reads the transfer's id, hash, currency, address, amount
 * and two flags from the launching intent's extras and fills the labels, showing either the id or
 * a shortened hash depending on spUtil.isPhone(). When SEND_ISCONTACTS is true, it opens a dialog
 * whose OK button forwards the same transfer data to AddContactsActivity. The hardware back key is
 * swallowed, so tv_return is the way out: it starts MainActivity and finishes this screen.
 */
package com.pellenex.easypay.ui.wallet;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseActivity;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.ui.contacts.AddContactsActivity;
import com.pellenex.easypay.ui.main.MainActivity;
import com.pellenex.easypay.util.FileUtil;
import com.pellenex.easypay.widget.NormalTitleBar;
import com.pellenex.easypay.widget.dialog.PromptLogoDialog;

public class SendSuccessActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_out_num)
    TextView tv_out_num;
    @BindView(R.id.tv_currency)
    TextView tv_currency;
    @BindView(R.id.tv_hashs)
    TextView tv_hashs;
    @BindView(R.id.tv_return)
    TextView tv_return;
    @BindView(R.id.tv_out_success)
    TextView tv_out_success;
    @BindView(R.id.tv_hash)
    TextView tv_hash;

    private String id,hash, currency, address, amount;
    private boolean isContacts=false;
    private boolean address_in=false;
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        // Any failure here is caught and logged, for example a null bundle when the intent carries
        // no extras. The fields then stay unset and isContacts stays false, so no dialog opens.
        try {
            Bundle bundle = getIntent().getExtras();
            id= bundle.getString("SEND_ID", "");
            hash = bundle.getString("SEND_HASH", "");
            currency = bundle.getString("SEND_TYPE", "");
            address = bundle.getString("SEND_ADDRESS", "");
            amount = bundle.getString("SEND_AMOUNT", "");
            isContacts=bundle.getBoolean("SEND_ISCONTACTS",false);
            address_in=bundle.getBoolean("SEND_ADDRESS_IN",false);
            // In phone mode the transaction id is shown, and the status depends on
            // SEND_ADDRESS_IN. Otherwise the status is always waiting for packing, and the
            // shortened hash is shown.
            if(spUtil.isPhone()){
                if (address_in){
                    tv_out_success.setText(getString(R.string.str_packing_complete));
                }else {
                    tv_out_success.setText(getString(R.string.str_wait_for_packing));
                }
                tv_hash.setText(getString(R.string.transaction));
                setTextData(tv_hashs,id);
            }else {
                tv_out_success.setText(getString(R.string.str_wait_for_packing));
                tv_hash.setText(getString(R.string.str_hash));
                setTextData(tv_hashs,addressSub(hash));
            }
            titleBar.setTvLeftVisibility(false);
            titleBar.setTitleText(getString(R.string.str_turn_out)+currency);
            setTextData(tv_out_num, amount);
            setTextData(tv_currency, currency);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isContacts){
           showDialog();
        }
    }
    //缩略显示地址
    private String addressSub(String addr){
        if (!TextUtils.isEmpty(addr)) {
            try {
                addr = addr.substring(0, 6) + "..." + addr.substring(addr.length() - 6, addr.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return addr;
    }
    /**
     * Null or empty data leaves the view's existing text untouched.
     */
    private void setTextData(TextView tv, String data) {
        if (!TextUtils.isEmpty(data))
            tv.setText(data);
    }

    @OnClick({R.id.tv_return, R.id.tv_hashs})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_return:
                Bundle bundle=new Bundle();
                // MainActivity gets LOGIN_TYPE "-1", and finish() removes this screen so it does
                // not stay under it.
                bundle.putString("LOGIN_TYPE","-1");
                startActivity(MainActivity.class,bundle);
                finish();
               break;
            case R.id.tv_hashs:
                // Copies the full hash, not the shortened text on screen. In phone mode the id is
                // shown instead, and this click does nothing.
                if(!spUtil.isPhone()){
                    FileUtil.copy(hash,this);   //拷贝
                    toast(getString(R.string.str_copy_ok));
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_success;
    }
    private void showDialog() {
        PromptLogoDialog promptLogoDialog = new PromptLogoDialog(this);
        promptLogoDialog.show();
        promptLogoDialog.setImage(R.mipmap.ic_send_success);
        promptLogoDialog.setButtonName(this.getString(R.string.str_send_success_no), this.getString(R.string.str_send_success_ok));
        promptLogoDialog.setData(this.getString(R.string.str_save_address), this.getString(R.string.str_send_dialog_msg), true);
        promptLogoDialog.setOnClickListener(new PromptLogoDialog.OnClickListener() {
            @Override
            public void onClearClick() {

            }
            @Override
            public void onOkClick() {
                // OK passes the transfer's address, amount, currency and hash, plus
                // SEND_PAGE_SOURCE "Send", on to AddContactsActivity. This screen stays open
                // underneath.
                Bundle bundle = new Bundle();
                bundle.putString("SEND_ADDRESS", address);
                bundle.putString("SEND_AMOUNT", amount);
                bundle.putString("SEND_TYPE", currency);
                bundle.putString("SEND_HASH", hash);
                bundle.putString("SEND_PAGE_SOURCE", "Send");
                startActivity(AddContactsActivity.class, bundle);
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Consumes the back key's down event, so the back button never closes this screen. Other
        // keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
