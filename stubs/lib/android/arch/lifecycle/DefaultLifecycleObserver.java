/*
 * STAND-IN for android.arch.lifecycle.DefaultLifecycleObserver (lifecycle common-java8, not served
 * at 1.x): a FullLifecycleObserver whose callbacks do nothing unless overridden, so that
 * Lifecycle.addObserver delivers them through lifecycle-common's FullLifecycleObserverAdapter.
 */
package android.arch.lifecycle;

import android.support.annotation.NonNull;

public interface DefaultLifecycleObserver extends FullLifecycleObserver {

    @Override
    default void onCreate(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onStart(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onResume(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onPause(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onStop(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onDestroy(@NonNull LifecycleOwner owner) {
    }
}
