// Stand-in for MPAndroidChart's LineChart: a View that draws the lines it is given, a cover bitmap (setBitmap) and a marker.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * This stub only draws and highlights, so touches never zoom or pan, whereas MPAndroidChart's
 * LineChart scales on pinch and drags by default.
 */
public class LineChart extends View {

    /**
     * Here the labels are five values spaced evenly from the exact minimum to the exact maximum.
     * MPAndroidChart's axes default to six labels at rounded steps, and its Y axes add 10% space
     * above and below the data.
     */
    private static final int LABEL_COUNT = 5;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    /**
     * This stub never draws the description, while MPAndroidChart draws its text, by default
     * "Description Label", in the lower right corner when it is enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final float density;

    private LineData data;
    private Bitmap bitmap;
    private MarkerView marker;
    private Entry highlighted;
    private float minX, maxX, minY, maxY;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** A cover picture drawn in the middle of the chart, under the lines. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    private boolean hasEntries() {
        if (data == null) return false;
        for (LineDataSet set : data.getDataSets()) {
            if (!set.getValues().isEmpty()) return true;
        }
        return false;
    }

    private float px(float x) {
        return maxX == minX ? content.centerX() : content.left + (x - minX) / (maxX - minX) * content.width();
    }

    private float py(float y) {
        return maxY == minY ? content.centerY() : content.bottom - (y - minY) / (maxY - minY) * content.height();
    }

    /** A touch picks the entry of the first line nearest to the finger, and the marker shows it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasEntries() || content.width() <= 0) return super.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            float x = minX + (event.getX() - content.left) / content.width() * (maxX - minX);
            Entry nearest = null;
            // Only the first data set is searched here, while MPAndroidChart picks the closest
            // entry across all data sets. In this stub, touching the highlighted entry again keeps
            // it, where MPAndroidChart's tap clears it.
            for (Entry e : data.getDataSetByIndex(0).getValues()) {
                if (nearest == null || Math.abs(e.getX() - x) < Math.abs(nearest.getX() - x)) nearest = e;
            }
            if (nearest != highlighted) {
                highlighted = nearest;
                if (marker != null && nearest != null) {
                    marker.refreshContent(nearest, new Highlight(nearest.getX(), nearest.getY()));
                }
                invalidate();
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(10 * density);
        if (!hasEntries()) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        computeRange();
        float pad = 8 * density;
        float labelWidth = paint.measureText(label(maxY)) + pad;
        float textHeight = paint.getTextSize() + pad;
        content.set(pad + (axisLeft.isEnabled() ? labelWidth : 0), pad,
                getWidth() - pad - (axisRight.isEnabled() ? labelWidth : 0),
                getHeight() - pad - (xAxis.isEnabled() ? textHeight : 0) - (legend.isEnabled() ? textHeight : 0));
        if (content.width() <= 0 || content.height() <= 0) return;

        if (bitmap != null) {
            canvas.drawBitmap(bitmap, content.centerX() - bitmap.getWidth() / 2f,
                    content.centerY() - bitmap.getHeight() / 2f, null);
        }
        drawAxes(canvas);
        for (LineDataSet set : data.getDataSets()) {
            drawSet(canvas, set);
        }
        if (legend.isEnabled()) drawLegend(canvas);
        if (highlighted != null) {
            float hx = px(highlighted.getX());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            paint.setColor(Color.rgb(255, 187, 115));
            canvas.drawLine(hx, content.top, hx, content.bottom, paint);
            if (marker != null) marker.draw(canvas, hx, py(highlighted.getY()));
        }
    }

    private void computeRange() {
        minX = minY = Float.MAX_VALUE;
        maxX = maxY = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
    }

    private static String label(float value) {
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format("%.2f", value);
    }

    private void drawAxes(Canvas canvas) {
        paint.setStrokeWidth(density / 2);
        for (int i = 0; i < LABEL_COUNT; i++) {
            float value = minY + (maxY - minY) * i / (LABEL_COUNT - 1);
            float y = py(value);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(content.left, y, content.right, y, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.GRAY);
            if (axisLeft.isEnabled()) {
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label(value), content.left - 4 * density, y + paint.getTextSize() / 3, paint);
            }
            if (axisRight.isEnabled()) {
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label(value), content.right + 4 * density, y + paint.getTextSize() / 3, paint);
            }
        }
        if (xAxis.isEnabled()) {
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < LABEL_COUNT; i++) {
                float value = minX + (maxX - minX) * i / (LABEL_COUNT - 1);
                canvas.drawText(label(value), px(value), content.bottom + paint.getTextSize() + 4 * density, paint);
            }
        }
    }

    private void drawSet(Canvas canvas, LineDataSet set) {
        List<Entry> values = set.getValues();
        if (values.isEmpty()) return;
        Path line = new Path();
        for (int i = 0; i < values.size(); i++) {
            Entry e = values.get(i);
            if (i == 0) line.moveTo(px(e.getX()), py(e.getY()));
            else line.lineTo(px(e.getX()), py(e.getY()));
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(px(values.get(values.size() - 1).getX()), content.bottom);
            fill.lineTo(px(values.get(0).getX()), content.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            int saved = canvas.save();
            canvas.clipPath(fill);
            if (drawable != null) {
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
            } else {
                // Without a drawable this stub fills with the line's own colour at alpha 0x55,
                // while MPAndroidChart uses a separate fill colour, set by setFillColor, with that
                // default alpha.
                canvas.drawColor((set.getColor() & 0x00ffffff) | 0x55000000);
            }
            canvas.restoreToCount(saved);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(set.getColor());
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        for (Entry e : values) {
            // Circles here are 3dp and take the line colour, with no hole. MPAndroidChart defaults
            // to 8dp circles with a white hole and a separate circle colour.
            if (set.isDrawCirclesEnabled()) canvas.drawCircle(px(e.getX()), py(e.getY()), 3 * density, paint);
            if (set.isDrawValuesEnabled()) canvas.drawText(label(e.getY()), px(e.getX()), py(e.getY()) - 5 * density, paint);
        }
    }

    private void drawLegend(Canvas canvas) {
        float x = content.left;
        float y = getHeight() - 4 * density;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        for (LineDataSet set : data.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().isEmpty()) continue;
            paint.setColor(set.getColor());
            canvas.drawRect(x, y - 8 * density, x + 8 * density, y, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(set.getLabel(), x + 12 * density, y, paint);
            x += 20 * density + paint.measureText(set.getLabel());
        }
    }
}
