/*
 * Forwards a tap on an address-book row to the adapter's OnItemClickListener, with that row's
 * address and position.
 */
package com.pellenex.easypay.ui.contacts.adapter;

import android.view.View;

class AddreBookItemClickListener implements View.OnClickListener {
    final AddreBookAdapter adapter;
    final int position;

    @Override
    public void onClick(View v) {
        // The address is read at click time from the adapter's current list, using the position
        // captured at bind; any exception from that lookup or from the callback is caught here.
        if (adapter.onItemClickListener != null) {
            try {
                String address = adapter.datas.get(position).getAddress();
                adapter.onItemClickListener.onItemClick(address, position);
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
    }

    AddreBookItemClickListener(AddreBookAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

}
