/*
 * Keeps at most one loading dialog in a static field. Each show closes the previous dialog first,
 * and cancel clears the field.
 */
package com.pellenex.easypay.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pellenex.easypay.R;

/**
 * The one loading dialog of the app: a spinner and a message. A new call replaces the one that
 * is showing.
 */
public class LoadingDialog {
    /**
     * This field is static, so it outlives the activity that showed the dialog until
     * cancelDialogForLoading runs.
     */
    private static Dialog mLoadingDialog;

    public static Dialog showDialogForLoading(Activity context) {
        return showDialogForLoading(context, context.getString(R.string.widget_loading), true);
    }

    public static Dialog showDialogForLoading(Activity context, String msg, boolean cancelable) {
        // The earlier dialog is closed even when this call then returns null for a missing or
        // finishing activity.
        cancelDialogForLoading();
        if (context == null || context.isFinishing()) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_loading_msg);
        // With an empty message the layout's own text stays.
        if (!TextUtils.isEmpty(msg)) {
            tvMsg.setText(msg);
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(cancelable);
        // A touch outside never closes the dialog; only the back key can, and only when cancelable
        // is true.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        mLoadingDialog = dialog;
        return dialog;
    }

    /**
     * Closes the loading dialog; does nothing when none is showing.
     */
    public static void cancelDialogForLoading() {
        if (mLoadingDialog != null) {
            try {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The field is cleared even if dismiss threw, so the next show starts clean.
            mLoadingDialog = null;
        }
    }
}
