/*
 * Collects a feedback text and an optional phone number, then sends them to the server. The submit
 * button is enabled only while the text is 1 to 300 characters long. A click checks the input in
 * order and stops at the first failed check. Otherwise sendQuestion builds a JSON map, signs that
 * exact string with the app key and hands both to WordModel. On success the fragment shows a
 * toast, then after one second closes the dialog and finishes the host activity.
 */
package com.pellenex.easypay.ui.setting.fragment;

import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pellenex.easypay.App;
import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseFragment;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.interback.InfoBack;
import com.pellenex.easypay.model.WordModel;
import com.pellenex.easypay.util.ConfigUtils;
import com.pellenex.easypay.util.L;
import com.pellenex.easypay.util.SpUtil;
import com.pellenex.easypay.util.TCAgentUtil;
import com.pellenex.easypay.util.Validator;
import com.pellenex.easypay.widget.dialog.ToastDialog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class FeedBackFragment extends BaseFragment {
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.tv_btn)
    TextView tv_btn;
    @BindView(R.id.et_phone)
    EditText et_phone;

    /**
     * Created on the first send and reused by later sends from the same fragment.
     */
    private WordModel model;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgentUtil.onPageStart(getActivity(), "意见反馈");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TCAgentUtil.onPageEnd(getActivity(), "意见反馈");
    }

    @Override
    protected void initView() {
        // Starts disabled because the watcher below only runs after the first edit, so an
        // untouched empty box cannot be submitted.
        tv_btn.setEnabled(false);
        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable editable) {
                String txt = etFeedback.getText().toString();
                // Length counts UTF-16 chars: 0 or 301 disables the button, while any length from
                // 1 through 300 enables it and turns it yellow.
                if (TextUtils.isEmpty(txt) || txt.length() > 300) {
                    tv_btn.setEnabled(false);
                    tv_btn.setBackground(getResources().getDrawable(R.drawable.selector_btn_gray));
                } else {
                    tv_btn.setEnabled(true);
                    tv_btn.setBackground(getResources().getDrawable(R.drawable.selector_btn_yellow));
                }
            }
        });
    }

    @OnClick({R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn:
                // Checks run in this order, and only the first failing one shows its toast.
                if (TextUtils.isEmpty(etFeedback.getText().toString())) {
                    toast(getString(R.string.input_info_feedback));
                } else if (Validator.containsEmoji(etFeedback.getText().toString().trim())) {
                    toast(getString(R.string.str_emoji));
                } else if ((!TextUtils.isEmpty(et_phone.getText().toString())) && (!Validator.isMobile(et_phone.getText().toString()))){
                    toast(getString(R.string.input_correct_phone));
                }else{
                    sendQuestion(etFeedback.getText().toString(), et_phone.getText().toString());
                    TCAgentUtil.onEvent(getActivity(), "意见反馈-提交");
                }
                break;
        }
    }


    /**
     * Builds the request string and signs it before sending; the flag from spUtil.isPhone()
     * decides both the map's keys and the first argument to model.sendQuestion.
     */
    public void sendQuestion(String content, String phoneNum) {
        if (model == null) {
            model = new WordModel();
        }
        try {
            Map<String, Object> map = new HashMap<>();
            String info = "";
            // When isPhone() is true the map has no "wid"; otherwise "wid" is read from SpUtil
            // under "USER_WID", defaulting to "".
            if (spUtil.isPhone()) {
                map.put("content", content);
                map.put("version", ConfigUtils.getVersionName(getContext()));
                // The "memory" key is added only when a phone number was typed, so an empty number
                // never reaches the JSON.
                if (!TextUtils.isEmpty(phoneNum))
                    map.put("memory", phoneNum);
                info = JSON.toJSONString(map);
            } else {
                map.put("wid", (String) SpUtil.getInstance().get("USER_WID", ""));
                map.put("content", content);
                map.put("version", ConfigUtils.getVersionName(getContext()));
                if (!TextUtils.isEmpty(phoneNum))
                    map.put("memory", phoneNum);
                info = JSON.toJSONString(map);
            }
            // The signature is computed over the same info string that is sent, so info must not
            // change between signing and sending.
            model.sendQuestion(spUtil.isPhone(), info, SpUtil.getInstance().signDataMsg(App.getInstance().getmKey(), info), new InfoBack() {
                @Override
                public void success(Object s, String msg) {
                    L.i(className, s.toString());
                    toast(getString(R.string.str_submit_success));
                    // Waits 1000 ms so the success toast can be seen; getActivity() is checked
                    // because the fragment may have detached during the delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ToastDialog.cancelDialog();
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);

                }

                @Override
                public void fail(String msg) {
                    toast(msg);
                }

                @Override
                public void errorCode(int code, String msg) {
                    toast(msg);
                }
            });
        } catch (UnsupportedEncodingException e) {
            // If the encoding exception is thrown, it is only printed: nothing is sent and the
            // user sees no message.
            e.printStackTrace();
        }
    }

}
