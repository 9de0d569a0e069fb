package com.pellenex.easypay.ui.main.contract;

import android.app.Activity;

import com.pellenex.easypay.bean.BalanceBean;

public class MainContract {
    public interface Presenter {
        /**
         * Takes the calling Activity and a coin type and returns nothing, so results come back
         * through amount or error.
         */
        void getBalance(Activity activity, String type);

        void getExchange();
    }

    public interface View {
        void amount(BalanceBean result);

        void error(String message);

        void showDialog();
    }
}
