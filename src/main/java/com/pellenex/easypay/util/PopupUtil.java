/*
 * Builds a small drop-down menu in code: a vertical white box with a grey border and rounded
 * corners that holds two centred text rows, receive and send. Each row closes the popup before it
 * calls the matching listener method, and with a null listener a tap only closes the menu.
 * DisplayUtil turns every size given in dp into pixels.
 */
package com.pellenex.easypay.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pellenex.easypay.R;

/**
 * The small menu of a wallet row: receive or send.
 */
public class PopupUtil {

    public interface OnItemClickListener {
        void onReceiveClick();

        void onSendClick();
    }

    /**
     * Shows the two choices under the right end of anchor; a choice closes the menu and is then
     * reported to listener.
     */
    public static void showTipPopupWindow(Activity activity, View anchor, final OnItemClickListener listener) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setStroke(DisplayUtil.dip2px(1), Color.parseColor("#DDDDDD"));
        background.setCornerRadius(DisplayUtil.dip2px(4));
        layout.setBackground(background);

        // The last argument makes the window focusable, so it receives key events such as back.
        final PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        // An empty background drawable is set because outside-touch dismissal depends on the
        // window having a background.
        popup.setBackgroundDrawable(new GradientDrawable());

        layout.addView(item(activity, activity.getString(R.string.util_tip_receive), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                if (listener != null) {
                    listener.onReceiveClick();
                }
            }
        }));
        layout.addView(item(activity, activity.getString(R.string.util_tip_send), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                if (listener != null) {
                    listener.onSendClick();
                }
            }
        }));
        // Shows the menu directly below anchor with no offset, aligned to the anchor's end edge.
        popup.showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    private static TextView item(Activity activity, String text, View.OnClickListener onClick) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextSize(14);
        tv.setTextColor(Color.parseColor("#333333"));
        // The padding is 20 dp at the sides and 10 dp at the top and bottom; at density 2.0 that
        // is 40 and 20 pixels.
        int h = DisplayUtil.dip2px(20);
        int v = DisplayUtil.dip2px(10);
        tv.setPadding(h, v, h, v);
        tv.setGravity(Gravity.CENTER);
        tv.setOnClickListener(onClick);
        return tv;
    }
}
