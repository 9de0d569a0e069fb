/*
 * Base holder that ChildViewHolder extends; it adds nothing to RecyclerView.ViewHolder.
 */
package com.pellenex.easypay.ui.wallet.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
