/*
 * Shows a password-entry popup that fills the width, animates in and resizes when the soft
 * keyboard opens. The close button only dismisses it. The confirm button trims the text, ignores
 * it if empty, closes the popup and then hands the password and this popup to the listener. The
 * overridden dismiss checks isShowing, so a second close, such as one from a caller after confirm,
 * does nothing.
 */
package com.pellenex.easypay.widget.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.pellenex.easypay.R;

/**
 * 支付密码的弹窗: the transaction-password entry shown at the bottom of the screen. Confirm hands
 * the typed password to the listener and closes the window.
 */
public class TransPwdView extends PopupWindow {
    private EditText etPwd;
    private BtnOnclickListener listener;

    public interface BtnOnclickListener {
        void onPositiveClick(String pwd, TransPwdView view);
    }

    public TransPwdView(Activity activity, BtnOnclickListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_trans_pwd, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.listener = listener;
        View view = getContentView();
        etPwd = (EditText) view.findViewById(R.id.et_trans_pwd);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.widget_popup_anim);
        // ADJUST_RESIZE resizes the popup's window for the soft keyboard, so the bottom-anchored
        // field is not left behind it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        view.findViewById(R.id.ll_pwd_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_pwd_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = etPwd.getText().toString().trim();
                // Blank or spaces-only input is dropped here: the popup stays open and the
                // listener is not called.
                if (TextUtils.isEmpty(pwd)) {
                    return;
                }
                // The popup closes before the listener runs, so a listener that shows something
                // else does not have this popup on top of it.
                dismiss();
                if (TransPwdView.this.listener != null) {
                    TransPwdView.this.listener.onPositiveClick(pwd, TransPwdView.this);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // super.dismiss runs only while the popup shows, so repeated calls are harmless.
        if (isShowing()) {
            super.dismiss();
        }
    }
}
