/*
 * Pairs a view that shows loading, a success object or a failure message with a presenter that
 * declares no methods.
 */
package com.pellenex.easypay.ui.setting.contract;

public class HelpCenterContract {
    public interface View {
        void showLoading();

        void hideLoading();

        void success(Object object);

        void fail(String msg);

    }

    public interface Presenter {

    }
}
