/*
 * Applied to a request observable through compose; it adds scheduling and error mapping without
 * changing the emitted values.
 */
package com.pellenex.easypay.transformer;

import com.pellenex.easypay.exception.ExceptionEngine;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * describe：请求在 io 线程执行，结果回到主线程；错误统一转换为 ApiException
 */
public class CommonTransformer<T> implements Observable.Transformer<T, T> {

    @Override
    public Observable<T> call(Observable<T> tObservable) {
        // onErrorResumeNext sits before observeOn, so mapped errors reach the subscriber on the
        // main thread just like values; ExceptionEngine decides what each throwable becomes.
        return tObservable.subscribeOn(Schedulers.io())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends T>>() {
                    @Override
                    public Observable<? extends T> call(Throwable throwable) {
                        return Observable.error(ExceptionEngine.handleException(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
