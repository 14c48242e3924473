/*
 * Retrofit asks this factory about each interface method. For an ImCall return type, it wraps the
 * raw Call. ImCall.enqueue then registers the call with HttpManager, runs it asynchronously, and
 * hands the code, body or error to the callback through a Handler on the main Looper.
 */
package com.zenvivio.learn.net.callback;

import android.arch.lifecycle.Lifecycle;
import android.os.Handler;
import android.os.Looper;

import com.zenvivio.learn.base.http.HttpManager;
import com.zenvivio.learn.base.http.callback.ResponseCallbackImpl;
import com.zenvivio.learn.base.http.model.IResponse;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets the Retrofit interfaces return ImCall: a call whose reply reaches a ResponseCallbackImpl
 * on the main thread.
 */
public class BeingCallAdapterFactory extends CallAdapter.Factory {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit to try the next registered adapter factory for any other
        // return type.
        if (getRawType(returnType) != ImCall.class) {
            return null;
        }
        // For ImCall<LoginResult> this yields LoginResult, the type the body is parsed into. A raw
        // ImCall with no type argument fails this cast.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<IResponse, ImCall<IResponse>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public ImCall<IResponse> adapt(Call<IResponse> call) {
                return new ImCall<>(call);
            }
        };
    }

    public static final class ImCall<T extends IResponse> {

        private final Call<T> mCall;

        ImCall(Call<T> call) {
            mCall = call;
        }

        public void enqueue(ResponseCallbackImpl<T> callback) {
            enqueue(callback, null);
        }

        /** Nothing is delivered once the call is cancelled (HttpManager.cancelAll) or the lifecycle destroyed. */
        public void enqueue(ResponseCallbackImpl<T> callback, Lifecycle lifecycle) {
            // Registered so that HttpManager can cancel it along with others; deliver removes it
            // again.
            HttpManager.getInstance().add(mCall);
            mCall.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, Response<T> response) {
                    // A non-2xx reply still reaches the callback, with its code, a null body and
                    // an IOException such as 'HTTP 500'.
                    deliver(callback, lifecycle, response.code(), response.body(),
                            response.isSuccessful() ? null : new IOException("HTTP " + response.code()));
                }

                @Override
                public void onFailure(Call<T> call, Throwable t) {
                    // A failure caused by cancelling is dropped here instead of being reported as
                    // an error.
                    if (!call.isCanceled()) {
                        deliver(callback, lifecycle, 0, null, t);
                    }
                }
            });
        }

        private void deliver(ResponseCallbackImpl<T> callback, Lifecycle lifecycle, int code, T body, Throwable error) {
            HttpManager.getInstance().remove(mCall);
            // The Handler bound to the main Looper runs the callback on the main thread, whatever
            // thread Retrofit calls back on.
            MAIN.post(() -> {
                // Checked again when the posted task runs, because the call can be cancelled, or
                // the lifecycle destroyed, between the network reply and this moment.
                if (!mCall.isCanceled() && (lifecycle == null || lifecycle.getCurrentState() != Lifecycle.State.DESTROYED)) {
                    callback.deliver(code, body, error);
                }
            });
        }

        public void cancel() {
            mCall.cancel();
        }
    }
}
