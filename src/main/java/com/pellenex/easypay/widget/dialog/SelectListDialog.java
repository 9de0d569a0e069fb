/*
 * A bottom sheet that lists the names of OutDetail items. The row index reported by onItemClick is
 * the item's index in the list passed in, because the names are copied in order. The cancel button
 * calls onBtnClick. Both actions close the sheet before calling the listener.
 */
package com.pellenex.easypay.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pellenex.easypay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list sheet at the bottom of the screen with a cancel button. Picking a row closes it and
 * reports the row's index.
 */
public class SelectListDialog extends Dialog {
    private Activity mActivity;
    private SelectDialogListener mListener;
    private List<OutDetail> mItems;

    public SelectListDialog(Activity activity, SelectDialogListener listener, List<OutDetail> items) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.mActivity = activity;
        this.mListener = listener;
        this.mItems = items;
        // A touch outside closes the sheet without calling either listener method.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_select_list);
        Window window = getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // Bottom gravity plus the full-width, wrap-height attributes below make the window sit as
        // a sheet along the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        // A null item list gives an empty list instead of failing.
        List<String> names = new ArrayList<>();
        if (mItems != null) {
            for (OutDetail item : mItems) {
                names.add(item.name);
            }
        }
        ListView listView = (ListView) findViewById(R.id.lv_select_list);
        // Each row inflates item_widget_text and puts the name in its tv_item_text view.
        listView.setAdapter(new ArrayAdapter<>(mActivity, R.layout.item_widget_text, R.id.tv_item_text, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sheet closes before the listener runs, so the listener can show another
                // dialog.
                dismiss();
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
        findViewById(R.id.tv_select_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onBtnClick();
                }
            }
        });
    }

    public static class OutDetail {
        /**
         * Only the name is shown and reported back indirectly through the index; nothing else is
         * read from the item.
         */
        public String name;

        public OutDetail(String name) {
            this.name = name;
        }
    }

    public interface SelectDialogListener {
        void onItemClick(int position);

        void onBtnClick();
    }
}
