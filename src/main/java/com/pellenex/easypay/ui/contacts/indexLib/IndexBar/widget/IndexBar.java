/*
 * Keeps two linked states: mSourceDatas, the caller's list, and mIndexDatas, the letters drawn.
 * sortSource stores each item's tag, and each CN item's pinyin, in identity maps before sorting,
 * so the comparator does not recompute them. initIndexDatas then builds the letters from either
 * the fixed alphabet or the sorted list's tags. onDraw splits the padded height evenly among the
 * letters. onTouchEvent maps a Y position back to a letter with the same division, clamping at
 * both ends, then scrolls through the layout manager.
 */
package com.pellenex.easypay.ui.contacts.indexLib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pellenex.easypay.ui.contacts.indexLib.suspension.ISuspensionInterface;
import com.pellenex.easypay.ui.contacts.search.cn.CN;
import com.pellenex.easypay.ui.contacts.search.cn.CNPinyin;
import com.pellenex.easypay.ui.contacts.search.cn.CNPinyinFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Letter bar beside the contact list. setmSourceDatas sorts the list it is given in place by index
 * letter ("#" last), so the rows, these letters and SuspensionDecoration's group titles agree.
 * Touching a letter shows it in the hint view and scrolls the list to that letter's first row.
 */
public class IndexBar extends View {

    private static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private static final int COLOR_TEXT = Color.parseColor("#666666");
    private static final int COLOR_PRESSED_BG = Color.parseColor("#33000000");

    /**
     * Starts as the full alphabet so the bar can draw before any data is set.
     */
    private List<String> mIndexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
    private boolean isNeedRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Kept by reference, so the list sorted here is the same one searched when a letter is
     * touched.
     */
    private List<? extends ISuspensionInterface> mSourceDatas;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(COLOR_TEXT);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public IndexBar setmPressedShowTextView(TextView hint) {
        mPressedShowTextView = hint;
        return this;
    }

    /**
     * true: only the letters that occur in the data are shown; false: A to Z and "#".
     */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        // If this is set to true before any data is set, mSourceDatas is still null and the bar
        // shows no letters until setmSourceDatas is called.
        initIndexDatas();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /**
     * Sorts the given list in place and rebuilds the letters. A null or empty list shows no rows.
     */
    public IndexBar setmSourceDatas(List<? extends ISuspensionInterface> sourceDatas) {
        mSourceDatas = sourceDatas;
        if (sourceDatas != null) {
            sortSource(sourceDatas);
        }
        initIndexDatas();
        return this;
    }

    /**
     * The group letter of an item as the decoration shows it; a missing tag counts as "#".
     */
    private static String tagOf(ISuspensionInterface item) {
        String tag = item.getSuspensionTag();
        return tag == null || tag.length() == 0 ? "#" : tag;
    }

    private static <T extends ISuspensionInterface> void sortSource(List<T> list) {
        // Identity maps key by object, so two items that are equal() still keep their own tag and
        // pinyin.
        final Map<Object, String> tags = new IdentityHashMap<>();
        final Map<Object, CNPinyin<CN>> pinyins = new IdentityHashMap<>();
        for (T each : list) {
            tags.put(each, tagOf(each));
            if (each instanceof CN) {
                pinyins.put(each, CNPinyinFactory.createCNPinyin((CN) each));
            }
        }
        // Tags B, #, A sort to A, B, #. Items with the same tag are ordered by pinyin when both
        // are CN and count as equal otherwise, and Collections.sort keeps equal items in their
        // input order.
        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare(T o1, T o2) {
                String t1 = tags.get(o1);
                String t2 = tags.get(o2);
                if (!t1.equals(t2)) {
                    if ("#".equals(t1)) {
                        return 1;
                    }
                    if ("#".equals(t2)) {
                        return -1;
                    }
                    return t1.compareTo(t2);
                }
                CNPinyin<CN> p1 = pinyins.get(o1);
                CNPinyin<CN> p2 = pinyins.get(o2);
                return p1 != null && p2 != null ? p1.compareTo(p2) : 0;
            }
        });
    }

    private void initIndexDatas() {
        if (!isNeedRealIndex) {
            mIndexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
        } else {
            mIndexDatas = new ArrayList<>();
            // Tags are collected in list order. After setmSourceDatas has sorted the list, that
            // order is already A to Z with "#" last.
            if (mSourceDatas != null) {
                for (ISuspensionInterface each : mSourceDatas) {
                    String tag = tagOf(each);
                    if (!mIndexDatas.contains(tag)) {
                        mIndexDatas.add(tag);
                    }
                }
            }
        }
        invalidate();
    }

    private float itemHeight() {
        int size = mIndexDatas.size();
        // A 560 px view with 10 px top and bottom padding and 27 letters gives 540 / 27 = 20 px
        // per letter. An empty letter list yields 0, so nothing is divided by zero.
        return size == 0 ? 0 : (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        int top = getPaddingTop();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            String letter = mIndexDatas.get(i);
            mPaint.getTextBounds(letter, 0, letter.length(), mBounds);
            float x = (getWidth() - mPaint.measureText(letter)) / 2;
            // Centres the text vertically in its slot: with a 20 px slot and 10 px text height,
            // the baseline sits (20 + 10) / 2 = 15 px below the slot top.
            float y = top + itemHeight * i + (itemHeight + mBounds.height()) / 2;
            canvas.drawText(letter, x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setBackgroundColor(COLOR_PRESSED_BG);
                // falls through: the touched letter is selected at once
            case MotionEvent.ACTION_MOVE:
                float itemHeight = itemHeight();
                // With no letters there is no slot height, so a touch selects nothing.
                if (itemHeight > 0) {
                    // With 20 px slots and 10 px top padding, y = 75 gives (75 - 10) / 20 = 3.25,
                    // so index 3, which is D in the full alphabet. Touches above or below the bar
                    // clamp to the first or last letter.
                    int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                    if (index < 0) {
                        index = 0;
                    } else if (index >= mIndexDatas.size()) {
                        index = mIndexDatas.size() - 1;
                    }
                    // Runs on every move event, so dragging along the bar keeps updating the hint
                    // and the scroll position.
                    onLetterTouched(mIndexDatas.get(index));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                break;
        }
        // Returning true for every action keeps the MOVE and UP events of the gesture coming to
        // this view.
        return true;
    }

    private void onLetterTouched(String letter) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(View.VISIBLE);
            mPressedShowTextView.setText(letter);
        }
        // Without a list or layout manager the hint still shows, and only the scroll is skipped.
        if (mLayoutManager == null || mSourceDatas == null) {
            return;
        }
        for (int i = 0; i < mSourceDatas.size(); i++) {
            // The sort groups all rows of a letter together, so the first match starts that group.
            // A letter with no rows, possible with the full alphabet, scrolls nowhere.
            if (letter.equals(tagOf(mSourceDatas.get(i)))) {
                // Offset 0 puts that row at the top of the list.
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
