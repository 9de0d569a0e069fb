/*
 * Empty marker interface; model types implement it, but it declares no methods.
 */
package com.pellenex.easypay.base.impl;

public interface IModel {
}
