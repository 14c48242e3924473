/*
 * Holds one IWXAPI, created on the first getInstance and registered with the app id, and sends
 * sign-in and share requests through it. Sign-in replies arrive elsewhere and are handed to bind,
 * which republishes them on the event bus.
 */
package com.zenvivio.learn.thirdparty.auth;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvivio.learn.R;
import com.zenvivio.learn.base.AppConstant;
import com.zenvivio.learn.event.EventBusManager;
import com.zenvivio.learn.event.WxAuthEvent;
import com.zenvivio.learn.model.WXUserInfoModel;
import com.zenvivio.learn.thirdparty.share.ShareModel;

/**
 * The app's WeChat SDK handle (app id: the setting wechat_app_id): sign-in requests and replies,
 * and sharing web pages. Trading a sign-in code for the user's profile is WeChat's service and is
 * not done here.
 */
public class WeChatHelper {

    private static WeChatHelper sInstance;

    private final IWXAPI mApi;

    private WeChatHelper() {
        String appId = AppConstant.getApp().getString(R.string.wechat_app_id);
        // The true argument asks the SDK to check the WeChat app's signature.
        mApi = WXAPIFactory.createWXAPI(AppConstant.getApp(), appId, true);
        // Registration must come before any sendReq so that WeChat routes replies back to this
        // app.
        mApi.registerApp(appId);
    }

    /**
     * synchronized, so two threads cannot each build a handle.
     */
    public static synchronized WeChatHelper getInstance() {
        if (sInstance == null) {
            sInstance = new WeChatHelper();
        }
        return sInstance;
    }

    public IWXAPI getAPi() {
        return mApi;
    }

    /** Sends the sign-in request; false when the SDK took nothing (no WeChat app). */
    public boolean auth() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state is 'login_' followed by the millisecond clock, and it comes back unchanged in
        // the reply.
        req.state = "login_" + System.currentTimeMillis();
        return mApi.sendReq(req);
    }

    /** A successful sign-in reply: its code and state go out as a WxAuthEvent. */
    public void bind(Activity activity, SendAuth.Resp resp) {
        WXUserInfoModel model = new WXUserInfoModel();
        model.code = resp.code;
        model.state = resp.state;
        model.lang = resp.lang;
        model.country = resp.country;
        EventBusManager.getInstance().post(new WxAuthEvent(model));
    }

    /** Shares a web page with a friend or to the moments; false when the SDK took nothing. */
    public boolean share(ShareModel model, boolean timeline) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = model.url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = model.title;
        message.description = model.description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A time-based transaction tag tells one share request apart from another.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // WXSceneTimeline posts to the moments; WXSceneSession sends to a chat.
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return mApi.sendReq(req);
    }
}
