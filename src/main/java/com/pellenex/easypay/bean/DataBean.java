package com.pellenex.easypay.bean;

/**
 * Base of the reply beans that are handed on as one type and told apart with instanceof.
 */
public class DataBean extends BaseBean {
}
