/*
 * A full-width list dialog anchored at the bottom of the screen that shows rows of name/value
 * pairs, with a title, an action button and a close area. The caller supplies the list and a
 * SelectDialogListener at construction. On show(), onCreate positions the window, builds a
 * DialogAdapter over that same list, and sizes the MaxListView to the total measured height of its
 * rows through Utility. Tapping a row reports its position without closing the dialog. The action
 * button closes the dialog and then calls onBtnClick, and the close area only closes it.
 */
package com.pellenex.easypay.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pellenex.easypay.R;
import com.pellenex.easypay.util.MaxListView;

import java.util.List;

public class SelectDialog extends Dialog implements View.OnClickListener {
    private TextView tv_title, tv_btn;
    private LinearLayout ll_img;
    private Activity mActivity;
    private SelectDialogListener mListener;
    /**
     * Held by reference and not read until onCreate builds the adapter, so changes made to the
     * list before show() appear in the dialog.
     */
    private List<OutDetail> mName;

    public SelectDialog(Activity mActivity, SelectDialogListener mDialogListener, List<OutDetail> itemName) {
        super(mActivity);
        this.mActivity = mActivity;
        this.mListener = mDialogListener;
        this.mName = itemName;
        // Unlike PromptLogoDialog, this dialog closes when the user touches outside it.
        setCanceledOnTouchOutside(true);
    }

    public SelectDialog(Activity mActivity, int themeResId, SelectDialogListener mDialogListener, List<OutDetail> itemName) {
        super(mActivity, themeResId);
        this.mActivity = mActivity;
        this.mListener = mDialogListener;
        this.mName = itemName;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.view_dialog_select, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the full display height pushes the window to the bottom edge, and the
        // window animation style animates it into place there.
        wl.y = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Passing the edited attributes here applies the new position and size to the window.
        onWindowAttributesChanged(wl);
        initViews();
    }

    private void initViews() {
        DialogAdapter adapter = new DialogAdapter(mName);
        MaxListView listView = (MaxListView) findViewById(R.id.dialog_list);
        listView.setAdapter(adapter);
        //改变ListView的高度
        Utility.setListViewHeightBasedOnChildren(listView);
        //设置ListView的最大高度
        listView.setListViewHeight(800);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row tap does not dismiss the dialog; closing it is left to the listener.
                if (mListener != null)
                    mListener.onItemClick(position);
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_btn = (TextView) findViewById(R.id.tv_btn);
        ll_img = (LinearLayout) findViewById(R.id.ll_img);
        tv_btn.setOnClickListener(this);
        ll_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn:
                // The dialog is dismissed before onBtnClick runs, so the listener can open another
                // dialog without this one still showing.
                this.dismiss();
                if (mListener != null)
                    mListener.onBtnClick();
                break;
            case R.id.ll_img:
                this.dismiss();
                break;
        }
    }

    public void setTitleName(String title) {
        // tv_title is assigned only in initViews, so a call made before show() does nothing.
        if (tv_title != null && title != null)
            tv_title.setText(title);
    }

    public void setBtnName(String title) {
        // tv_btn is assigned only in initViews, so a call made before show() does nothing.
        if (tv_btn != null && title != null)
            tv_btn.setText(title);
    }

    private class DialogAdapter extends BaseAdapter {
        private List<OutDetail> mStrings;
        private ViewHolder viewholder;
        private LayoutInflater layoutInflater;

        public DialogAdapter(List<OutDetail> strings) {
            this.mStrings = strings;
            layoutInflater = mActivity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            // A null list is treated as empty, so the dialog shows no rows instead of failing.
            return mStrings != null ? mStrings.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mStrings.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions, matching the position value passed to onItemClick.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their ViewHolder in the view tag, so findViewById runs only when
            // a row is first inflated.
            if (convertView == null) {
                viewholder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.view_dialog_item, null);
                viewholder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewholder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
                convertView.setTag(viewholder);
            }else{
                viewholder = (ViewHolder)convertView.getTag();
            }
            viewholder.tv_name.setText(mStrings.get(position).name);
            // Values equal to one of four fixed texts (the Chinese and English forms of a no-fee
            // label) are shown in color_red1, and all other values in color_more. The match is
            // exact and case-sensitive.
            if((mStrings.get(position).value.equals("站内秒级到账，无需费用"))||
                    (mStrings.get(position).value.equals("Arrival by seconds for free"))||
                    (mStrings.get(position).value.equals("无需费用"))||
                    (mStrings.get(position).value.equals("free"))){
                viewholder.tv_value.setTextColor(mActivity.getResources().getColor(R.color.color_red1));
            }else{
                viewholder.tv_value.setTextColor(mActivity.getResources().getColor(R.color.color_more));
            }
            viewholder.tv_value.setText(mStrings.get(position).value);
            return convertView;
        }
    }

    public class ViewHolder {
        public TextView tv_name;
        public TextView tv_value;
    }

    public static class OutDetail {
        public String name;
        public String value;

        public OutDetail(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public interface SelectDialogListener {
        void onBtnClick();

        void onItemClick(int position);
    }

    /**
     * Measures the rows of a ListView so that its height can be set to fit all of them instead of
     * scrolling.
     */
    public static class Utility {
        public static void setListViewHeightBasedOnChildren(ListView listView) {
            // 获取ListView对应的Adapter
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter == null) {
                return;
            }
            int totalHeight = 0;
            // Each row is built through getView with no recycled view and measured with
            // unspecified size constraints, so every row reports its natural height.
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
                // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                // 计算子项View的宽高
                listItem.measure(0, 0);
                // 统计所有子项的总高度
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Dividers come only between rows, hence count - 1. Example: three rows of 100 px with
            // a 2 px divider give 300 + 2 * 2 = 304 px.
            params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);
        }
    }
}
