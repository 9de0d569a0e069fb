package com.pellenex.easypay.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenex.easypay.R;

import java.util.List;

/**
 * 提示对话框: a title (hidden when empty), a message or a list of lines, and two buttons. The
 * first button name set by setButtonName belongs to the button that calls onOkClick, the second
 * to the one that calls onClick. Either button closes the dialog.
 */
public class PromptDialog extends Dialog {

    private TextView tv_title, tv_msg, tv_ok, tv_second;
    private LinearLayout ll_list;
    private String title, message;
    private OnClickListener listener;
    private Context mContext;

    public interface OnClickListener {
        void onOkClick();

        void onClick();
    }

    /**
     * @param canceledOnTouchOutside false keeps the dialog until a button is tapped
     */
    public PromptDialog(@NonNull Context context, String title, String message, boolean canceledOnTouchOutside) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
        this.title = title;
        this.message = message;
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setCancelable(canceledOnTouchOutside);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (dm.widthPixels * 0.8);
        getWindow().setAttributes(params);
        tv_title = (TextView) findViewById(R.id.tv_prompt_title);
        tv_msg = (TextView) findViewById(R.id.tv_prompt_msg);
        tv_ok = (TextView) findViewById(R.id.tv_prompt_ok);
        tv_second = (TextView) findViewById(R.id.tv_prompt_second);
        ll_list = (LinearLayout) findViewById(R.id.ll_prompt_list);
        tv_title.setText(title);
        tv_title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tv_msg.setText(message);
        tv_msg.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onOkClick();
                }
            }
        });
        tv_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * @param first  name of the button that calls onOkClick
     * @param second name of the button that calls onClick
     */
    public void setButtonName(String first, String second) {
        if (tv_ok != null && !TextUtils.isEmpty(first)) {
            tv_ok.setText(first);
        }
        if (tv_second != null && !TextUtils.isEmpty(second)) {
            tv_second.setText(second);
        }
    }

    /**
     * Shows the lines (e.g. release notes) under the title.
     */
    public void setMessageList(List<String> lines) {
        if (ll_list == null) {
            return;
        }
        ll_list.removeAllViews();
        if (lines != null) {
            for (String line : lines) {
                TextView tv = new TextView(mContext);
                tv.setText(line);
                tv.setTextColor(mContext.getResources().getColor(R.color.dialog_sub_text));
                tv.setPadding(0, 6, 0, 6);
                ll_list.addView(tv);
            }
        }
        ll_list.setVisibility(ll_list.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
