/*
 * Empty marker interface for the views an IPresenter can be bound to.
 */
package com.pellenex.easypay.base.impl;

public interface IView {
}
