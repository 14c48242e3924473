/*
 * Declares the Retrofit calls for signing in: one requests a verification code for a mobile
 * number, and one logs in with form-encoded credentials and returns the LoginResult that
 * LoginManager.setLoginResult stores.
 */
package com.zenvivio.learn.net.api;

import com.zenvivio.learn.net.callback.BeingCallAdapterFactory;
import com.zenvivio.learn.net.model.BaseResponse;
import com.zenvivio.learn.net.response.LoginResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The verification-code argument is sent under the form key "s", not under its Java name.
 */
public interface LoginApis {

    /**
     * 获取验证码
     */
    @POST("sign/GetVerificationCode")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<BaseResponse> getCode(@Field("MobileNumber") String MobileNumber,
                                                         @Field("s") String verificationCode);

    /**
     * 登录
     */

    @POST("sign/Login")
    @FormUrlEncoded
    BeingCallAdapterFactory.ImCall<LoginResult> login(@Field("UserName") String UserName,
                                                       @Field("Password") String Password,
                                                       @Field("LoginType") String LoginType,
                                                       @Field("isAppLogin") String isAppLogin);
}
