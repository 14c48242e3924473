/*
 * Carries no data; only its type marks a logout.
 */
package com.zenvivio.learn.event.entity;

public class LogoutEvent {

    public LogoutEvent() {
    }
}
