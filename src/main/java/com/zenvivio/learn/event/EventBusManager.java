/*
 * Wraps one process-wide EventBus, created eagerly with the class, behind register, unregister and
 * post.
 */
package com.zenvivio.learn.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one EventBus, built on the precomputed EventBusIndex.
 */
public class EventBusManager {

    private static final EventBusManager INSTANCE = new EventBusManager();

    /**
     * The index lets the bus find subscriber methods without reflection when a subscriber
     * registers.
     */
    private final EventBus mBus = EventBus.builder().addIndex(new EventBusIndex()).build();

    public static EventBusManager getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        // EventBus throws when an object registers twice, so an already registered subscriber is
        // skipped; unRegister guards the same way.
        if (!mBus.isRegistered(subscriber)) {
            mBus.register(subscriber);
        }
    }

    public void unRegister(Object subscriber) {
        if (mBus.isRegistered(subscriber)) {
            mBus.unregister(subscriber);
        }
    }

    public void post(Object event) {
        mBus.post(event);
    }
}
