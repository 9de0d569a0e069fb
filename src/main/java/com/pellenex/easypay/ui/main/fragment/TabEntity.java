/*
 * Holds one bottom tab's title and its two icon resource ids, handing them back unchanged through
 * the CustomTabEntity getters.
 */
package com.pellenex.easypay.ui.main.fragment;

import com.pellenex.easypay.widget.commontab.bean.CustomTabEntity;

public class TabEntity implements CustomTabEntity {
    private String title;
    private int unSelectedIcon;
    private int selectedIcon;

    /**
     * The unselected icon comes before the selected one here, the reverse of the getter order.
     */
    public TabEntity(String title, int unSelectedIcon, int selectedIcon) {
        this.title = title;
        this.unSelectedIcon = unSelectedIcon;
        this.selectedIcon = selectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
