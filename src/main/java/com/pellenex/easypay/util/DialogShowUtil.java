package com.pellenex.easypay.util;

import android.app.Activity;

import com.pellenex.easypay.R;
import com.pellenex.easypay.widget.dialog.CurrencyDialog;
import com.pellenex.easypay.widget.dialog.PromptDialog;
import com.pellenex.easypay.widget.dialog.SelectDialog;
import com.pellenex.easypay.widget.dialog.SelectListDialog;

import java.util.List;

/**
 * Builds and shows the app's dialogs.
 */
public class DialogShowUtil {

    /** A message with OK (onOkClick) and Cancel (onClick). */
    public static void showTwoPromptDialog(Activity activity, String message, PromptDialog.OnClickListener listener) {
        showMessageDialog(activity, message, activity.getString(R.string.str_ensure),
                activity.getString(R.string.str_cancel), listener);
    }

    /** A message with two named buttons: okText fires onOkClick, cancelText onClick. */
    public static void showMessageDialog(Activity activity, String message, String okText, String cancelText,
                                         PromptDialog.OnClickListener listener) {
        PromptDialog dialog = new PromptDialog(activity, "", message, true);
        dialog.show();
        dialog.setButtonName(okText, cancelText);
        dialog.setOnClickListener(listener);
    }

    /** The photo/album sheet; it closes itself once a row or Cancel is chosen. */
    public static void showSelectPicture(Activity activity, List<SelectListDialog.OutDetail> list,
                                         SelectListDialog.SelectDialogListener listener) {
        new SelectListDialog(activity, listener, list).show();
    }

    /** A token's contract address with an OK button. */
    public static void showContractAddressDialog(Activity activity, String contractAddress,
                                                 CurrencyDialog.OnClickListener listener) {
        new CurrencyDialog(activity, contractAddress, listener).show();
    }

    /** The details of a transfer to confirm; the button (onBtnClick) confirms. */
    public static void showTransferDetails(Activity activity, List<SelectDialog.OutDetail> list,
                                           SelectDialog.SelectDialogListener listener) {
        SelectDialog dialog = new SelectDialog(activity, listener, list);
        dialog.show();
        dialog.setTitleName(activity.getString(R.string.util_transfer_details));
        dialog.setBtnName(activity.getString(R.string.util_transfer_confirm));
    }
}
