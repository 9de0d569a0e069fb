/*
 * Collects a remark, an address and a currency for a new contact and hands them to
 * AddContactsPresenter. initView reads the intent extras and chooses editable or locked mode from
 * the page source. It then attaches text watchers so the save button tracks whether all three
 * fields hold text. The address can be typed, or arrive from ScanActivity as an EventBus
 * StringEvent, and the currency is picked from a popup of stored address types. On save, the
 * static ContactsFragment.tab_select chooses the cloud or the local presenter call, and success
 * finishes the screen with result code 1 after two seconds.
 */
package com.pellenex.easypay.ui.contacts;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseActivity;
import com.pellenex.easypay.bean.AddressInfoBean;
import com.pellenex.easypay.constant.MessageEvent;
import com.pellenex.easypay.interback.StringBack;
import com.pellenex.easypay.ui.contacts.contract.AddContactsContract;
import com.pellenex.easypay.ui.contacts.presenter.AddContactsPresenter;
import com.pellenex.easypay.ui.main.ScanActivity;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.SpUtil;
import com.pellenex.easypay.util.TCAgentUtil;
import com.pellenex.easypay.util.Validator;
import com.pellenex.easypay.widget.NormalTitleBar;
import com.pellenex.easypay.widget.dialog.ToastDialog;
import com.pellenex.easypay.widget.popup.PopupUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class AddContactsActivity extends BaseActivity<AddContactsPresenter> implements AddContactsContract.View, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.et_currency_value)
    EditText et_currency_value;
    @BindView(R.id.et_remark_value)
    EditText et_remark;//备注
    @BindView(R.id.tv_btn)
    TextView tv_btn;
    @BindView(R.id.iv_scan)
    ImageView iv_scan;
    @BindView(R.id.rl_curr)
    RelativeLayout rl_curr;
    @BindView(R.id.iv_bz)
    ImageView iv_bz;

    private String currency;
    private String address;
    /**
     * Passed to presenter.addContacts; it starts at 2 and becomes 1 once onReceive delivers a
     * scanned address, and it is not reset if the user later edits the text.
     */
    private int importWay = 2;

    /**
     * Empty, or containing "Main", means editable mode; any other value locks the address and
     * currency controls. It stays empty if the extras cannot be read.
     */
    private String PAGE_SOURCE = "";
    /**
     * Shared by the permission request and the settings dialog, so onPermissionsGranted can tell
     * that a result belongs to the camera.
     */
    private final int REQUEST_CAMERA_PERM = 101;


    @Override
    protected AddContactsPresenter createPresenter() {
        return new AddContactsPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_add;
    }

    @Override
    protected void initListener() {

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void initView() {
        titleBar.setTitleText((getString(R.string.contact_add_new)));
        tv_btn.setEnabled(false);
        // Runs before the watchers are attached, so the prefilled address and currency do not call
        // isBtnEn, and the button stays disabled until the user edits a field.
        initIntent();
        toPage();
        addTextChanged(et_address);
        addTextChanged(et_remark);
        addTextChanged(et_currency_value);
        Validator.setEditTextInhibitInputSpeChat(et_remark, 12);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void addTextChanged(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change to any of the three fields, including setText from the
                // scan result or the currency popup.
                isBtnEn();
            }
        });
    }

    private void initIntent() {
        try {
            // getExtras returns null when the intent has no extras; the resulting exception is
            // caught, PAGE_SOURCE stays empty and the screen opens in editable mode.
            Bundle bundle = getIntent().getExtras();
            PAGE_SOURCE = bundle.getString("SEND_PAGE_SOURCE", "");
            currency = bundle.getString("SEND_TYPE", "");
            address = bundle.getString("SEND_ADDRESS", "");
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        et_address.setText(address);
        et_currency_value.setText(currency);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void isBtnEn() {
        // This checks untrimmed text, so whitespace alone enables the button. addContacts checks
        // the remark again after trimming.
        if (TextUtils.isEmpty(et_address.getText().toString()) || TextUtils.isEmpty(et_remark.getText().toString()) || TextUtils.isEmpty(et_currency_value.getText().toString())) {
            tv_btn.setEnabled(false);
            tv_btn.setBackground(getResources().getDrawable(R.drawable.selector_btn_gray));
        } else {
            tv_btn.setEnabled(true);
            // This is the same tab flag that addContacts uses to pick cloudAddContacts over
            // presenter.addContacts.
            if (ContactsFragment.tab_select == 1) {
                tv_btn.setBackground(getResources().getDrawable(R.drawable.selector_btn_yellow_clout));
            } else {
                tv_btn.setBackground(getResources().getDrawable(R.drawable.selector_btn_yellow));
            }
        }
    }

    private void toPage() {
        // For example, an empty source or one like "fromMain" keeps every control enabled, while
        // any other source disables the address, scan and currency controls so the caller's
        // prefilled values stay fixed.
        if ("".equals(PAGE_SOURCE) || PAGE_SOURCE.contains("Main")) {
            titleBar.setTitleText((getString(R.string.str_add_contacts)));
            et_address.setEnabled(true);
            iv_scan.setEnabled(true);
            rl_curr.setEnabled(true);
            iv_bz.setEnabled(true);
        } else {
            et_address.setEnabled(false);
            iv_scan.setEnabled(false);
            rl_curr.setEnabled(false);
            iv_bz.setEnabled(false);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.iv_bz, R.id.rl_curr, R.id.tv_btn, R.id.ll_back, R.id.iv_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_bz:
            case R.id.rl_curr:
                List<String> list = new ArrayList<>();
                list.clear();
                // Each stored address type's getType becomes one popup option, in stored order.
                List<AddressInfoBean.DataBean> dataBean = SpUtil.getInstance().getAddressType(AddressInfoBean.DataBean.class);
                for (AddressInfoBean.DataBean bean : dataBean) {
                    list.add(bean.getType());
                }
                PopupUtil.showCurrency(this, list, new StringBack() {
                    @Override
                    public void setString(Object value) {
                        // Setting the text fires the watcher, so choosing a currency can enable
                        // the save button.
                        et_currency_value.setText((String) value);
                        currency = (String) value;
                    }
                });
                TCAgentUtil.onEvent(this, "币种选择");
                break;
            case R.id.iv_scan:
                //校验
                if ("".equals(PAGE_SOURCE) || PAGE_SOURCE.contains("Main")) {
                    cameraTask();
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_btn:
                addContacts();
                break;
        }
    }

    private void addContacts() {
        // Checks run in order and stop at the first failure with a toast: the remark is present,
        // the remark has no emoji, then in editable mode the address is present and well formed.
        if (TextUtils.isEmpty(et_remark.getText().toString().trim())) {
            toast(getString(R.string.str_contacts_name_hint));
            return;
        }
        if (Validator.containsEmoji(et_remark.getText().toString().trim())) {
            toast(getString(R.string.str_emoji));
            return;
        }
        if ("".equals(PAGE_SOURCE) || PAGE_SOURCE.contains("Main")) {
            if (TextUtils.isEmpty(et_address.getText().toString().trim())) {
                toast(getString(R.string.str_send_start_1));
                return;
            }
            // After trimming, the address must be exactly 42 characters and start with "0x", so
            // "0x" plus 40 more characters passes and 41 or 43 fail. Locked mode skips both
            // address checks and sends the prefilled value as it is.
            if (et_address.getText().toString().trim().length() != 42 || !et_address.getText().toString().trim().substring(0, 2).equals("0x")) {
                toast(getString(R.string.input_address_error));
                return;
            }
        }
        if (presenter != null) {
            // A value of 1 sends the trimmed remark and address through cloudAddContacts; any
            // other value uses addContacts with importWay. In both cases currency comes from the
            // field set by the intent or the popup, not from the text box.
            if (ContactsFragment.tab_select == 1) {
                presenter.cloudAddContacts(et_remark.getText().toString().trim(), et_address.getText().toString().trim(), "", currency);
            } else {
                presenter.addContacts(et_remark.getText().toString().trim(), et_address.getText().toString().trim(), importWay, "", currency);
            }
        }
        TCAgentUtil.onEvent(this, "保存");
    }

    private void cameraTask() {
        // Without the permission, the camera is requested under REQUEST_CAMERA_PERM, and the
        // scanner opens only when onPermissionsGranted calls this method again.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            // Have permission, do the thing!
            startActivity(new Intent(this, ScanActivity.class));
        } else {
            // Request one permission
            EasyPermissions.requestPermissions(this, "camera permission", REQUEST_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy limits the time during which scan
        // results can reach onReceive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgentUtil.onPageStart(this, className);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgentUtil.onPageEnd(this, className);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CAMERA_PERM && perms.size() > 0 && perms.contains(Manifest.permission.CAMERA)) {
            cameraTask();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        L.d("获取失败的权限" + perms);
        // Only a permanent denial shows the dialog that leads to system settings; an ordinary
        // denial is only logged, and tapping scan again asks once more.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, getString(R.string.str_permission_to_setting))
                    .setTitle(getString(R.string.str_permission_application))
                    .setPositiveButton(getString(R.string.str_ensure))
                    .setNegativeButton(getString(R.string.str_cancel), null)
                    .setRequestCode(REQUEST_CAMERA_PERM)
                    .build()
                    .show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(MessageEvent.StringEvent event) {
        L.i(className, "扫码返回:" + event.getMsg());
        et_address.setText(event.getMsg());
        address = event.getMsg();
        importWay = 1;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void success(Object object) {
        toast(getString(R.string.str_save_ok));
        // The delay lets the save toast stay visible before the dialog is cancelled and the caller
        // receives result code 1.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastDialog.cancelDialog();
                setResult(1);
                finish();
            }
        }, 2000);
    }

    @Override
    public void fail(String msg) {
        toast(msg);
    }

}
