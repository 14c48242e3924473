/*
 * Each postDelayed wraps the runnable in a wrapper that reaches it only through a WeakReference
 * and posts that wrapper on a main-looper Handler; the WeakHashMap links the runnable to its
 * wrapper so removeCallbacks can take off what was really queued.
 */
package com.zenvivio.learn.ui.widget.banner;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Posts runnables to the main thread holding them only weakly, so a queued runnable does not keep
 * its owner (the banner) alive; the owner keeps its runnable.
 */
public class WeakHandler {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Keys are held weakly and the wrapper holds its runnable only through the WeakReference, so
     * an entry vanishes once its runnable is collected.
     */
    private final Map<Runnable, Runnable> mPosted = new WeakHashMap<>();

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        WeakReference<Runnable> ref = new WeakReference<>(runnable);
        Runnable wrapper = () -> {
            Runnable target = ref.get();
            // If the runnable was collected before the delay ran out, the wrapper does nothing.
            if (target != null) {
                target.run();
            }
        };
        mPosted.put(runnable, wrapper);
        return mHandler.postDelayed(wrapper, delayMillis);
    }

    public void removeCallbacks(Runnable runnable) {
        Runnable wrapper = mPosted.remove(runnable);
        // A runnable that was never posted, or was already removed, finds no wrapper, and nothing
        // happens.
        if (wrapper != null) {
            mHandler.removeCallbacks(wrapper);
        }
    }
}
