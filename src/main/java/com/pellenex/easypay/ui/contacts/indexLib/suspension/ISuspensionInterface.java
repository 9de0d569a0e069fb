/*
 * Contract for list items that may head a group: whether a title applies and what text it shows.
 */
package com.pellenex.easypay.ui.contacts.indexLib.suspension;

public interface ISuspensionInterface {
    /**
     * 是否需要悬浮Title
     * @return
     */
    boolean isShowSuspension();

    /**
     * 悬浮Title的内容
     * @return
     */
    String getSuspensionTag();
}
