/*
 * A four-column grid of text items that can be reordered by long-press drag and that keeps two
 * groups of items. Items added with hide set go into a name-keyed map and are underlined. The
 * other items are appended to an ordered name list and a matching view list, and when that list
 * reaches twelve the listener's showNext is called. Styling from setResource and the drag setting
 * from setEnableDrag are read when each item view is created, so both must be set before items are
 * added. During a drag, child bounds are captured at drag start and the dragged view is moved into
 * whichever captured slot the pointer is over.
 */
package com.pellenex.easypay.ui.login.chainOn.widget;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellenex.easypay.R;
import com.pellenex.easypay.aspect.AspectTest;
import com.pellenex.easypay.aspect.NoDoubleClickUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DragGridLayout extends GridLayout {

    /**
     * The view being dragged. The long-click listener sets it, and the drag listener reads it to
     * move the view and later re-enable it.
     */
    private View dragView;
    /**
     * Child bounds captured at drag start and indexed like the children. Hit testing during a drag
     * uses these fixed slots rather than the children's live positions.
     */
    private Rect[] rects;
    private boolean ableDrag;
    /**
     * Background resource, and margin and padding in pixels, applied to each new item view. They
     * stay zero until setResource is called.
     */
    private int resId, margin, padding;
    private Map<String, TextView> hideMap = new HashMap<>();
    private List<String> stringList = new ArrayList<>();
    private List<TextView> showListTextV = new ArrayList<>();

    public DragGridLayout(Context context) {
        this(context, null);
    }

    public DragGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(4);
        // Animates the other children into place when the drag listener removes and re-inserts the
        // dragged view.
        setLayoutTransition(new LayoutTransition());
    }

    private View.OnDragListener dragListener = new OnDragListener() {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    // Captured once per drag, so the slots stay put while children shift around.
                    initRects();
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                case DragEvent.ACTION_DRAG_LOCATION:
                    int index = getTouchIndex(event);
                    // Moves the view only when the pointer is over a slot holding a different
                    // child. Removing and then inserting at the index shifts the views in between
                    // by one: with children A B C D, dragging A over slot 2 gives B C A D.
                    if (index > -1 && dragView != null && dragView != getChildAt(index)) {
                        removeView(dragView);
                        addView(dragView, index);
                    }
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    if (dragView != null) {
                        // Undoes the disable done in the long-click listener, so the item accepts
                        // clicks again.
                        dragView.setEnabled(true);
                    }
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Returns the first captured rect that contains the point, or -1 over a gap or outside all
     * children. Event coordinates and child bounds are both relative to this layout.
     */
    private int getTouchIndex(DragEvent event) {
        for (int i = 0; i < rects.length; i++) {
            if (rects[i].contains((int) event.getX(), (int) event.getY())) {
                return i;
            }
        }
        return -1;
    }

    private void initRects() {
        rects = new Rect[getChildCount()];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            rects[i] = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
        }
    }

    /**
     * Each name is added as a hidden item, so this fills hideMap and leaves the shown-name list
     * and its twelve-item count untouched.
     */
    public void setItems(List<String> strings) {
        for (String string : strings) {
            addItem(string, true);
        }
    }

    /**
     * Only the layout's drag listener changes here. Each item's long-click listener is fixed when
     * the item is created, so items added earlier keep their previous drag setting.
     */
    public void setEnableDrag(boolean able) {
        this.ableDrag = able;
        if (this.ableDrag) {
            setOnDragListener(dragListener);
        } else {
            setOnDragListener(null);
        }
    }

    private OnLongClickListener longClickListener = new OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            // Recorded before the drag starts so the drag listener knows which child to move. The
            // view is disabled so it ignores clicks until ACTION_DRAG_ENDED.
            dragView = v;
            DragShadowBuilder builder = new DragShadowBuilder(v);
            v.startDrag(null, builder, null, 0);
            v.setEnabled(false);
            return false;
        }
    };
    /**
     * Display density, used by setResource to turn dp values into pixels.
     */
    private final float scale = getContext().getResources().getDisplayMetrics().density;
    OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(TextView textView);

        void showNext();
    }

    /**
     * A duplicate hidden name replaces the map entry but still adds another view. showNext is
     * called only when the shown list reaches exactly twelve, not on later additions.
     */
    public void addItem(String name, boolean hide) {
        TextView tv = getNewTextView(hide, name);
        if (hide) {
            hideMap.put(name, tv);
        } else {
            stringList.add(name);
            if (stringList.size() == 12) {
                if (itemClickListener != null) {
                    itemClickListener.showNext();
                }
            }
            showListTextV.add(tv);
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        addView(tv);
    }

    /**
     * Converts dp to px with rounding. For example, margin 5 at density 3.0 gives 5*3+0.5 = 15.5,
     * which truncates to 15.
     */
    public void setResource(int id, int margin, int padding) {
        this.resId = id;
        this.margin = (int) (margin * scale + 0.5f);
        this.padding = (int) (padding * scale + 0.5f);
    }

    public TextView getNewTextView(boolean hide, String name) {
        int w = GridLayout.LayoutParams.WRAP_CONTENT;
        // Names of 7 to 12 characters size to their text, and all others get a fixed width of a
        // quarter screen. For example, a 1080 px screen with a 15 px margin gives 1080/4 - 30 - 32
        // = 208 px.
        if (name.length() >= 7 && name.length() <= 12) {
            w = GridLayout.LayoutParams.WRAP_CONTENT;
        } else {
            w = getResources().getDisplayMetrics().widthPixels / 4 - margin * 2 - 32;
        }
        LayoutParams params = new LayoutParams();
        params.width = w;
        params.height = GridLayout.LayoutParams.WRAP_CONTENT;
        params.setMargins(margin, margin, margin, margin);
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(params);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(resId);
        // Top padding is half of the other sides.
        tv.setPadding(padding, padding / 2, padding, padding);
        tv.setTextSize(14);
        tv.setTextColor(getResources().getColor(R.color.text_black));
        if (hide) {
            tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        if (ableDrag) {
            tv.setOnLongClickListener(longClickListener);
        } else {
            tv.setOnLongClickListener(null);
        }
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final AspectTest aspectTest = AspectTest.aspectOf();
                // When the shared AspectTest flag allows it, the flag is cleared and the click is
                // dispatched at once. Otherwise the click is dispatched only if NoDoubleClickUtils
                // does not report a double click.
                if (aspectTest.canDoubleClick) {
                    aspectTest.canDoubleClick = false;
                    if (itemClickListener != null) {
                       itemClickListener.onItemClick((TextView) v);
                    }
                } else {
                    boolean isDouble = NoDoubleClickUtils.isDoubleClick();
                    if (!isDouble) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick((TextView) v);
                        }
                    }
                }
            }
        });
        tv.setText(name);
        return tv;
    }

    /**
     * Restyles the hidden item registered under key. color is a color value, not a resource id.
     */
    public void setBackoutResource(int id, int color, String key) {
        if (hideMap != null) {

            hideMap.get(key).setBackgroundResource(id);
            hideMap.get(key).setTextColor(color);
        }
    }

    /**
     * Returns the live list, so a caller's changes alter the layout's record of shown names.
     */
    public List<String> getListStr() {
        return stringList;
    }

    /**
     * 移除选中
     */
    public void removeList(String key) {
        // Removes only the first matching name from the name list. The matching view stays in the
        // grid and in showListTextV.
        if (stringList != null && stringList.size() > 0) {
            Iterator<String> iterator = stringList.iterator();
            while (iterator.hasNext()) {
                try {
                    if (key.equals(iterator.next())) {
                        iterator.remove();
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public List<TextView> getShowListTextV() {
        return showListTextV;
    }

    public Map<String, TextView> getHideMap() {
        return hideMap;
    }
}
