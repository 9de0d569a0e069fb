/*
 * Shows one contact's name, address and currency, and lets the user rename or delete it. The
 * contact arrives through intent extras. When ContactsFragment.tab_select is 1 the extras fill the
 * fields directly; otherwise getContactInfo fetches the record by id. Every request body is a JSON
 * map signed with App's key, and fetched data is shown only after its signature verifies against
 * the stored masterAddr value. The title bar's right text doubles as the edit/save toggle that
 * drives updateData, and the result field carries 1 back to the caller after a successful save.
 */
package com.pellenex.easypay.ui.contacts;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.App;
import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseActivity;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.bean.ContactBDao;
import com.pellenex.easypay.bean.ContactDetailBean;
import com.pellenex.easypay.constant.MessageEvent;
import com.pellenex.easypay.greendao.ContactDao;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.model.WordModel;
import com.pellenex.easypay.ui.contacts.contract.ContactDetailContract;
import com.pellenex.easypay.ui.contacts.presenter.ContactDetailPresenter;
import com.pellenex.easypay.util.FileUtil;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.SpUtil;
import com.pellenex.easypay.util.TCAgentUtil;
import com.pellenex.easypay.util.TransStringTool;
import com.pellenex.easypay.util.Validator;
import com.pellenex.easypay.widget.NormalTitleBar;
import com.pellenex.easypay.widget.dialog.PromptDialog;

import java.io.UnsupportedEncodingException;
import java.security.SignatureException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 地址详情页
 */

public class ContactsDetailActivity extends BaseActivity implements ContactDetailContract.View {

