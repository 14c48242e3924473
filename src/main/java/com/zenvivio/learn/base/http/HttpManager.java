/*
 * Tracks calls in a set guarded by the instance lock: a call is added when it starts and removed
 * when it ends, and cancelAll cancels whatever is left.
 */
package com.zenvivio.learn.base.http;

import java.util.HashSet;
import java.util.Set;

import retrofit2.Call;

/**
 * Keeps the calls in flight so that they can all be cancelled at once (on logout).
 */
public class HttpManager {

    private static final HttpManager INSTANCE = new HttpManager();

    private final Set<Call<?>> mCalls = new HashSet<>();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Call<?> call) {
        mCalls.add(call);
    }

    public synchronized void remove(Call<?> call) {
        mCalls.remove(call);
    }

    public synchronized void cancelAll() {
        for (Call<?> call : mCalls) {
            call.cancel();
        }
        // Cleared after cancelling, so the cancelled calls are no longer held.
        mCalls.clear();
    }
}
