package com.pellenex.easypay.ui.baiduface.utils;

import com.pellenex.easypay.ui.baiduface.exception.FaceError;

/**
 * Result of a face-service call, delivered on the main thread by APIService.
 */
public interface OnResultListener<T> {
    void onResult(T result);

    void onError(FaceError error);
}
