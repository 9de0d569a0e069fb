/*
 * Pairs a presenter that loads the home carousel and a wallet's address list with a view that
 * receives banner entries, address entries, asset totals, amounts and status messages.
 */
package com.pellenex.easypay.ui.main.contract;

import com.pellenex.easypay.bean.AddressInfoBean;
import com.pellenex.easypay.bean.wallet.BannerHomeBean;

import java.util.List;

public class WalletFContract {
    public interface Presenter {
        void getCarousel();

        /**
         * Takes the wallet id (USER_WID) as a String.
         */
        void getAddressList(String wid);
    }

    public interface View {
        void showLoading();

        void hideLoading();

        /**
         * Receives only the carousel entries nested inside BannerHomeBean's DataBean, not the
         * whole response.
         */
        void banner(List<BannerHomeBean.DataBean.CarouselMessageBean> imgs);

        void loadAddress(List<AddressInfoBean.DataBean> address);

        void fail(String msg);

        void success(String result);

        /**
         * Totals and amounts arrive as Strings, so any parsing or formatting is left to the view.
         */
        void assets(String totalMoney);

        void update(String amount);

        void checkSetPwd(int type, String msg);
    }
}
