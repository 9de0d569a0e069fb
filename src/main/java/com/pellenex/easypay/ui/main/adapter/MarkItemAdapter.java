/*
 * Shows market quotes, one row per MarketInfo.DataBean: coin, exchange, volume, the price
 * formatted twice by LoginConstant.getAmountUsa, and the rate of change. getView inflates
 * list_item_mark only for a new view and caches its children in the private ViewHolder; setData
 * then fills them. setListEntitys swaps the list. updateListView rewrites one visible row's price
 * and flashes it green, which needs the ListView given to setListView. Binding calls
 * getDrawable(int), so getView and setData are marked for Lollipop and later.
 */
package com.pellenex.easypay.ui.main.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellenex.easypay.R;
import com.pellenex.easypay.bean.market.MarketInfo;
import com.pellenex.easypay.constant.LoginConstant;
import com.pellenex.easypay.util.PreciseCompute;
import com.pellenex.easypay.util.StringUtil;

import java.util.List;

/**
 * @Descc: 行情的item
 */

public class MarkItemAdapter extends BaseAdapter {

    /**
     * Held by reference. getCount reads it without a null check, so it must not be null even
     * though setData checks for null.
     */
    List<MarketInfo.DataBean> dataList;
    private Context mContext;
    /**
     * Needed only for single-row refreshes; while it is null, updateListView returns without doing
     * anything.
     */
    private ListView mListView;

    public MarkItemAdapter(Context context, List<MarketInfo.DataBean> marketInfoList) {
        mContext = context;
        dataList = marketInfoList;
    }

