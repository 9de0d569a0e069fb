/*
 * Shows one coin's price line chart for a single period. newInstance stores a period code and a
 * symbol in the arguments. On an entering animation, getData turns the code into a day count and
 * asks MarketFPresenter for kline data. The presenter's string success callback receives JSON with
 * min, max and list; this fragment shows the min and max, converts each list entry into an
 * IncomeBean whose value is the price minus min, and redraws the chart. isDataLoaded is reset on
 * pause and on exit animations, so the next entry fetches again.
 */
package com.pellenex.easypay.ui.consultormark.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.github.mikephil.charting.charts.LineChart;
import com.pellenex.easypay.R;
import com.pellenex.easypay.base.BaseFragment;
import com.pellenex.easypay.base.BasePresenter;
import com.pellenex.easypay.bean.DataBean;
import com.pellenex.easypay.constant.AppConstant;
import com.pellenex.easypay.constant.LoginConstant;
import com.pellenex.easypay.ui.consultormark.data.IncomeBean;
import com.pellenex.easypay.ui.consultormark.manager.LineChartManager;
import com.pellenex.easypay.ui.main.contract.MarketFContract;
import com.pellenex.easypay.ui.main.presenter.MarketFPresenter;
import com.pellenex.easypay.util.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MarkLineFragment extends BaseFragment implements MarketFContract.View {

    @BindView(R.id.tv_min_price)
    TextView tv_min_price;
    @BindView(R.id.tv_high_price)
    TextView tv_high_price;
    @BindView(R.id.lineChart)
    LineChart lineChart;

    private LineChartManager lineChartManager;
    private List<IncomeBean> incomeBeanList;

    /**
     * Set when a fetch starts on an entering animation, so a repeated entry does not request
     * twice; cleared on pause and on exit.
     */
    boolean isDataLoaded;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mark_line;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is built with this fragment as its view, so its results come back through
        // showLoading, hideLoading, success and fail.
        return createMarketPresenter();
    }

    /**
     * 创建presenter
     */
    protected MarketFPresenter createMarketPresenter() {
        return new MarketFPresenter(this);
    }

    /**
     * data is a period code that getDays maps to days (10 to 14); btc is the symbol passed to
     * getMarketKline.
     */
    public static MarkLineFragment newInstance(int data, String btc) {
        Bundle args = new Bundle();
        args.putInt("line_data", data);
        args.putString("line_btc", btc);
        MarkLineFragment fragment = new MarkLineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    public void getMarketKline(String symbol, String interval) {
        // If no presenter has been created yet, nothing is requested.
        if (presenter != null) {
            ((MarketFPresenter) presenter).getMarketKline(symbol, interval);
        }
    }

    /**
     * Maps a period code to a day-count string. For example, 12 gives "30", and any unknown code
     * falls back to "1".
     */
    private String getDays(int data) {
        String days = "1";
        switch (data) {
            case 10:
                days = "1";
                break;
            case 11:
                days = "7";
                break;
            case 12:
                days = "30";
                break;
            case 13:
                days = "90";
                break;
            case 14:
                days = "365";
                break;
            default:
                break;
        }
        return days;
    }

    @Override
    public void showLoading() {
        // The chart is hidden while loading and shown again in hideLoading.
        lineChart.setVisibility(View.GONE);
        startProgressDialog(getString(R.string.str_loading));
    }

    @Override
    public void hideLoading() {
        lineChart.setVisibility(View.VISIBLE);
        stopProgressDialog();
    }

    @Override
    public void success(DataBean pData) {

    }

    @Override
    public void fail(String msg) {
        toast(msg);
    }

    /**
     * Expects a JSON object with min, max and list. A missing key throws, because toString is then
     * called on null.
     */
    @Override
    public void success(String pData) {
        L.i(className, "data -> " + pData);
        Map<String, Object> map = JSON.parseObject(pData);
        String min = map.get("min").toString();
        String max = map.get("max").toString();
        String list = map.get("list").toString();

        setPrice(min, max);

        JSONArray listTrade = JSON.parseArray(list);
        int count = listTrade.size();
        // Clearing first makes each response replace the earlier points. getData creates the list
        // before any request, so it is not null here.
        if (incomeBeanList != null) {
            incomeBeanList.clear();
        }
        for (int i = 0; i < count; i++) {
            try {
                // Each entry is itself an array: the first element is used as the date and the
                // last as the price. For example, with min 100, an entry ending in 105 is stored
                // with value 5, so the plotted values are offsets above the minimum.
                JSONArray trade = JSON.parseArray(listTrade.get(i).toString());
                String price = trade.get(trade.size() - 1) + "";
                double returnValue = Double.parseDouble(price) - Double.parseDouble(min);
                IncomeBean incomeBean = new IncomeBean();
                incomeBean.setTradeDate(trade.get(0) + "");
                incomeBean.setValue(returnValue);
                incomeBeanList.add(incomeBean);
            } catch (Exception e) {
                e.toString();
                continue;
            }
        }
        // A new chart is built from the refilled list on every response.
        initLine();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared so that coming back to this fragment fetches fresh data.
        isDataLoaded = false;
    }

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
        // Only an entering transition while no data is loaded triggers a fetch. Every other case
        // clears the flag, so an entry that follows one with the flag set also leads to a later
        // refetch.
        if (enter && !isDataLoaded) {
            isDataLoaded = true;
            getData();
        } else {
            isDataLoaded = false;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    private void getData() {
        // Assumes the arguments were set by newInstance; a fragment created without them throws
        // here.
        Bundle bundle = getArguments();
        int data = bundle.getInt("line_data");
        String btc = bundle.getString("line_btc");
        String days = getDays(data);
        // The list is created before the first request, because success fills it.
        if (incomeBeanList == null) {
            incomeBeanList = new ArrayList<>();
        }
        getMarketKline(btc, days);
    }

    private void initLine() {
        // A new manager is created for each response and bound to the same chart view.
        lineChartManager = new LineChartManager(lineChart);
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_mark_cover_c);
        lineChart.setBitmap(b);
        //显示一条线
        lineChartManager.showLineChart(incomeBeanList, "", getResources().getColor(R.color.line_color));
        // 设置填充背景
        Drawable backgroundColor = getResources().getDrawable(R.color.line_bg);
        // An alpha of 180 out of 255 makes the fill under the line partly see-through.
        backgroundColor.setAlpha(180);
        lineChartManager.setChartFillDrawable(backgroundColor);

        lineChartManager.setMarkerView(getActivity());
    }

    private void setPrice(String min, String max) {
        tv_min_price.setText(LoginConstant.getAmount(min));
        tv_high_price.setText(LoginConstant.getAmount(max));
        // The raw min string is saved, not the formatted one, under AppConstant.MARKLINE_MIN.
        spUtil.put(AppConstant.MARKLINE_MIN, min);
    }

}
