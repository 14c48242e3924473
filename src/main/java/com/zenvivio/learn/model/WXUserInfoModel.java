/*
 * Data holder that WeChatHelper.bind fills from a SendAuth.Resp and sends out inside a
 * WxAuthEvent.
 */
package com.zenvivio.learn.model;

import com.zenvivio.learn.net.model.BaseObject;

/**
 * What a WeChat sign-in reply carries: the code to trade for the user's profile, and the state the
 * request was sent with.
 */
public class WXUserInfoModel implements BaseObject {
    public String code;
    public String state;
    public String lang;
    public String country;
}
