/*
 * Draws group title bars in a RecyclerView whose items each report a tag. For items that show a
 * title, getItemOffsets reserves mTitleHeight pixels above the first item and above each item
 * whose tag differs from its predecessor. onDraw paints a bar into that space, and onDrawOver
 * paints a bar pinned to the top for the first visible item's tag. Every layout position is
 * reduced by the header count before it indexes the data list, and positions outside the list are
 * skipped. When the next item starts a new group and the first visible view is almost scrolled
 * off, the pinned bar slides up with it.
 */
package com.pellenex.easypay.ui.contacts.indexLib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    /**
     * The colours are static, so the two colour setters change them for every decoration in the
     * process, not just this one.
     */
    private static int COLOR_TITLE_BG = Color.parseColor("#f9f9f9");
    private static int COLOR_TITLE_FONT = Color.parseColor("#333333");
    private static int mTitleFontSize;

    private int mTitleHeight;
    private Paint mPaint;
    private Rect mBounds;

    /**
     * headerView的数量
     */
    private int mHeaderViewCount = 0;

    /**
     * Must stay index-aligned with the adapter once the header count is subtracted. The list is
     * held by reference, and setmDatas swaps in a new one.
     */
    private List<? extends ISuspensionInterface> mDatas;

    private LayoutInflater mInflater;


    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        mPaint = new Paint();
        mBounds = new Rect();
        // A 20dp title height converted to pixels for this display; setmTitleHeight later
        // overrides it with a raw pixel value.
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());

        //默认设置
        mTitleFontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics());
        // Default 12sp text, in pixels; setTitleFontSize changes only the paint size, not the
        // static mTitleFontSize.
        mPaint.setTextSize(mTitleFontSize);
        mPaint.setAntiAlias(true);

        mInflater = LayoutInflater.from(context);

    }

    public SuspensionDecoration setmTitleHeight(int mTitleHeight) {
        this.mTitleHeight = mTitleHeight;
        return this;
    }





    public SuspensionDecoration setColorTitleBg(int colorTitleBg) {
        COLOR_TITLE_BG = colorTitleBg;
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int colorTitleFont) {
        COLOR_TITLE_FONT = colorTitleFont;
        return this;
    }

    public SuspensionDecoration setTitleFontSize(int titleFontSize) {
        mPaint.setTextSize(titleFontSize);
        return this;
    }

    public SuspensionDecoration setmDatas(List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        return this;
    }

    public int getHeaderViewCount() {
        return mHeaderViewCount;
    }

    /**
     * 设置headerView的数量
     *
     * @param headerViewCount
     * @return
     */
    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Maps the adapter position into mDatas; with two headers, layout position 2 is mDatas
            // index 0, and headers come out negative.
            int position = params.getViewLayoutPosition() - getHeaderViewCount();

            // Skips header views (negative positions) and anything past the end of the data, such
            // as footers.
            if (mDatas == null || mDatas.isEmpty() || position > mDatas.size() - 1 || position < 0)
                continue;
            if (!mDatas.get(position).isShowSuspension()) {
                continue;
            }
            if (position > -1) {
                if (position == 0 && null != mDatas.get(position).getSuspensionTag()) {
                    drawTitleArea(c, left, right, child, params, position);
                } else {
                    // A new group starts when this tag differs from the previous item's, so
                    // consecutive items sharing a tag get only one bar.
                    if (null != mDatas.get(position).getSuspensionTag() && !mDatas.get(position).getSuspensionTag().equals(mDatas.get(position - 1).getSuspensionTag())) {
                        //悬浮栏 画背景、
                        drawTitleArea(c, left, right, child, params, position);

                    }
                }
            }
        }
    }

    private void drawTitleArea(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {


        mPaint.setColor(COLOR_TITLE_BG);
        // The bar covers from the child's top margin up by mTitleHeight plus 5 pixels, across the
        // padded width.
        c.drawRect(left, child.getTop() - params.topMargin - mTitleHeight-5, right, child.getTop() - params.topMargin, mPaint);
        mPaint.setColor(COLOR_TITLE_FONT);
        mPaint.getTextBounds(mDatas.get(position).getSuspensionTag(), 0, mDatas.get(position).getSuspensionTag().length(), mBounds);
        // Vertically centres the text: with mTitleHeight 60 and text bounds 20 high, the baseline
        // sits 20px above the child's top, so the text spans 40px to 20px above it, the middle of
        // the 60px bar.
        c.drawText(mDatas.get(position).getSuspensionTag(), child.getPaddingLeft() + 36, child.getTop() - params.topMargin - (mTitleHeight / 2 -mBounds.height()/2), mPaint);


    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        //获取屏幕上第一个可见的Item的位置
        int firstPosition = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        int position = firstPosition - getHeaderViewCount();
        if (mDatas == null || mDatas.isEmpty() || position > mDatas.size() - 1 || position < 0)
            return;
        if (!mDatas.get(position).isShowSuspension() || null == mDatas.get(position).getSuspensionTag()) {
            return;
        }
        //悬浮栏要显示的内容
        String tag = mDatas.get(position).getSuspensionTag();
        //获取第一个可见的View
        View firstView = parent.findViewHolderForLayoutPosition(position + getHeaderViewCount()).itemView;

        boolean pushed = false;
        if (position + 1 < mDatas.size()) {
            if (tag != null && !tag.equals(mDatas.get(position + 1).getSuspensionTag())) {
                //利用坐标移动Canvas 画分栏组的标题
                Log.d("suspension", "onDrawOver() called with: c = [" + firstView.getTop());
                // The bar is pushed once the first view's bottom rises above the bar's height.
                // With mTitleHeight 60, top -70 and height 100, the bottom is 30, so pushed is
                // true.
                pushed = firstView.getHeight() + firstView.getTop() < mTitleHeight;
                if (pushed) {
                    // This save() is paired with the restore() at the end, and both run only when
                    // pushed is true.
                    c.save();
                    // Shifts the canvas up by bottom minus mTitleHeight; in the example above that
                    // is -30, so the outgoing title slides off as the next group's bar approaches.
                    c.translate(0, firstView.getHeight() + firstView.getTop() - mTitleHeight);
                }
            }
        }
        //填充悬浮栏背景
        mPaint.setColor(COLOR_TITLE_BG);
        // Drawn at the padded top of the RecyclerView, so it stays fixed while items scroll under
        // it, except for the translation above.
        c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(), parent.getPaddingTop() + mTitleHeight, mPaint);
        //画顶部分组title的文字
        mPaint.setColor(COLOR_TITLE_FONT);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        c.drawText(tag, firstView.getPaddingLeft() + 36, parent.getPaddingTop() + mTitleHeight  - (mTitleHeight / 2 - mBounds.height() / 2), mPaint);
        //恢复平移前的Canvas
        if (pushed)
            c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() - getHeaderViewCount();
        //跳过一些特殊的item
        if (mDatas == null || mDatas.isEmpty() || position > mDatas.size() - 1 || position <= -1)
            return;
        ISuspensionInterface suspensionInterface = mDatas.get(position);
        if (suspensionInterface.isShowSuspension()) {

            if (position == 0) {
                // The first data item gets room for a title whenever it shows a suspension,
                // without comparing tags.
                outRect.set(0, mTitleHeight, 0, 0);
            } else {
                if (null != suspensionInterface.getSuspensionTag() && !suspensionInterface.getSuspensionTag().equals(mDatas.get(position - 1).getSuspensionTag())) {
                    //留出头部，画标题
                    outRect.set(0, mTitleHeight, 0, 0);

                }
            }
        }
    }
}