    @BindView(R.id.title_bar)
    NormalTitleBar titleBar;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_address)
    TextView tv_address;
    @BindView(R.id.et_currency)
    TextView et_currency;
    @BindView(R.id.tv_contact)
    TextView tv_contact;

    /**
     * Created lazily by getContactInfo and updateContacts, then reused for later requests.
     */
    WordModel model;
    /**
     * Filled from the intent extras in initView. contactId is the key sent with fetch, update and
     * delete, and deleting parses it with Long.valueOf.
     */
    private String contactId="", address = "", currency = "", name = "";
    /**
     * Passed to setResult on both back paths. It stays 0 unless a save succeeds, which sets it to
     * 1.
     */
    private int result = 0;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter so a subclass can supply a different ContactDetailPresenter;
        // deleteDialog casts presenter back to that type.
        return newPresenter();
    }

    protected ContactDetailPresenter newPresenter() {
        return new ContactDetailPresenter();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        // Keeps the keyboard closed on entry. The name field is also made non-focusable below
        // until edit mode is entered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        titleBar.setTitleText(getString(R.string.str_contacts_detail));
        titleBar.setRightTitleColor(R.color.yellow);
        initRightText(true);
        initBtn();
        et_name.setFocusable(false);
        try {
            Bundle extras = getIntent().getExtras();
            contactId = extras.getString("CONTACT_ITEM_DATA_ID");
            address = extras.getString("CONTACT_ADD_ADDRESS");
            currency = extras.getString("CONTACT_ADD_CURRENCY");
            name = extras.getString("CONTACT_ADD_NAME");

            // Tab 1 takes its values straight from the extras, with the name hex-decoded, so no
            // request is made. Any other tab fetches only when an id was passed.
            if (ContactsFragment.tab_select == 1) {
                // Appending an empty string turns a missing extra into the text null rather than
                // passing null to the decoder.
                String str_hexname = TransStringTool.hexStr2Str(name + "");
                et_name.setText(str_hexname + "");
                tv_address.setText(address + "");
                et_currency.setText(currency);
            } else if (!TextUtils.isEmpty(contactId)) {
                getContactInfo(contactId);
            }
        } catch (Exception e) {
           // A missing extras bundle or any error while filling the fields lands here, leaving the
           // fields as they are.
           e.fillInStackTrace();
        }
        // 限制EditText输入特殊字符
        Validator.setEditTextInhibitInputSpeChat(et_name, 12);
    }

    /**
     * Shows the delete label in red. onViewClicked opens the delete dialog only while tv_contact
     * still carries exactly this text.
     */
    private void initBtn() {
        tv_contact.setText(getResources().getString(R.string.str_contact_d));
        tv_contact.setTextColor(getResources().getColor(R.color.color_red1));
    }

    /**
     * true shows the edit label and false the save label. updateData reads this label back to
     * decide which mode it is in.
     */
    private void initRightText(boolean isShow) {
        if (isShow) {
            titleBar.setRightTitle(getString(R.string.str_edit));
        } else {
            titleBar.setRightTitle(getString(R.string.str_save));
        }

    }

    /**
     * Decodes the hex nick name and fills the three fields from a verified response. A null
     * anywhere in the bean chain is caught, and the fields stay unchanged.
     */
    private void setDatas(ContactDetailBean bean) {
        try {
            String str_hexname = TransStringTool.hexStr2Str(bean.getData().getNick_name() + "");
            et_name.setText(str_hexname + "");
            tv_address.setText(bean.getData().getAddress() + "");
            et_currency.setText(bean.getData().getType());
        } catch (Exception e) {
           e.fillInStackTrace();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_dateil;
    }

    /**
     * Back returns the current result before closing, the right title toggles edit/save, the list
     * row asks to delete, and the address icon copies the shown address.
     */
    @OnClick({R.id.ll_back, R.id.tv_right, R.id.ll_list, R.id.iv_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                setResult(result);
                finish();
                break;
            case R.id.tv_right:
                updateData();
                break;
            case R.id.ll_list:
                if (tv_contact.getText().toString().trim().equals(getResources().getString(R.string.str_contact_d))) {
                    deleteDialog();
                }
                break;
            case R.id.iv_address:
                copy(tv_address.getText().toString().trim());
                break;

        }

    }

    /**
     * Copies the trimmed address through FileUtil, then confirms with a toast.
     */
    private void copy(String s) {
        FileUtil.copy(s, this);
        toast(getString(R.string.str_copy_ok));
    }

    /**
     * Confirming calls the presenter's deleteContacts with the numeric id and the current tab;
     * cancel does nothing. A null or non-numeric contactId makes Long.valueOf throw, and the catch
     * absorbs it, so no delete is requested.
     */
    private void deleteDialog() {
        PromptDialog promptDialog = new PromptDialog(ContactsDetailActivity.this, "",
                getString(R.string.delete_contact_ok), true);
        promptDialog.show();
        promptDialog.setButtonName(getString(R.string.str_ensure), getString(R.string.str_cancel));
        promptDialog.setOnClickListener(new PromptDialog.OnClickListener() {
            @Override
            public void onOkClick() {
                try {
                    if (presenter != null) {
                        ((ContactDetailPresenter) presenter).deleteContacts(Long.valueOf(contactId),
                                ContactsFragment.tab_select);
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }

            }

            @Override
            public void onClick() {

            }
        });
    }

    /**
     * The right title text is the mode flag: "edit" means read-only, anything else means editing.
     * The save branch flips it back to "edit" before validating. After a rejected name the field
     * is refocused and the title shows save again.
     */
    public void updateData() {
        if (titleBar.getRightTitle().equals(getString(R.string.str_edit))) {
            initRightText(false);
            et_name.setFocusable(true);
            openKeyboard(et_name);
            // Places the cursor after the existing text so typing continues the current name.
            et_name.setSelection(et_name.getText().toString().length());
        } else {
            initRightText(true);
            et_name.setFocusable(false);
            // 不允许emoji表情
            if (Validator.containsEmoji(et_name.getText().toString().trim())) {
                toast(getString(R.string.str_emoji));
                initRightText(false);
                et_name.setFocusable(true);
                openKeyboard(et_name);
            } else if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                toast(getString(R.string.str_contacts_name_hint));
                initRightText(false);
                et_name.setFocusable(true);
                openKeyboard(et_name);
            } else {
                // 保存数据
                updateContacts(et_name.getText().toString().trim(), tv_address.getText().toString().trim(),
                        et_currency.getText().toString().trim(), contactId);

                // The analytics event is recorded when the update is sent, before its outcome is
                // known.
                TCAgentUtil.onEvent(this, "联系人详情-修改");
            }

        }
    }


    /**
     * Builds the JSON body by tab: tab 2 sends the stored USER_WID plus contact_id, and tab 1
     * sends id. For any other tab value the body stays null. The body is signed and the record
     * requested, and every callback closes the progress dialog opened first.
     */
    public void getContactInfo(String contact_id) {
        startProgressDialog("");

        if (model == null) {
            model = new WordModel();
        }
        try {
            String jsontemp = null;

            if (ContactsFragment.tab_select == 2) {
                String wid = (String) SpUtil.getInstance().get("USER_WID", "");
                Map<String, String> jsonMap = new HashMap<>();
                jsonMap.put("wid", wid);
                jsonMap.put("contact_id", contact_id);
                jsontemp = JSON.toJSONString(jsonMap);
            } else if (ContactsFragment.tab_select == 1) {
                Map<String, String> jsonMap = new HashMap<>();
                jsonMap.put("id", contact_id);
                jsontemp =JSON.toJSONString(jsonMap);
            }

            L.i(className, "jsonMap = " + jsontemp);
            model.getContactInfo(jsontemp, SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(), jsontemp), ContactsFragment.tab_select, new InfoBack() {
                @Override
                public void success(Object data, String sign) {
                    stopProgressDialog();
                    L.i(className, data.toString());
                    try {
                        // The response is used only when its signature matches the masterAddr
                        // value under the app's network params. If it does not, the dialog is
                        // closed but nothing is shown or cached.
                        boolean isOk = SpUtil.getInstance().verifySignedMessage(
                                (String) SpUtil.getInstance().get("masterAddr", ""), data.toString(), sign, App.getInstance().getNetworkParams());
                        L.d("TAG", "isOk -> " + isOk);
                        if (isOk) {
                            ContactDetailBean bean = JSON.parseObject(data.toString(),
                                    ContactDetailBean.class);
                            // The verified record is written through ContactDao before the fields
                            // are refreshed from it.
                            ContactDao.update(bean.getData());
                            setDatas(bean);
                        }
                    } catch (SignatureException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String errorMsg) {
                    // Failure callbacks only close the dialog and toast a non-null message; the
                    // fields keep their earlier values.
                    stopProgressDialog();
                    if (errorMsg != null) {
                        toast(errorMsg);
                    }
                }

                @Override
                public void errorCode(int code, String errorMsg) {
                    stopProgressDialog();
                    if (errorMsg != null) {
                        toast(errorMsg);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
           e.printStackTrace();
        }

    }

    /**
     * Hex-encodes the name and sends it with address, currency and id under tab-specific keys. Tab
     * 2 adds USER_WID and uses link_address, type and contact_id. Tab 1 uses linkAddress,
     * token_name, an empty category and id. Any other tab leaves the body null.
     */
    public void updateContacts(String name, String address, String currency, String id) {
        startProgressDialog("");
        if (model == null) {
            model = new WordModel();
        }

        String jsontemp = null;

        if (ContactsFragment.tab_select == 2) {
            String wid = (String) SpUtil.getInstance().get("USER_WID", "");
            String w_name = TransStringTool.str2HexStr(name);
            Map<String, String> jsonMap = new HashMap<>();
            jsonMap.put("wid", wid);
            jsonMap.put("nick_name", w_name);
            jsonMap.put("link_address", address);
            jsonMap.put("type", currency);
            jsonMap.put("contact_id", id);
            jsontemp =JSON.toJSONString(jsonMap);
        } else if (ContactsFragment.tab_select == 1) {
            String w_name = TransStringTool.str2HexStr(name);
            Map<String, String> jsonMap = new HashMap<>();
            jsonMap.put("nick_name", w_name);
            jsonMap.put("linkAddress", address);
            jsonMap.put("token_name", currency);
            jsonMap.put("category", "");
            jsonMap.put("id", id);
            jsontemp =JSON.toJSONString(jsonMap);
        }

        try {
            L.i(className, "jsonMap = " + jsontemp);
            model.updateContacts(jsontemp, SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(), jsontemp), ContactsFragment.tab_select, new InfoBack() {
                @Override
                public void success(Object data, String sign) {
                    stopProgressDialog();
                    L.i(className, data.toString());
                    // Tab 1 counts any success as saved without checking the signature. Tab 2
                    // verifies the signature first, then refetches the contact so the fields show
                    // the server's copy.
                    if(ContactsFragment.tab_select == 1){
                        toast(getString(R.string.str_save_ok));
                        result = 1;
                    }else{
                        try {
                            boolean isOk = SpUtil.getInstance().verifySignedMessage(
                                    (String) SpUtil.getInstance().get("masterAddr", ""), data.toString(), sign, App.getInstance().getNetworkParams());
                            L.d("TAG", "isOk -> " + isOk);
                            if (isOk) {
                                toast(getString(R.string.str_save_ok));
                                result = 1;
                                // The refetch needs a known id. result is already 1 at this point
                                // either way.
                                if(!TextUtils.isEmpty(contactId)) {
                                    getContactInfo(contactId);
                                }
                            }
                        } catch (SignatureException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void fail(String errorMsg) {
                    // updateData has already reset the title to edit, so only the name field is
                    // refocused and the keyboard reopened.
                    et_name.setFocusable(true);
                    openKeyboard(et_name);
                    stopProgressDialog();
                    if (errorMsg != null) {
                        toast(errorMsg);
                    }
                }

                @Override
                public void errorCode(int code, String errorMsg) {
                    et_name.setFocusable(true);
                    openKeyboard(et_name);
                    stopProgressDialog();
                    if (errorMsg != null) {
                        toast(errorMsg);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
           e.printStackTrace();
        }
    }

    /**
     * Undoes the setFocusable(false) used in read-only mode. Focusable-in-touch-mode is needed
     * too, because requestFocus in touch mode fails without it. The keyboard is asked for
     * explicitly since the window starts with it hidden.
     */
    public void openKeyboard(EditText et_code) {
        et_code.setFocusable(true);
        et_code.setFocusableInTouchMode(true);
        et_code.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_code, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key mirrors the ll_back button: it hands result to the caller and
        // finishes. All other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(result);
            finish();
            return false;
        } else
        {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void checkSetPwd(int checkSetPwd, String wid) {

    }

    @Override
    public void showLoading() {
        startProgressDialog("");
    }

    @Override
    public void hideLoading() {
        stopProgressDialog();
    }

    @Override
    public void errorCode(String msg) {
        toast(msg);
    }

    @Override
    public void loadData(List<ContactBDao> contactBDaos) {

    }

    /**
     * Tells the contacts list to reload through EventBus, then closes this screen.
     */
    @Override
    public void deleteSuccess(Long id) {
        // 刷新数据
        EventBus.getDefault().post(new MessageEvent.RefreshPageData("ContactsFragment", ""));

        finish();
    }

}
