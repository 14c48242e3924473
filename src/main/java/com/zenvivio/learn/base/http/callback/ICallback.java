/*
 * The three hooks through which a request's result arrives: onSuccess or onFail, then onFinish.
 */
package com.zenvivio.learn.base.http.callback;

import android.support.annotation.Nullable;

/**
 * Outcome of one request. onFail returns true when it has shown the failure itself.
 */
public interface ICallback<T> {

    void onSuccess(T baseData);

    boolean onFail(int statusCode, @Nullable T failDate, @Nullable Throwable error);

    void onFinish();
}
