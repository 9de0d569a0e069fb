package com.pellenex.easypay.ui.main.contract;

import com.pellenex.easypay.bean.DataBean;

public class MarketFContract {
    public interface Presenter {
        void getMarketInfomation();

        void getMarketInfomationbycoin(String coin);

        void getMarketKline(String coin, String type);
    }

    public interface View {
        void showLoading();

        void hideLoading();

        /**
         * success is overloaded for DataBean and String; calling success(null) without a cast will
         * not compile, because it is ambiguous.
         */
        void success(DataBean result);

        void success(String result);

        void fail(String msg);
    }
}
