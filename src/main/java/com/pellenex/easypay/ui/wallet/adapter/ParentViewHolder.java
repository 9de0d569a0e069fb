/*
 * Fills a parent row of the wallet record list from a TraChildBean and turns taps on the row's
 * container into expand or hide calls on the ItemClickListener. The holder remembers the record it
 * last showed and whether that record's detail is open, so rebinding the same record keeps the
 * state.
 */
package com.pellenex.easypay.ui.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pellenex.easypay.R;
import com.pellenex.easypay.bean.TraChildBean;

/**
 * A dated record row with its signed amount. A tap shows the detail row below it, the next tap
 * hides it again.
 */
public class ParentViewHolder extends BaseViewHolder {
    Context mContext;
    private View view;
    private TextView parent_left_text;
    private TextView parent_right_text;
    private TraChildBean bound;
    /**
     * Tracks only taps made through this holder.
     */
    private boolean expand;

    public ParentViewHolder(Context mContext, View itemView) {
        super(itemView);
        this.mContext = mContext;
        this.view = itemView;
    }

    public void bindView(final TraChildBean data, final int position, final ItemClickListener listener) {
        parent_left_text = view.findViewById(R.id.parent_left_text);
        parent_right_text = view.findViewById(R.id.parent_right_text);
        parent_left_text.setText(data.getParentLeftTxt());
        parent_right_text.setText(data.getParentRightTxt());
        // A holder bound to another record starts collapsed.
        if (bound != data) {
            bound = data;
            expand = false;
        }
        view.findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing and expand keeps its value.
                if (listener == null) {
                    return;
                }
                if (expand) {
                    listener.onHideChildren(data);
                } else {
                    listener.onExpandChildren(data);
                }
                // Flipped after the call, so the listener sees the state from before the tap: the
                // first tap expands, the second hides.
                expand = !expand;
            }
        });
    }
}
