/*
 * Completion is ignored, and an API error ends in a log line plus a toast with its message; a
 * subclass that overrides onApiError keeps both only by calling super.
 */
package com.pellenex.easypay.subscriber;

import android.content.Context;

import com.pellenex.easypay.App;
import com.pellenex.easypay.base.BaseSubscriber;
import com.pellenex.easypay.exception.ApiException;
import com.pellenex.easypay.util.L;

/**
 * describe：公用 Subscriber，请求结束不做处理，错误统一记录日志并提示
 * 子类只需实现 onNext，需要时覆盖 onApiError 并调用 super
 */
public abstract class CommonSubscriber<T> extends BaseSubscriber<T> {

    private static final String TAG = "CommonSubscriber";

    private Context context;

    public CommonSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    protected void onApiError(ApiException e) {
        // The log keeps the numeric code, which the toast below leaves out.
        L.e(TAG, "code:" + e.code + "   message:" + e.message);
        App.getInstance().toast(e.message);
    }
}
