/*
 * Passes a tapped search-result contact to SearchAdapter's OnItemClickListener as an id string,
 * address, token and nick_name.
 */
package com.pellenex.easypay.ui.contacts.adapter;

import android.view.View;

import com.pellenex.easypay.bean.ContactBDao;

class SearchItemClickListener implements View.OnClickListener {
    final SearchAdapter adapter;
    final ContactBDao dao;

    @Override
    public void onClick(View view) {
        if (adapter.onItemClickListener != null) {
            // The contact was captured at bind, so the tap reports that row's contact even if the
            // list changes later. nick_name is passed unconverted, and dao.getId() + "" turns the
            // id into a string.
            adapter.onItemClickListener.onItemClick(view, dao.getId() + "", dao.getAddress(), dao.getToken(), dao.getNick_name());
        }
    }

    SearchItemClickListener(SearchAdapter adapter, ContactBDao dao) {
        this.adapter = adapter;
        this.dao = dao;
    }
}
