// Stand-in for the PatternLockView library: a 3x3 grid of dots that turns a touch stroke into the list of dots for its listeners.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid is always three by three and always uses the colours set in onDraw, whereas the
 * PatternLockView library takes its dot count, dot sizes, path width and state colours from XML
 * attributes and setters.
 */
public class PatternLockView extends View {

    private static final int DOT_COUNT = 3;

    public static class Dot {
        private final int row;
        private final int column;

        Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    private final Dot[][] dots = new Dot[DOT_COUNT][DOT_COUNT];
    private final List<Dot> pattern = new ArrayList<>();
    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float touchX = -1, touchY = -1;
    private boolean drawing;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        // The attribute set only reaches View here: the library reads its own styled attributes,
        // such as dotCount and its colours, from it, and this stub ignores them.
        super(context, attrs);
        for (int r = 0; r < DOT_COUNT; r++) {
            for (int c = 0; c < DOT_COUNT; c++) {
                dots[r][c] = new Dot(r, c);
            }
        }
    }

    /**
     * This stub always returns 3, while the library returns the configured dot count, which
     * PatternLockUtils then uses to turn row and column into a dot id.
     */
    public int getDotCount() {
        return DOT_COUNT;
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void clearPattern() {
        pattern.clear();
        drawing = false;
        invalidate();
        for (PatternLockViewListener l : listeners) l.onCleared();
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DOT_COUNT;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) DOT_COUNT;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    /** The dot under the point, when the point lies within a third of a cell from its centre. */
    private Dot hit(float x, float y) {
        float radius = Math.min(cellWidth(), cellHeight()) / 3f;
        for (int r = 0; r < DOT_COUNT; r++) {
            for (int c = 0; c < DOT_COUNT; c++) {
                float dx = x - centerX(c), dy = y - centerY(r);
                if (dx * dx + dy * dy <= radius * radius) return dots[r][c];
            }
        }
        return null;
    }

    /** Adds the dot, and first the dot passed over on the way to it (e.g. the middle of a row). */
    private boolean add(Dot dot) {
        if (dot == null || pattern.contains(dot)) return false;
        if (!pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            int dr = dot.row - last.row, dc = dot.column - last.column;
            if (dr % 2 == 0 && dc % 2 == 0) {
                Dot middle = dots[last.row + dr / 2][last.column + dc / 2];
                if (!pattern.contains(middle)) pattern.add(middle);
            }
        }
        pattern.add(dot);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                drawing = true;
                if (add(hit(touchX, touchY))) {
                    for (PatternLockViewListener l : listeners) l.onStarted();
                    notifyProgress();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                boolean wasEmpty = pattern.isEmpty();
                if (add(hit(touchX, touchY))) {
                    if (wasEmpty) for (PatternLockViewListener l : listeners) l.onStarted();
                    notifyProgress();
                }
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                if (!pattern.isEmpty()) {
                    List<Dot> done = new ArrayList<>(pattern);
                    for (PatternLockViewListener l : listeners) l.onComplete(done);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
        }
        invalidate();
        return true;
    }

    private void notifyProgress() {
        List<Dot> progress = new ArrayList<>(pattern);
        for (PatternLockViewListener l : listeners) l.onProgress(progress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) height = Math.min(width, height > 0 ? height : width);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float dotRadius = Math.min(cellWidth(), cellHeight()) / 8f;
        // The colours are fixed here, while the library's correct, wrong and normal states each
        // have their own settable colour.
        int selectedColor = Color.rgb(33, 150, 243);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * density);
        paint.setColor(selectedColor);
        for (int i = 1; i < pattern.size(); i++) {
            Dot a = pattern.get(i - 1), b = pattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), paint);
        }
        if (drawing && !pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (int r = 0; r < DOT_COUNT; r++) {
            for (int c = 0; c < DOT_COUNT; c++) {
                boolean selected = pattern.contains(dots[r][c]);
                paint.setColor(selected ? selectedColor : Color.rgb(158, 158, 158));
                canvas.drawCircle(centerX(c), centerY(r), selected ? dotRadius * 1.5f : dotRadius, paint);
            }
        }
    }
}
