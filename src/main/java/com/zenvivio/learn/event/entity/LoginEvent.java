/*
 * Wraps the LoginResult given at construction in a public field for receivers.
 */
package com.zenvivio.learn.event.entity;

import com.zenvivio.learn.net.response.LoginResult;

public class LoginEvent {

    public LoginResult loginResult;

    public LoginEvent(LoginResult loginResult) {
        this.loginResult = loginResult;
    }
}
