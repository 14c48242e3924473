/*
 * Response envelope that adds a typed Data payload to the shared status fields.
 */
package com.zenvivio.learn.net.model;

public class BaseDataResponse<T> extends BaseResponse{

    public T Data;
}
