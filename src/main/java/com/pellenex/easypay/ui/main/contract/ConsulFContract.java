/*
 * Pairs a presenter request for banner data with view callbacks for loading state, a DataBean
 * result or a failure message.
 */
package com.pellenex.easypay.ui.main.contract;

import com.pellenex.easypay.bean.DataBean;

public class ConsulFContract {
    public interface Presenter {
        void getBanner();
    }

    public interface View {
        void showLoading();

        void hideLoading();

        void success(DataBean result);

        void fail(String msg);
    }
}
