/*
 * Callback pair passed the TraChildBean whose children are expanded or hidden.
 */
package com.pellenex.easypay.ui.wallet.adapter;

import com.pellenex.easypay.bean.TraChildBean;

public interface ItemClickListener {
    void onExpandChildren(TraChildBean bean);
    void onHideChildren(TraChildBean bean);
}
