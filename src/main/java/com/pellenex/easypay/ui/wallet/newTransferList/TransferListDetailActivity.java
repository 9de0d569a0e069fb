/*
 * Shows the details of one transaction passed in the intent, then asks the server for more detail
 * to refresh the remark and fiat value. loadIntent fills each row from the TransactionBean, hiding
 * rows whose field is empty or not positive, then calls getDetailTransaction. The WordModel
 * callback of getDetailTransaction rewrites tv_remark_v and tv_money. spUtil.isPhone decides
 * whether the ID row shows, whether remarks are hex-decoded, and whether the ID goes into the
 * request. Taps on the addresses, hash or ID pass that value to FileUtil.copy.
 */
package com.pellenex.easypay.ui.wallet.newTransferList;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseActivity;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.bean.TransDetailBean;
import com.pellenex.easypay.bean.translist.TransactionBean;
import com.pellenex.easypay.constant.LoginConstant;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.model.WordModel;
import com.pellenex.easypay.util.DataUtils;
import com.pellenex.easypay.util.FileUtil;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.PreciseCompute;
import com.pellenex.easypay.util.SpUtil;
import com.pellenex.easypay.util.TCAgentUtil;
import com.pellenex.easypay.util.TransStringTool;
import com.pellenex.easypay.widget.StatusBarCompat;

import java.io.UnsupportedEncodingException;
import java.security.SignatureException;

