/*
 * Data-free signal, handled by HomeActivity.needLogin on the main thread.
 */
package com.zenvivio.learn.event;

public class NeedLoginEvent {

    public NeedLoginEvent() {
    }
}
