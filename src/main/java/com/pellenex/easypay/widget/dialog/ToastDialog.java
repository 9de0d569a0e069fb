/*
 * Shows one short message in a dialog with no dim and closes it 2000 ms later from a main-thread
 * handler. A new message replaces the one on screen.
 */
package com.pellenex.easypay.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.TextView;

import com.pellenex.easypay.R;

/**
 * A toast-like message in a small dialog that closes itself after a short time. One instance at
 * a time.
 */
public class ToastDialog {
    private static final long SHOW_MS = 2000;
    private static Dialog mDialog;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * There is one shared Runnable, so removeCallbacks always cancels whatever close is pending.
     */
    private static final Runnable closer = new Runnable() {
        @Override
        public void run() {
            cancelDialog();
        }
    };

    public static void showToast(Activity activity, String msg) {
        // Removes the old pending close first. For example, a second toast at 1.5 s closes at 3.5
        // s, not at 2 s.
        cancelDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.dialog_toast, null);
        tv.setText(msg);
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(tv);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // A dim amount of 0 leaves the screen behind undimmed, like a toast.
        dialog.getWindow().setDimAmount(0f);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        mDialog = dialog;
        // Posted only after the show succeeds; the early return above posts nothing.
        handler.postDelayed(closer, SHOW_MS);
    }

    public static void cancelDialog() {
        // Removing the callback first means a pending close cannot later dismiss a newer dialog.
        handler.removeCallbacks(closer);
        if (mDialog != null) {
            try {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mDialog = null;
        }
    }
}
