/*
 * Base callback whose final deliver method routes every reply through the same steps in the same
 * order.
 */
package com.zenvivio.learn.base.http.callback;

import android.support.annotation.Nullable;

import com.zenvivio.learn.base.http.model.IResponse;
import com.zenvivio.learn.event.EventBusManager;
import com.zenvivio.learn.event.NeedLoginEvent;
import com.zenvivio.learn.utils.ToastUtils;

/**
 * Delivers a reply on the main thread: a reply with isSucceeded() goes to onSuccess; anything else,
 * a network error included, to onFail, and when onFail returns false the reply's Message (or a
 * network-error text) is toasted. onFinish follows either. A reply saying the login is gone
 * (CODE_NEED_LOGIN) also posts NeedLoginEvent.
 */
public abstract class ResponseCallbackImpl<T extends IResponse> implements ICallback<T> {

    /** The server's code for a request whose user is unknown or logged out. */
    public static final int CODE_NEED_LOGIN = 401;

    static final String NETWORK_ERROR = "网络连接失败，请稍后重试";

    public final void deliver(int statusCode, @Nullable T body, @Nullable Throwable error) {
        try {
            // Only body decides the path; statusCode and error are passed through to onFail
            // unchanged.
            if (body != null && body.isSucceeded()) {
                onSuccess(body);
                return;
            }
            // Posted before onFail runs, so NeedLoginEvent goes out even when the subclass shows
            // the failure itself.
            if (body != null && body.getErrorCode() == CODE_NEED_LOGIN) {
                EventBusManager.getInstance().post(new NeedLoginEvent());
            }
            if (!onFail(statusCode, body, error)) {
                ToastUtils.showToast(body != null ? body.getErrorMessage() : NETWORK_ERROR);
            }
        } finally {
            // Placed in finally, so onFinish runs after success, after failure and also when
            // onSuccess or onFail throws.
            onFinish();
        }
    }

    @Override
    public void onFinish() {
    }
}
