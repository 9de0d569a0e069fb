package com.pellenex.easypay.widget.commontab.bean;

/**
 * One tab of CommonTabLayout: its title and its icons.
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
