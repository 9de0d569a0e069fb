/*
 * A centred dialog with no title that shows a contract address and closes on OK, then tells its
 * listener.
 */
package com.pellenex.easypay.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pellenex.easypay.R;

/**
 * Shows a token's contract address with an OK button.
 */
public class CurrencyDialog extends Dialog {
    private Activity mActivity;
    private String address;
    private OnClickListener listener;

    public interface OnClickListener {
        void onOkClick();
    }

    public CurrencyDialog(Activity activity, String address, OnClickListener listener) {
        super(activity);
        // The window feature must be requested before onCreate sets the content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.mActivity = activity;
        this.address = address;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_currency);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is a share of the screen, not of the layout. For example, 1080 px × 0.85 gives
        // 918 px.
        params.width = (int) (dm.widthPixels * 0.85);
        getWindow().setAttributes(params);
        ((TextView) findViewById(R.id.tv_currency_address)).setText(address);
        findViewById(R.id.tv_currency_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, so the listener can open another dialog without the two
                // overlapping.
                dismiss();
                if (listener != null) {
                    listener.onOkClick();
                }
            }
        });
    }
}