public class TransferListDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_id_v)
    TextView tv_id_v;
    @BindView(R.id.tv_recipient_v)
    TextView tv_recipient_v;
    @BindView(R.id.tv_send_v)
    TextView tv_send_v;
    @BindView(R.id.tv_miner_v)
    TextView tv_miner_v;
    @BindView(R.id.tv_confirm_num_v)
    TextView tv_confirm_num_v;
    @BindView(R.id.tv_block_v)
    TextView tv_block_v;
    @BindView(R.id.tv_trading_time_v)
    TextView tv_trading_time_v;
    @BindView(R.id.tv_remark_v)
    TextView tv_remark_v;
    @BindView(R.id.tv_hash_v)
    TextView tv_hash_v;
    @BindView(R.id.rl_to_address)
    RelativeLayout rl_to_address;
    @BindView(R.id.rl_from_address)
    RelativeLayout rl_from_address;
    @BindView(R.id.rl_id)
    RelativeLayout rl_id;
    @BindView(R.id.rl_miner)
    RelativeLayout rl_miner;
    @BindView(R.id.rl_confirm)
    RelativeLayout rl_confirm;
    @BindView(R.id.rl_block)
    RelativeLayout rl_block;
    @BindView(R.id.rl_time)
    RelativeLayout rl_time;
    @BindView(R.id.rl_remark)
    RelativeLayout rl_remark;
    @BindView(R.id.rl_hash)
    RelativeLayout rl_hash;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_id_l)
    TextView tv_id_ll;
    @BindView(R.id.tv_hash_l)
    TextView tv_hash_l;
    /**
     * Set in loadIntent and null until then; the click handlers check for null before copying.
     */
    TransactionBean transaction;
    /**
     * Transaction value saved in loadIntent. The detail callback uses it as a fallback when the
     * server amount is not positive.
     */
    private double value;
    private WordModel model;
    /**
     * Sent as the name argument of the detail request; only its initializer assigns it.
     */
    private String type = "";

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        StatusBarCompat.showFullScreen(this);
        tv_title.setText(getString(R.string.str_record_detail));
        loadIntent();
    }

    private void loadIntent() {
        try {
            transaction = (TransactionBean) getIntent().getExtras().getSerializable("TRANSFER_ITEM_DATA");
            // Only status 1 (success) or 3 (pending) looks at is_input: false gives "+" and true
            // gives "-". Any other status, such as 2, always gets "+". For example, status 1,
            // is_input true and value 1.5 give "-" followed by getValueE0(1.5, 6).
            if (transaction.isIs_error() == 1 || transaction.isIs_error() == 3) {
                if (transaction.isIs_input() == false) {  //收款
                    tv_num.setText("+" + PreciseCompute.getValueE0(transaction.getValue(), 6));
                } else {    //转账
                    tv_num.setText("-" + PreciseCompute.getValueE0(transaction.getValue(), 6));
                }
            } else {
                tv_num.setText("+" + PreciseCompute.getValueE0(transaction.getValue(), 6));
            }
            // Phone mode shows the ID row; later steps also use this flag to decide remark
            // decoding and the request ID.
            if (spUtil.isPhone()) {
                tv_id_ll.setText(getString(R.string.transaction) + ":");
                rl_id.setVisibility(View.VISIBLE);
            } else {
                rl_id.setVisibility(View.GONE);
            }
            // Each row is hidden on its own when its field is empty, zero or negative. The text is
            // still set afterwards, so a hidden row only changes visibility.
            if (TextUtils.isEmpty(transaction.getHash())) {
                rl_hash.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(transaction.getTo_addr())) {
                rl_to_address.setVisibility(View.GONE);
            }
            tv_recipient_v.setText(transaction.getTo_addr());
            if (TextUtils.isEmpty(transaction.getFrom_addr())) {
                rl_from_address.setVisibility(View.GONE);
            }
            tv_send_v.setText(transaction.getFrom_addr());
            if (transaction.getFee() <= 0) {
                rl_miner.setVisibility(View.GONE);
            }
            // The fee is formatted to 8 decimals with an "Eth" suffix.
            tv_miner_v.setText(PreciseCompute.getValue(Double.toString(transaction.getFee()), 8) + "Eth");
            if (transaction.getConfirmations() <= 0) {
                rl_confirm.setVisibility(View.GONE);
            }
            tv_confirm_num_v.setText("" + transaction.getConfirmations());
            if (TextUtils.isEmpty(transaction.getBlock_number())) {
                rl_block.setVisibility(View.GONE);
            }
            tv_block_v.setText("#" + transaction.getBlock_number());
            tv_trading_time_v.setText(DataUtils.getDateToString("" + transaction.getTime(), ""));
            String notes = transaction.getNonce();
            String notes_all;
            //判断是钱包还是云交易
            if (spUtil.isPhone()) {
                notes_all = notes;
            } else {
                // Outside phone mode, the nonce is treated as hex and decoded by
                // TransStringTool.hexStr2Str before it is shown as the remark.
                notes_all = TransStringTool.hexStr2Str(transaction.getNonce());
            }
            tv_remark_v.setText("" + notes_all);
            //判断交易状态。待确认为3   成功为1  失败为2
            if (transaction.isIs_error() == 2) {
                iv_img.setImageDrawable(getResources().getDrawable(R.mipmap.ic_translist_error));
                tv_start.setText(getString(R.string.tran_failed));
            } else if (transaction.isIs_error() == 1) {
                iv_img.setImageDrawable(getResources().getDrawable(R.mipmap.ic_translist_success));
                tv_start.setText(getString(R.string.tran_success));
            } else if (transaction.isIs_error() == 3) {//待确认
                iv_img.setImageDrawable(getResources().getDrawable(R.mipmap.ic_translist_pad));
                tv_start.setText(getString(R.string.tran_waiting));
            }
            // Stored before the request starts, because the callback's fallback amount reads it.
            value = transaction.getValue();
            tv_hash_v.setText(transaction.getHash());
            // Phone mode sends the transaction ID with the hash; otherwise the ID is sent empty
            // and only the hash identifies the transaction.
            if (spUtil.isPhone()) {
                tv_id_v.setText("" + transaction.getId());
                getDetailTransaction("" + transaction.getId(), transaction.getHash(), type);
            } else {
                getDetailTransaction("", transaction.getHash(), type);
            }
        } catch (Exception e) {
            // Any exception here, for example from missing extras, skips the rest of the setup,
            // leaving later rows at their layout defaults and sending no detail request.
            e.printStackTrace();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: the detail data comes straight from WordModel in getDetailTransaction.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer_detail;
    }


    @OnClick({R.id.iv_id_r, R.id.ll_back, R.id.iv_recipient_r, R.id.iv_hash_r, R.id.tv_back,
            R.id.tv_send_v, R.id.tv_hash_v, R.id.tv_recipient_v, R.id.tv_id_v,R.id.iv_send_r})
    public void onViewClicked(View view) {
        // The icon and the text of each row copy the same value; the back link and the back bar
        // both close the screen.
        switch (view.getId()) {
            case R.id.ll_back:
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_send_r:   //发送地址复制
            case R.id.tv_send_v:
                if (transaction != null) {
                    copy(transaction.getFrom_addr());
                    TCAgentUtil.onEvent(this, "发送地址复制");
                }
                break;
            case R.id.iv_id_r:
            case R.id.tv_id_v: {
                if (transaction != null) {
                    copy("" + transaction.getId());
                }
                break;
            }
            case R.id.iv_recipient_r:   //接收地址复制
            case R.id.tv_recipient_v:
                if (transaction != null) {
                    copy(transaction.getTo_addr());
                    TCAgentUtil.onEvent(this, "接收地址复制");
                }
                break;
            case R.id.iv_hash_r:   //hash复制
            case R.id.tv_hash_v:
                if (transaction != null) {
                    copy(transaction.getHash());
                    TCAgentUtil.onEvent(this, "hash复制");
                }
                break;
        }
    }

    private void copy(String address) {
        // Copies the value through FileUtil.copy, confirms with a toast and logs it.
        FileUtil.copy(address, this);
        toast(getString(R.string.str_copy_ok));
        L.e(className, "address = " + address);
    }

    /**
     * 获取交易详情
     */
    public void getDetailTransaction(String id, String hash, String name) {
        // Created lazily on the first request and reused for later ones.
        if (model == null) {
            model = new WordModel();
        }
        try {
            model.getDetailTransaction(id, hash, name, new InfoBack() {
                @Override
                public void success(Object o, String sign) {
                    L.i(className, "getDetailTransaction->" + o.toString());
                    try {
                        // The response is used if its signature verifies or the app is in phone
                        // mode; otherwise it is dropped silently. isVerifySigned runs first even
                        // in phone mode, so if it throws, the catches below skip the update.
                        if (SpUtil.getInstance().isVerifySigned(o.toString(), sign) || SpUtil.getInstance().isPhone()) {
                            TransDetailBean info = JSON.parseObject(o.toString(), TransDetailBean.class);
                            if (info != null && info.getData() != null) {
                                String notes = info.getData().getNotes();
                                String notes_all;
                                //判断是钱包还是云交易
                                if (spUtil.isPhone()) {
                                    notes_all = notes;
                                } else {
                                    notes_all = TransStringTool.hexStr2Str(info.getData().getNotes());
                                }
                                tv_remark_v.setText("" + notes_all);
                                //获取到的值为0则显示全部值
                                double transferAmount = info.getData().getAmount();
                                if (transferAmount <= 0) {
                                    transferAmount = value;
                                }
                                double balance = transferAmount * info.getData().getUSD();
                                tv_money.setText(LoginConstant.getAmount("" + balance));
                            }
                        }
                    } catch (SignatureException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String error) {

                }

                @Override
                public void errorCode(int errcode, String msg) {
                    toast(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
