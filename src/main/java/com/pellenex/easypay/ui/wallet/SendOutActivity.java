/*
 * Collects a recipient address, an amount and an optional note for an ETH or token transfer, shows
 * the miner fee, and hands a SendFromBean to SendOutPresenter to submit it. Intent extras fill the
 * balance, wallet type and contract data. loadData then asks the presenter for a live gas price
 * and a gas estimate, which come back through setGasPrice and setGas and recompute the shared gas,
 * gasPrice and slider bounds. The send button validates the input, opens a confirmation dialog and
 * then a password popup, and its positive click calls sendFrom; sendOk then opens
 * SendSuccessActivity. When spUtil.isPhone() is true, the fee controls are hidden and queryAddress
 * decides which fee text the confirmation dialog shows.
 */
package com.pellenex.easypay.ui.wallet;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseActivity;
import com.pellenex.easypay.bean.SendFromBean;
import com.pellenex.easypay.constant.MessageEvent;
import com.pellenex.easypay.interback.StringBack;
import com.pellenex.easypay.ui.contacts.ContactsMainActivity;
import com.pellenex.easypay.ui.main.ScanActivity;
import com.pellenex.easypay.ui.wallet.contract.SendOutContract;
import com.pellenex.easypay.ui.wallet.presenter.SendOutPresenter;
import com.pellenex.easypay.util.DialogShowUtil;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.PreciseCompute;
import com.pellenex.easypay.util.SpUtil;
import com.pellenex.easypay.util.TCAgentUtil;
import com.pellenex.easypay.util.Validator;
import com.pellenex.easypay.widget.NormalTitleBar;
import com.pellenex.easypay.widget.dialog.SelectDialog;
import com.pellenex.easypay.widget.popup.PopupUtil;
import com.pellenex.easypay.widget.popup.TransPwdView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 转出
 */
