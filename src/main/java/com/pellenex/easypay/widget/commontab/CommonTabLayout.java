/*
 * Builds a horizontal bottom tab bar inside a FrameLayout. setTabData copies the entities and
 * inflates one cell per entity, so cell i and entity i always match. A tap either makes that tab
 * current or, when it is already current, reports a reselect. updateTabs then restyles every cell
 * from currentTab. showDot and hideMsg toggle a cell's badge and ignore positions with no cell.
 */
package com.pellenex.easypay.widget.commontab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenex.easypay.R;
import com.pellenex.easypay.widget.commontab.bean.CustomTabEntity;
import com.pellenex.easypay.widget.commontab.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Bottom tab bar: one cell per CustomTabEntity (icon over title, plus a badge dot). The current
 * tab shows its selected icon and the selected text colour; the others are dimmed.
 */
public class CommonTabLayout extends FrameLayout {
    private LinearLayout tabsContainer;
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Starts at 0, so the first tab shows as selected after setTabData.
     */
    private int currentTab;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // A background set in XML wins; only a bar without one gets the default colour.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.tab_bar_bg));
        }
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> entities) {
        tabEntities.clear();
        tabEntities.addAll(entities);
        // Old cells go away so that calling setTabData again does not add a second row of tabs.
        tabsContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < tabEntities.size(); i++) {
            View tab = inflater.inflate(R.layout.item_common_tab, tabsContainer, false);
            ((TextView) tab.findViewById(R.id.tv_tab_title)).setText(tabEntities.get(i).getTabTitle());
            // Copied into a final local because the anonymous listener must capture each cell's
            // own index.
            final int position = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentTab != position) {
                        // The tab is made current before the listener runs, so getCurrentTab
                        // already returns the new position inside onTabSelect.
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            tabsContainer.addView(tab);
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position) {
        // Changing the tab from code restyles the cells but calls no listener. A position with no
        // cell leaves every tab unselected.
        currentTab = position;
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** Shows the badge dot on a tab. */
    public void showDot(int position) {
        setDotVisibility(position, View.VISIBLE);
    }

    /** Hides the badge dot of a tab. */
    public void hideMsg(int position) {
        setDotVisibility(position, View.GONE);
    }

    private void setDotVisibility(int position, int visibility) {
        // Out-of-range positions, including any call before setTabData, are ignored.
        if (position >= 0 && position < tabsContainer.getChildCount()) {
            tabsContainer.getChildAt(position).findViewById(R.id.v_tab_dot).setVisibility(visibility);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            boolean selected = i == currentTab;
            CustomTabEntity entity = tabEntities.get(i);
            ImageView icon = (ImageView) tab.findViewById(R.id.iv_tab_icon);
            icon.setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            // Unselected icons are drawn at 45% opacity as well as with their own resource.
            icon.setAlpha(selected ? 1f : 0.45f);
            ((TextView) tab.findViewById(R.id.tv_tab_title)).setTextColor(getResources().getColor(
                    selected ? R.color.tab_text_selected : R.color.tab_text_normal));
            tab.setSelected(selected);
        }
    }
}
