/*
 * Routes every Rx error to onApiError as an ApiException. An ApiException passes through
 * unchanged, and any other throwable is wrapped with code -1 and its toString as the message.
 */
package com.pellenex.easypay.base;

import com.pellenex.easypay.exception.ApiException;

import rx.Subscriber;

/**
 * describe：公用 Subscriber ，对返回的 ApiException 进行处理
 * 自定义 Subscriber ，对返回的结果统一进行过滤处理，减少重复代码
 */

public abstract class BaseSubscriber <T> extends Subscriber<T> {
    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            onApiError((ApiException) e);
        } else {
            ApiException apiException = new ApiException(e,-1);
            apiException.message = e.toString();
            onApiError(apiException);
        }
    }
    protected abstract void onApiError(ApiException e);
}
