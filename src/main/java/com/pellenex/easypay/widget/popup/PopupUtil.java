package com.pellenex.easypay.widget.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.pellenex.easypay.interback.StringBack;

import java.util.List;

/**
 * Opens the app's popups: transaction password, currency pick and market filter.
 */
public class PopupUtil {

    /**
     * Shows the transaction-password popup at the bottom of the view parentViewId (or of the
     * whole window when the screen has no such view).
     */
    public static TransPwdView showBTransPwd(Activity activity, int parentViewId, TransPwdView.BtnOnclickListener listener) {
        View parent = activity.findViewById(parentViewId);
        if (parent == null) {
            parent = activity.getWindow().getDecorView();
        }
        TransPwdView view = new TransPwdView(activity, listener);
        view.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        return view;
    }

    /**
     * Lists the currency types at the bottom of the screen; the pick goes to back.setString.
     */
    public static MarckSelectWindow showCurrency(Activity activity, List<String> types, final StringBack back) {
        MarckSelectWindow window = new MarckSelectWindow(activity, types, null, new MarckSelectWindow.OnclickListener() {
            @Override
            public void onPositiveClick(String name, int position) {
                if (back != null) {
                    back.setString(name);
                }
            }
        });
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return window;
    }

    /**
     * Drops the list of names down under anchor, with selected highlighted.
     */
    public static MarckSelectWindow showMarckWindow(Activity activity, View anchor, List<String> names, String selected,
                                                    MarckSelectWindow.OnclickListener listener) {
        MarckSelectWindow window = new MarckSelectWindow(activity, names, selected, listener);
        window.showAsDropDown(anchor);
        return window;
    }
}
