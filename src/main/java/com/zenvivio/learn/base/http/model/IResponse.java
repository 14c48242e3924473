/*
 * Lets ResponseCallbackImpl judge any reply type the same way.
 */
package com.zenvivio.learn.base.http.model;

/**
 * A server reply that says whether it succeeded and, if not, why.
 */
public interface IResponse {

    boolean isSucceeded();

    int getErrorCode();

    String getErrorMessage();
}
