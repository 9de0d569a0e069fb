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
         * Success is overloaded for DataBean and String; calling Success(null) without a cast will
         * not compile, because it is ambiguous.
         */
        void Success(DataBean result);

        void Success(String result);

        void Fail(String msg);
    }
}
