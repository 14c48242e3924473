/*
 * Status envelope shared by the response classes, exposing the server's Code, Message and
 * IsSuccess through the IResponse accessors.
 */
package com.zenvivio.learn.net.model;

import com.zenvivio.learn.base.http.model.IResponse;

public class BaseResponse implements BaseObject, IResponse {

    public int Code = 0;
    public String Message;
    public boolean IsSuccess;
    public CommonObject common;

    @Override
    public boolean isSucceeded() {
        // Both checks must hold; because Code starts at 0, a reply with no Code counts as failed
        // even when IsSuccess is true.
        return IsSuccess && Code == 200;
    }

    @Override
    public int getErrorCode() {
        return Code;
    }

    @Override
    public String getErrorMessage() {
        return Message;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "error_code=" + Code +
                ", message='" + Message + '\'' +
                '}';
    }
}
