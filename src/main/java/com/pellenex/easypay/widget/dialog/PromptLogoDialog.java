/*
 * A confirmation dialog with a logo, a title, a message and either a cancel/OK button pair or a
 * single "see" button. Callers construct it, call show() so that onCreate inflates the layout and
 * runs initView, and only then use setData, setButtonName, setImage or setTitleVisibility, because
 * the view fields are assigned only there. Each button forwards to the OnClickListener and then
 * dismisses the dialog. The window is sized to 90% of the screen width, and the back key is
 * swallowed, so the user can close the dialog only through a button.
 */
package com.pellenex.easypay.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellenex.easypay.R;

/**
 * 提示对话框（确定，取消等按钮）
 */
public class PromptLogoDialog extends Dialog {


    private TextView title;
    private TextView msg,tv_clear,tv_ok,tv_see;
    private ImageView iv_logo;
    private RelativeLayout rl_btn;

    /**
     * Stays null until setOnClickListener is called; while it is null, every button click is
     * ignored and the dialog stays open.
     */
    OnClickListener listener;

    /**
     * 按钮点击回调
     */
    public interface OnClickListener {
        /**
         * Fired by both the cancel button and the "see" button.
         */
        void onClearClick();

        void onOkClick();
    }

    //获取dialog的上下文
    private Context mContext;

    /**
     * The no-title feature is requested here because window features must be set before the
     * content view is created in onCreate; the themed constructor leaves this to the theme.
     */
    public PromptLogoDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
    }

    public PromptLogoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt_logo);
        initView();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Example: on a 1080 px wide screen the dialog window becomes (int)(1080 * 0.9) = 972 px
        // wide.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        //对话框宽度为屏幕宽度的90%
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (width * 0.9);
        setCanceledOnTouchOutside(false);
        getWindow().setAttributes(params);
        // Although the dialog is cancelable, onKeyDown consumes the back key, so a back press
        // never reaches the default cancel handling.
        setCancelable(true);
        //点击屏幕外侧 不可取消对话框
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        rl_btn = (RelativeLayout) findViewById(R.id.rl_btn);
        this.title = (TextView) this.findViewById(R.id.tv_title);
        this.msg = (TextView) this.findViewById(R.id.tv_msg);
        this.tv_clear = (TextView) this.findViewById(R.id.tv_clear);
        this.tv_ok = (TextView) this.findViewById(R.id.tv_ok);
        this.tv_see = (TextView) this.findViewById(R.id.tv_see);
        this.iv_logo = (ImageView) this.findViewById(R.id.iv_logo);
        this.tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOkClick();
                    dismiss();
                }
            }
        });

        this.tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClearClick();
                    dismiss();
                }
            }
        });

        // The "see" button reports through onClearClick, so a listener cannot tell it apart from
        // the cancel button.
        this.tv_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClearClick();
                    dismiss();
                }
            }
        });
    }

    /**
     * 设置自定义按钮名称
     * @param cancelText 取消按钮名称
     * @param okText 确认按钮名称
     */
    public void setButtonName(String  cancelText,String  okText){
        // An empty or null text keeps the label that the layout already has.
        if (!TextUtils.isEmpty(cancelText)){
            tv_clear.setText(cancelText);
        }
        if (!TextUtils.isEmpty(okText)){
            tv_ok.setText(okText);
        }
    }

    /**
     * 设置图片
     */
    public void setImage(int id){
        // Needs the dialog to have been shown first, since iv_logo is assigned only in initView.
        iv_logo.setImageResource(id);
    }

    /**
     * 设置标题是否显示
     *
     * @param visible true则显示标题，false则隐藏
     */
    public void setTitleVisibility(boolean visible) {
        if (visible) {
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }
    }

    /**
     * 设置数据
     * @param titleText    标题名称
     * @param message    消息
     * @param showButtons   是否显示按钮  true则显示取消与确认按钮，false则隐藏取消与确认按钮，显示查看
     */
    public void setData(String titleText ,String message,boolean showButtons){
        // title and msg are null-checked, but rl_btn is not, so this still needs the dialog to
        // have been shown first.
        if(title!=null)
            title.setText(titleText);
        if (msg != null)
            msg.setText(message);
        // The two modes are exclusive: either the cancel/OK pair or the lone "see" button is
        // visible, never both.
        if (showButtons){
            rl_btn.setVisibility(View.VISIBLE);
            tv_see.setVisibility(View.GONE);
        }else {
            rl_btn.setVisibility(View.GONE);
            tv_see.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 取消对话框
     */
    public void cancelDialog() {
        // Any exception from either call is caught and dropped, so this can be called whatever
        // state the dialog is in.
        try {
            dismiss();
            cancel();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * 物理按键处理，拦截返回键按下
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning true for the back key's ACTION_DOWN consumes it, so the superclass never
        // starts its back handling; other keys behave as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
