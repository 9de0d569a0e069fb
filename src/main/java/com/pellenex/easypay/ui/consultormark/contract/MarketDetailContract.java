/*
 * Pairs the view's loading, success and failure callbacks with the presenter request that fetches
 * market information for one coin.
 */
package com.pellenex.easypay.ui.consultormark.contract;

public class MarketDetailContract {

  public interface View {

    void showLoading();   // 显示加载进度条

    void hideLoading();   // 隐藏加载进度条

    void success(Object data);    // 成功方式

    void fail(String msg);        // 失败方式

  }

  public interface Presenter {

    void getMarketInfomationbycoin(String coin);        // 数据请求

  }
}
