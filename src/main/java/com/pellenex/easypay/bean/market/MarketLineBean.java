/*
 * Subclass of DataBean that adds no fields or methods of its own.
 */
package com.pellenex.easypay.bean.market;

import com.pellenex.easypay.bean.DataBean;

public class MarketLineBean extends DataBean {
}