    public void setListView(ListView listView) {
        this.mListView = listView;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new view gets a holder stored as its tag, and a recycled view reuses that holder, so
        // findViewById runs once per view. Passing false attaches no view to parent but still
        // applies its layout params.
        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            convertView = mInflater.inflate(R.layout.list_item_mark, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_btc=(TextView)convertView.findViewById(R.id.tv_btc);
            viewHolder.tv_btc_value= (TextView) convertView.findViewById(R.id.tv_btc_value);
            viewHolder.tv_title_volume= (TextView) convertView.findViewById(R.id.tv_title_volume);
            viewHolder.tv_price_name=(TextView)convertView.findViewById(R.id.tv_price_name);
            viewHolder.tv_price_name_value=(TextView)convertView.findViewById(R.id.tv_price_name_value);
            viewHolder.tv_rise=(TextView)convertView.findViewById(R.id.tv_rise);
            viewHolder.tv_rise_bg=(TextView)convertView.findViewById(R.id.tv_rise_bg);
            viewHolder.ll_rise_fall=(LinearLayout)convertView.findViewById(R.id.ll_rise_fall);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setData(viewHolder,position);
        return convertView;
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setData(ViewHolder viewHolder, int position)
    {
        try{
            // A null list or null entry leaves the row untouched, so a recycled view keeps its
            // previous row's text.
            if (dataList==null||dataList.get(position)==null){
                return;
            }
            viewHolder.tv_btc.setText(dataList.get(position).getCoin());//币种名称
            viewHolder.tv_btc_value.setText(StringUtil.toUpperCaseFirstOne(dataList.get(position).getExchange()));//交易所名字
            double volume=dataList.get(position).getVolume();
            viewHolder.tv_title_volume.setText(PreciseCompute.getNum(volume));//24h交易量 排名第2的title
            // The numeric value is turned into a string and formatted twice: with true for the
            // first price line and with false for the second.
            viewHolder.tv_price_name.setText(LoginConstant.getAmountUsa(true,dataList.get(position).getValue()+""));//最新价格
            viewHolder.tv_price_name_value.setText(LoginConstant.getAmountUsa(false,dataList.get(position).getValue()+""));//最新价格RMB
            //涨跌幅
            double rate=dataList.get(position).getRate();
            // Only state 0 shows a rate. Any other state gets grey "- -" text, no background, and
            // a hidden tv_rise_bg.
            if (dataList.get(position).getState()==0){
                viewHolder.tv_rise.setTextColor(mContext.getResources().getColor(R.color.white));
                // Zero counts as a rise and takes the blue border.
                if (rate>=0){
                    viewHolder.tv_rise.setBackground(mContext.getDrawable(R.drawable.shape_bg_border_blue_1));
                }
                else {
                    viewHolder.tv_rise.setBackground(mContext.getDrawable(R.drawable.shape_bg_border_red_1));
                }
                // The fraction is scaled to percent and passed with scale 2. For a rate of 0.0123,
                // if getValue returns "1.23", the text is "+1.23%". A negative result already
                // carries its minus sign, and zero gets no sign.
                String rise_fall=PreciseCompute.getValue(rate*100+"",2);
                // If the formatted text cannot be parsed, the exception is printed and tv_rise
                // keeps its old text, though its colour and background are already set.
                try{
                    if (Double.parseDouble(rise_fall)>0){
                        viewHolder.tv_rise.setText("+"+rise_fall+"%");//涨跌幅

                    }
                    else {
                        viewHolder.tv_rise.setText(rise_fall+"%");//涨跌幅
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
            else {
                viewHolder.tv_rise.setBackground(null);
                viewHolder.tv_rise.setText("- -");//涨跌幅
                viewHolder.tv_rise.setTextColor(mContext.getResources().getColor(R.color.light_gray));
                viewHolder.tv_rise_bg.setVisibility(View.GONE);
            }


        }catch(Exception e){
            e.printStackTrace();
        }
    }
    public List<MarketInfo.DataBean> getListViewData() {
        return dataList;
    }
    /**
     * Only the reference changes; rows redraw after notifyDataSetChanged.
     */
    public void setListEntitys(List<MarketInfo.DataBean> dataEntitys) {
        dataList = dataEntitys;
    }
    /**
     * Changes only that row's price text and background; the adapter's list and other fields are
     * left as they are.
     */
    public void updateListView(MarketInfo.DataBean item, int position){        //刷新指定行
        if (mListView == null)
            return;
         if(item==null)
             return;
         // Positions of zero or below are ignored, so the first row is never refreshed this way.
         if (position<=0)
             return;
        int visiblePosition = mListView.getFirstVisiblePosition();              //获取可视区域的第一个view
        // getChildAt counts from the first visible row: with row 5 at the top, position 7 maps to
        // child 2. A row off screen gives null.
        View view = mListView.getChildAt(position - visiblePosition);       //获取view
        // the row is not on screen
        if (view == null)
            return;

         TextView tv_price_name=(TextView) view.findViewById(R.id.tv_price_name);
        tv_price_name.setText(LoginConstant.getAmountUsa(true, item.getValue() + ""));
        final RelativeLayout rl_item=(RelativeLayout) view.findViewById(R.id.rl_item);
       int color= mContext.getResources().getColor(R.color.green);
        rl_item.setBackgroundColor(color);
        // new Handler() binds to the calling thread's Looper, so this must run on the main thread.
        // After 100 ms the row turns white, whatever colour it had before.
        new  Handler().postDelayed(new Runnable(){
            public void run() {
                rl_item.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
        }, 100);
    }
    public void updateListview(int[] position){
        int visiblePosition = mListView.getFirstVisiblePosition();              //获取可视区域的第一个view
        View view = mListView.getChildAt(position[0] - visiblePosition);       //获取view
        for (int i = 0; i <position.length; i++) {
        }

    }
    /**
     * Caches one inflated row's child views, so a recycled row skips the lookups.
     */
    private static   class ViewHolder {
        private TextView tv_btc,tv_btc_value,tv_title_volume
                ,tv_rise
                ,tv_rise_bg,tv_price_name,tv_price_name_value;
        private LinearLayout ll_rise_fall;

    }

}
