/*
 * Presenter contract: attachView binds a view of type V, detachView releases it, and getIView
 * returns it only as the base IView type.
 */
package com.pellenex.easypay.base.impl;

public interface IPresenter<V extends IView> {
    void attachView(V v);
    void detachView();
    IView getIView();
}
