/*
 * Draws a divider after each visible RecyclerView item, using the theme's list divider drawable.
 * In a vertical list the divider goes below each item; in a horizontal list it goes to the right.
 * getItemOffsets reserves exactly the divider's intrinsic size after each item, and onDraw paints
 * the divider into that space. Both choose by the orientation set through setOrientation.
 */
package com.pellenex.easypay.ui.contacts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;

    /**
     * A one-attribute array, so index 0 of the resulting TypedArray holds the listDivider
     * drawable.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    protected Drawable divider;

    private int mOrientation;


    public DividerItemDecoration(Context context, int orientation) {
        // The drawable must be read before the TypedArray is recycled on the next line. The theme
        // must supply listDivider, because every later method uses divider without a null check.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Only HORIZONTAL_LIST (0) and VERTICAL_LIST (1) are accepted. Any other value throws and
        // leaves the previous orientation in place.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }

    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        // The divider spans the list's width inside its left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The divider starts just below the child's bottom margin. For example, bottom 200,
            // bottomMargin 8 and a drawable 2 pixels high give a band from 208 to 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The horizontal counterpart: the divider fills the padded height and starts just
            // after the child's right margin.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            // Every item gets the same offset, the last one included, so divider space also
            // follows the final item.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
