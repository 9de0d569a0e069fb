/*
 * Wraps one LineChart. showLineChart hides the description, legend, X axis and right axis, copies
 * the given points and plots them as one line with no circles or value labels.
 * setChartFillDrawable and setMarkerView then decorate that line. setChartFillDrawable does
 * nothing while the chart has no data, so it belongs after showLineChart. The copied list is
 * shared with the inner PriceMarkerView, which finds a touched point's bean by its X index.
 */
package com.pellenex.easypay.ui.consultormark.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.pellenex.easypay.R;
import com.pellenex.easypay.constant.AppConstant;
import com.pellenex.easypay.constant.LoginConstant;
import com.pellenex.easypay.ui.consultormark.data.IncomeBean;
import com.pellenex.easypay.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one price line on a LineChart. The values it gets are prices minus the period's minimum,
 * which MarkLineFragment stores under AppConstant.MARKLINE_MIN; the marker adds it back.
 */
public class LineChartManager {

    private final LineChart lineChart;
    /**
     * Copy of the last list shown. PriceMarkerView indexes it by entry X, so it must stay aligned
     * with the plotted entries.
     */
    private List<IncomeBean> incomeBeans = new ArrayList<>();

    public LineChartManager(LineChart lineChart) {
        this.lineChart = lineChart;
    }

    private void initChart() {
        lineChart.getDescription().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.getXAxis().setEnabled(false);
        lineChart.getAxisRight().setEnabled(false);
    }

    /**
     * One line, point i at the i-th value; an empty list leaves the chart without data.
     */
    public void showLineChart(List<IncomeBean> list, String name, int color) {
        initChart();
        // Copying means later edits to the caller's list cannot shift what a touched X points at.
        incomeBeans = list != null ? new ArrayList<>(list) : new ArrayList<IncomeBean>();
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < incomeBeans.size(); i++) {
            // X is the list position, not a date; the third bean plots at x=2, and the marker uses
            // that to find the bean again.
            entries.add(new Entry(i, (float) incomeBeans.get(i).getValue()));
        }
        if (entries.isEmpty()) {
            // Null data means an earlier line is not kept when the new list is empty.
            lineChart.setData(null);
        } else {
            LineDataSet lineDataSet = new LineDataSet(entries, name);
            lineDataSet.setColor(color);
            lineDataSet.setDrawCircles(false);
            lineDataSet.setDrawValues(false);
            lineChart.setData(new LineData(lineDataSet));
        }
        lineChart.invalidate();
    }

    public void setChartFillDrawable(Drawable drawable) {
        LineData data = lineChart.getData();
        if (data != null && data.getDataSetCount() > 0) {
            // Only the first data set gets the fill, which is the only one showLineChart creates.
            LineDataSet lineDataSet = (LineDataSet) data.getDataSetByIndex(0);
            lineDataSet.setDrawFilled(true);
            lineDataSet.setFillDrawable(drawable);
            lineChart.invalidate();
        }
    }

    /**
     * A touched point shows its trade date and real price.
     */
    public void setMarkerView(Context context) {
        PriceMarkerView markerView = new PriceMarkerView(context);
        markerView.setChartView(lineChart);
        lineChart.setMarker(markerView);
        lineChart.invalidate();
    }

    private class PriceMarkerView extends MarkerView {

        private final TextView tvMark;

        PriceMarkerView(Context context) {
            super(context, R.layout.layout_mark_view);
            tvMark = (TextView) findViewById(R.id.tv_mark);
        }

        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            int index = (int) e.getX();
            // Positions outside the current list leave the previous marker text unchanged.
            if (index >= 0 && index < incomeBeans.size()) {
                IncomeBean bean = incomeBeans.get(index);
                double min = 0;
                try {
                    // The minimum is read on every touch. A missing key gives "0", and an
                    // unparseable value keeps min at 0, so the shifted value is shown as is.
                    min = Double.parseDouble("" + SpUtil.getInstance().get(AppConstant.MARKLINE_MIN, "0"));
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
                // Adds the minimum back, so a value of 12.5 with a stored minimum of 3200 is shown
                // as the amount 3212.5 under the trade date.
                tvMark.setText(bean.getTradeDate() + "\n" + LoginConstant.getAmount("" + (bean.getValue() + min)));
            }
            super.refreshContent(e, highlight);
        }
    }
}