public class SendOutActivity extends BaseActivity<SendOutPresenter> implements SendOutContract.View, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_aumont)
    EditText et_aumont;
    @BindView(R.id.tv_num_right)
    TextView tv_num_right;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_btn)
    TextView tv_btn;
    @BindView(R.id.tv_eth)
    TextView tv_eth;
    @BindView(R.id.sb_bar)
    SeekBar sb_bar;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_end)
    TextView tv_end;
    @BindView(R.id.tv_miner_r)
    TextView tv_miner_r;
    @BindView(R.id.tv_miner_v)
    TextView tv_miner_v;
    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;
    @BindView(R.id.layoutContent)
    RelativeLayout layout;
    @BindView(R.id.et_notes)
    EditText et_notes;

    /**
     * gas is the gas limit. gasPrice and the slider bounds are in Gwei, and setGasPrice replaces the
     * bounds with live values.
     */
    private int gas = 40000;
    /**
     * Gas price in Gwei. loadData sets it to GASPRICE_MIN, and setGasPrice, the slider or
     * error(1002) replace it; sendFrom multiplies it by 1e9.
     */
    private double gasPrice;
    private int GASPRICE_MIN = 5;
    /**
     * Market value read from the SEND_market extra and forwarded unchanged as bean.USD.
     */
    private double USD;
    private int GASPRICE_MAX = 200;
    /**
     * Read from SEND_PAGE. A value of 101 shows the contacts icon in the title bar, and 102 hides
     * it.
     */
    private int from_page = 101;
    private String type = "ETH";
    /**
     * Balance passed in by the caller, normalized to 6 places; the send check compares the typed
     * amount against it.
     */
    private String amount;

    private boolean isContacts = false;
    /**
     * Address returned by the contacts picker; sendOk compares the sent address with it.
     */
    private String contactAddress;
    /**
     * Last slider position, which the gas price math treats as a percentage between GASPRICE_MIN
     * and GASPRICE_MAX.
     */
    private int barProgress = 0;
    private String abifile = "";
    private String contract_address = "";
    /**
     * Set in phone mode from the queryAddress answer and forwarded to the success screen as
     * SEND_ADDRESS_IN.
     */
    private boolean address_in = false;
    // 权限请求码
    private final int REQUEST_CAMERA_PERM = 101;

    @Override
    protected SendOutPresenter createPresenter() {
        return new SendOutPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_out;
    }

    @Override
    protected void initListener() {

    }

    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView() {
        // Extras are read before the title bar, type label and data load use type, from_page and
        // the balance.
        initIntent();
        initWalletView();
        if (from_page == 101) {
            titleBar.setRightImagVisibility(true);
            titleBar.setRightImagSrc(R.mipmap.ic_common_address);
        } else if (from_page == 102) {
            titleBar.setRightImagVisibility(false);
        }
        tv_eth.setText(type);
        // The button starts disabled; the two text watchers added below re-enable it once both the
        // address and the amount are filled.
        tv_btn.setEnabled(false);
        tv_btn.setBackground(getResources().getDrawable(R.drawable.selector_btn_gray));
        addTextchange(etAddress);
        addTextchange(et_aumont);
        // 矿工小费
        tv_start.setText(GASPRICE_MIN + "(Gwei)");
        tv_end.setText(GASPRICE_MAX + "(Gwei)");
        // loadData runs before the slider listener is attached, so the first fee comes from the
        // presenter callbacks rather than from the slider.
        loadData();
        sb_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                barProgress = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                TCAgentUtil.onEvent(SendOutActivity.this, "矿工费调节");
                int tmp = GASPRICE_MAX - GASPRICE_MIN;
                // Maps the slider percentage onto the Gwei range using integer math. With bounds 5
                // and 200 and progress 50, 195 * 50 / 100 is 97, so gasPrice becomes 102.
                gasPrice = (GASPRICE_MIN + (tmp * barProgress / 100));
                setMinerFee(gas, gasPrice);

            }
        });
        etNotesChange();
    }

    /**
     * Phone mode hides the fee unit and the slider and shows the no-fee text in red; otherwise the
     * fee is shown in ETH with the slider visible.
     */
    private void initWalletView() {
        if (spUtil.isPhone()) {
            tv_miner_r.setVisibility(View.INVISIBLE);
            tv_miner_v.setTextColor(getResources().getColor(R.color.color_red1));
            tv_miner_v.setTextSize(14);
            tv_miner_v.setText(getResources().getString(R.string.seconds_no_free));
            rlBar.setVisibility(View.GONE);
        } else {
            tv_miner_r.setVisibility(View.VISIBLE);
            tv_miner_r.setText(" ETH");
            rlBar.setVisibility(View.VISIBLE);
            tv_miner_v.setTextColor(getResources().getColor(R.color.text_black));
            tv_miner_v.setTextSize(16);
        }
    }

    private void etNotesChange() {
        et_notes.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Pans the window while the notes field has focus so it stays above the
                    // keyboard, and goes back to resize mode when focus leaves.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                } else {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            }
        });
        Validator.setEditTextInhibitInputSpeChat(et_notes, 30);
    }

    /**
     * 初始化滑块值
     */
    private void initBar() {
        // Inverse of the slider mapping. With gasPrice 20 and bounds 10 and 30, progress is 100 *
        // 10 / 20 = 50, which centers the thumb.
        int progress = (int) (100 * (gasPrice - GASPRICE_MIN) / (GASPRICE_MAX - GASPRICE_MIN));
        L.i(className, "gasPrice = " + gasPrice + ";GASPRICE_MAX =" + GASPRICE_MAX + ";+GASPRICE_min =" + GASPRICE_MIN + " ;progress =" + progress);
        sb_bar.setProgress(progress);
    }


    /**
     * 接受传值
     */
    private void initIntent() {
        // Any failure while reading extras, such as missing extras, is caught and only passed to
        // fillInStackTrace. Fields not yet assigned keep their defaults.
        try {
            Bundle bundle = getIntent().getExtras();
            from_page = bundle.getInt("SEND_PAGE");
            type = bundle.getString("WALLET_NAME");
            amount = bundle.getString("SEND_AMOUNT");
            if (!TextUtils.isEmpty(amount)) {
                // The balance is normalized to 6 decimal places before it is shown and later
                // compared against the typed amount.
                amount = PreciseCompute.getValueE0(Double.parseDouble(amount), 6);
            }
            abifile = bundle.getString("SEND_abifile");
            contract_address = bundle.getString("SEND_contract_address");
            String address = bundle.getString("SEND_ADDRESS");
            USD = bundle.getDouble("SEND_market");
            titleBar.setTitleText(getString(R.string.str_word_send) + " " + type);
            tv_num.setText(amount);
            setEtAddress(address);
            gas = 40000;
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * 去获取矿工费
     */
    private void getGas(String toaddress) {
        // Uses whatever amount is typed at call time. From loadData this is read before the user
        // types, so it may be empty.
        String amount = et_aumont.getText().toString().trim();
        if (presenter != null && !TextUtils.isEmpty(toaddress)) {
            SendFromBean bean = new SendFromBean();
            bean.to_address = toaddress;
            bean.type = type;
            bean.amount = amount;
            bean.abifile = abifile;
            bean.contract_address = contract_address;
            presenter.getEstimateGas(bean);
        }
    }

    /**
     * 监听Edittext变化
     */
    private void addTextchange(TextView textView) {
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable editable) {
                // Both watched fields re-run the enable check. Only the amount field also gets the
                // decimal limit below.
                btnEnabled();
                if (textView.equals(et_aumont)) {
                    String text = et_aumont.getText().toString().trim();
                    int index = text.indexOf(".");
                    if (index > 0) {
                        // Keeps at most 6 fractional digits. For "1.1234567", index is 1 and 7
                        // digits follow the dot, so delete(8, 9) removes the seventh digit,
                        // leaving "1.123456".
                        if ((text.length() - index - 1) > 6) {
                            editable.delete(index + 7, index + 8);
                        }
                    }
                }
            }
        });
    }

    /**
     * 判断button是否可用
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void btnEnabled() {
        // The button is enabled only when both trimmed fields are non-empty. The background style
        // depends on phone mode.
        if (TextUtils.isEmpty(etAddress.getText().toString().trim()) || TextUtils.isEmpty(et_aumont.getText().toString().trim())) {
            tv_btn.setEnabled(false);
            tv_btn.setBackground(getResources().getDrawable(R.drawable.selector_btn_gray));
        } else {
            tv_btn.setEnabled(true);
            if (spUtil.isPhone()) {
                tv_btn.setBackground(getResources().getDrawable(R.drawable.selector_btn_yellow_clout));
            } else {
                tv_btn.setBackground(getResources().getDrawable(R.drawable.selector_btn_yellow));
            }
        }
    }

    /**
     * 初始化数据
     */
    private void loadData() {
        // Starts at the lower bound so a fee can be computed even if the live price never arrives.
        gasPrice = GASPRICE_MIN;
        if (!spUtil.isPhone()) {
            // 获取实时矿工小费
            if (presenter != null) {
                presenter.getGasPrice();
            }
            // The estimate uses the wallet's own address as the recipient, because no recipient
            // has been typed yet.
            getGas(SpUtil.getInstance().getAddress());
        }
    }

    @OnClick({R.id.ll_back, R.id.image_right, R.id.tv_btn, R.id.iv_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                TCAgentUtil.onEvent(this, "转出页面-返回");
                finish();
                break;
            case R.id.image_right: // 联系人
                TCAgentUtil.onEvent(this, "转出页面-联系人");
                isContacts(true);
                break;
            case R.id.iv_scan: // 扫码
                TCAgentUtil.onEvent(this, "转出页面-扫码");
                cameraTask();
                break;
            case R.id.tv_btn: // 转出
                TCAgentUtil.onEvent(this, "转出页面-转出");
                try {
                    // Notes containing emoji are rejected before the address and amount are
                    // checked.
                    if (Validator.containsEmoji(et_notes.getText().toString().trim())) {
                        toast(getString(R.string.str_emoji));
                        return;
                    }
                    final String address = etAddress.getText().toString().trim();
                    final String myaddress = SpUtil.getInstance().getAddress();
                    final String mininer_fee = tv_miner_v.getText().toString().trim();
                    // If the amount text or the stored balance cannot be parsed, the exception
                    // lands in the catch below and only its stack trace is printed.
                    final Double amount = Double.valueOf(et_aumont.getText().toString().trim());
                    // 验证地址
                    if (!Validator.isAddress_eth(address)) {
                        toast(getString(R.string.input_address_error));
                    } else if (amount > Double.valueOf(this.amount)) {
                        // 判断余额
                        toast(getString(R.string.input_not_sufficient_funds));
                    } else {
                        // In phone mode the fee row of the dialog is replaced by text chosen from
                        // queryAddress. An answer of "out" shows the no-fee text and any other
                        // answer shows the free text.
                        if (spUtil.isPhone()) {
                            presenter.queryAddress(address, new StringBack() {
                                @Override
                                public void setString(Object object) {
                                    String feeText = "" + getResources().getString(R.string.seconds_no_free);
                                    if (TextUtils.equals((String) object, "out")) {
                                        feeText = getResources().getString(R.string.seconds_no_free);
                                        address_in = false;
                                    } else {
                                        feeText = getResources().getString(R.string.seconds_for_free);
                                        address_in = true;
                                    }
                                    openDialog(address, myaddress, feeText, amount);
                                }
                            });
                        } else {
                            // Outside phone mode the dialog shows the fee exactly as currently
                            // displayed in tv_miner_v.
                            openDialog(address, myaddress, mininer_fee, amount);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void openDialog(String address, String myaddress, String mininer_fee, double amount) {
        List<SelectDialog.OutDetail> dialogList = new ArrayList<>();
        dialogList.add(new SelectDialog.OutDetail(getString(R.string.str_recipient_address), address));
        dialogList.add(new SelectDialog.OutDetail(getString(R.string.str_send_address), myaddress));
        dialogList.add(new SelectDialog.OutDetail(getString(R.string.str_miner), mininer_fee));
        // Rows in display order: recipient, sender, miner fee, then the amount formatted to 6
        // places.
        dialogList.add(new SelectDialog.OutDetail(getString(R.string.str_transfer_amount), PreciseCompute.getValueZeros("" + amount, 6)));
        DialogShowUtil.showTransferDetails(SendOutActivity.this, dialogList, new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(int v) {
            }

            @Override
            public void onBtnClick() {
                // Confirming the dialog only opens the password popup; the transfer starts from
                // that popup's positive click.
                openKeyboard();
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void sendFrom(String pass, boolean ispass) {
        if (presenter != null) {
            String myaddress = SpUtil.getInstance().getAddress();
            String toaddress = etAddress.getText().toString().trim();
            String amount = et_aumont.getText().toString().trim();
            if (ispass && TextUtils.isEmpty(pass)) {
                toast(getString(R.string.str_please_input_pwd_1));
            } else {
                SendFromBean bean = new SendFromBean();
                bean.from_address = myaddress;
                bean.to_address = toaddress;
                bean.type = type;
                bean.gas = gas + "";
                bean.amount = amount;
                if (ispass) {
                    bean.pay_password = pass;
                }
                bean.note = et_notes.getText().toString().trim();
                // Converts Gwei back to wei for the request, so 20 Gwei becomes 20000000000 before
                // PreciseCompute.getValue formats it.
                bean.gas_price = PreciseCompute.getValue(gasPrice * 1000000000 + "");
                bean.abifile = abifile;
                bean.contract_address = contract_address;
                bean.USD = USD + "";
                // Both the address from getAddress and the one from getMyAddress are sent, in
                // from_address and account_address.
                bean.account_address = SpUtil.getInstance().getMyAddress();
                presenter.sendFrom(bean);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so scan results posted while the activity
        // is alive reach onReceive.
        EventBus.getDefault().register(this);
        // When the activity is not the task root and its intent has ACTION_MAIN with the category
        // checked below, it finishes at once.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_APP_CALENDAR)) {
                if (!TextUtils.isEmpty(action) && action.equals(Intent.ACTION_MAIN)) {
                    finish();
                    return;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the contacts picker started in isContacts. The chosen address is
        // stored in contactAddress as well as shown in the field.
        if (requestCode == 1 && resultCode == 1) {
            if (data != null)
                setEtAddress(contactAddress = data.getStringExtra("SEND_ADDRESS"));
        } else if (requestCode == 102 && resultCode == 1) {
            // A result for request 102 with result code 1 sends without a password, so the empty
            // pass is not checked.
            sendFrom("", false);
        }
    }

    /**
     * 权限请求
     */
    public void cameraTask() {
        // When permission is granted the scanner opens. Its result comes back as a StringEvent on
        // the event bus, not through onActivityResult.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            startActivity(new Intent(this, ScanActivity.class));
        } else {
            EasyPermissions.requestPermissions(this, "camera permission", REQUEST_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageEvent.StringEvent event) {
        L.i(className, "扫码返回:" + event.getMsg());
        // A scanned string replaces the address field only if it is non-empty, using the same
        // guard as the intent extra and the contacts result.
        setEtAddress(event.getMsg());
    }

    /**
     * 地址不为空，设置
     */
    private void setEtAddress(String s) {
        // Ignoring null or empty values keeps whatever address is already typed.
        if (!TextUtils.isEmpty(s)) {
            etAddress.setText(s);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions calls onPermissionsGranted or onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 权限获取成功
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CAMERA_PERM) {
            if (perms.size() > 0) {
                if (perms.contains(Manifest.permission.CAMERA)) {
                    // Calling cameraTask again now finds the permission granted and opens the
                    // scanner.
                    cameraTask();
                }
            }
        }
    }

    /**
     * 权限获取失败
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        L.d("获取失败的权限" + perms);
        //当有权限没有通过时，回调该方法;
        //比如permissions 请求了3个权限，但用户只允许了1个，会回调此方法将其余2个权限返回;
        //如果用户选择所有拒绝则返回的perms里面则有三个内容
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {

            // Shown only after a permanent denial. It leads the user to the app settings and
            // reuses the camera request code.
            new AppSettingsDialog.Builder(this, getString(R.string.str_permission_to_setting))//你可以传入Activity也可以传入Fragment
                    .setTitle(getString(R.string.str_permission_application))
                    .setPositiveButton(getString(R.string.str_ensure))
                    .setNegativeButton(getString(R.string.str_cancel), null)
                    .setRequestCode(REQUEST_CAMERA_PERM)
                    .build()
                    .show();

        }
    }

    public void openKeyboard() {
        PopupUtil.showBTransPwd(this, R.id.rl_button, new TransPwdView.BtnOnclickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onPositiveClick(String s, TransPwdView bTransCodePopupWindow) {
                // The entered password goes to sendFrom with ispass true, so an empty entry is
                // rejected there.
                sendFrom(s, true);
            }
        });
    }

    @Override
    public void showLoading(int code) {
        // Code 2 shows the payment-in-progress message; any other code shows a dialog with no
        // text.
        if (code == 2) {
            startProgressDialog(getString(R.string.str_payment_in));
        } else {
            startProgressDialog("");
        }
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    @Override
    public void errorCode(String code) {
        toast(code);
    }

    @Override
    public void setGasPrice(double gasprice) {
        // The presenter reports the price in wei. For 20000000000 wei, gasPrice becomes 20 Gwei,
        // the bounds become 10 and 30 after truncation, and initBar puts the thumb at 50.
        gasPrice = gasprice / 1000000000;
        int tmp = (int) (gasPrice * 0.5);
        GASPRICE_MIN = tmp;
        tmp = (int) (gasPrice * 1.5);
        GASPRICE_MAX = tmp;
        setTv_startOrEnd();
        setMinerFee(gas, gasPrice);
        // The bounds are updated before initBar so the slider position is computed against the new
        // range.
        initBar();
    }

    private void setMinerFee(int gas, double price) {
        L.d(className, "SetGasPrice :gas = " + gas + " price = " + price);
        // Gas times Gwei divided by 1e9 gives ETH. For example, 40000 * 20 = 800000, and 800000 /
        // 1e9 = 0.0008 ETH, which getValueZeros then formats to 12 places.
        double amount = gas * price;
        String str = "";
        try {
            L.i(className, "prices = " + amount);
            str = (Double.toString(amount / 1000000000));
            L.i(className, "amount 1= " + str);
            str = PreciseCompute.getValueZeros(str, 12);
            L.i(className, "amount 2= " + str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_miner_v.setText(str);
    }

    @Override
    public void checkOk() {

    }

    @Override
    public void showError(String msg) {
        toast(msg);
    }

    @Override
    public void sendOk(String id, String address, String amount, String type, String hash) {
        // The success screen offers to save a recipient that was not picked from the contacts.
        isContacts = !address.equals(contactAddress);
        Bundle bundle = new Bundle();
        bundle.putString("SEND_ADDRESS", address);
        bundle.putString("SEND_AMOUNT", amount);
        bundle.putString("SEND_TYPE", type);
        bundle.putString("SEND_HASH", hash);
        bundle.putString("SEND_ID", "" + id);
        bundle.putBoolean("SEND_ISCONTACTS", isContacts);
        bundle.putBoolean("SEND_ADDRESS_IN", address_in);
        startActivity(SendSuccessActivity.class, bundle);
        // The send screen closes once the success screen is started, so going back does not return
        // to it.
        finish();
    }

    @Override
    public void isContacts(boolean b) {
        if (b) {
            Bundle bundle = new Bundle();
            bundle.putInt("USER_FRAG_TYPE", 12);
            // Opens the picker with request code 1, which onActivityResult handles as a returned
            // address.
            bundle.putInt("TO_CONTACT_SOURCE", 102);
            startActivityForResult(ContactsMainActivity.class, bundle, 1);
        } else {
            toast(getString(R.string.str_contacts1));
        }
    }

    @Override
    public void setEstimateFee(String param) {

    }

    @Override
    public void setGas(int gas) {
        // A zero estimate is ignored, so gas keeps its earlier value, 40000 by default.
        if (gas == 0) {
            return;
        }
        // The estimate is tripled before use, so 21000 becomes 63000, and the fee is redrawn with
        // the current gasPrice.
        this.gas = gas * 3;
        setMinerFee(this.gas, gasPrice);
    }

    @Override
    public void error(int type) {
        // Code 1001 resets gas to 40000, and code 1002 resets gasPrice and the lower bound to 5.
        // Only these fields change; the fee label and slider keep their current display.
        if (type == 1001) {
            gas = 40000;
        } else if (type == 1002) {
            gasPrice = GASPRICE_MIN = 5;
        }
    }

    private void setTv_startOrEnd() {
        // Called from setGasPrice so the range labels match the bounds the slider math uses.
        tv_start.setText(GASPRICE_MIN + "(Gwei)");
        tv_end.setText(GASPRICE_MAX + "(Gwei)");
    }
}
