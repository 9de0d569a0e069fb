/*
 * Declares the calls between the add-currency screen and its presenter: a request to load every
 * coin type, and the view callbacks for loading, errors, the loaded data and a removed coin.
 */
package com.pellenex.easypay.ui.wallet.addCurrency;

import com.pellenex.easypay.bean.CurrAllBean;

public class AddCurrencyContract {

    public interface Presenter {
        public void getAllCoinType() ;

    }

    public interface View {
        public void showLoading();
        public void hideLoading();

        public void errorCode(String errMsg);
        public void setAllCoinType(CurrAllBean.DataBean bean) ;

        public void updateCoinType(boolean isAdded) ;

    }
}
