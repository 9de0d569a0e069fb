/*
 * Shows the names in a focusable, full-width popup whose content view is cast straight to a
 * ListView, so popup_marck_select must have a ListView as its root. The entry equal to selected
 * gets a different colour. A tap closes the popup and then passes the tapped name and its index to
 * the listener.
 */
package com.pellenex.easypay.widget.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pellenex.easypay.R;

import java.util.List;

/**
 * A list of names in a popup, the selected one highlighted. A pick reports the name and its
 * index and closes the window.
 */
public class MarckSelectWindow extends PopupWindow {

    public interface OnclickListener {
        void onPositiveClick(String name, int position);
    }

    public MarckSelectWindow(final Activity activity, final List<String> names, final String selected,
                             final OnclickListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_marck_select, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background is set together with outside touch, so a tap outside the list
        // closes the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        ListView listView = (ListView) getContentView();
        listView.setAdapter(new ArrayAdapter<String>(activity, R.layout.item_widget_text, R.id.tv_item_text, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                // The match uses equals on each name. A null selected, as showCurrency passes it,
                // highlights nothing, and every name equal to selected is highlighted.
                boolean isSelected = names.get(position).equals(selected);
                tv.setTextColor(activity.getResources().getColor(
                        isSelected ? R.color.popup_item_selected : R.color.dialog_text));
                return tv;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes before the callback, so the listener runs with the popup
                // already hidden. With a null listener, a tap only closes it.
                dismiss();
                if (listener != null) {
                    listener.onPositiveClick(names.get(position), position);
                }
            }
        });
    }
}
