/*
 * Declares a success/fail view callback pair and an empty presenter interface.
 */
package com.pellenex.easypay.ui.login.chainOn.contract;

public class CreateWordContract {
    public interface View {
        void success(Object data);

        void fail(String data);
    }

    public interface Presenter {
    }
}
