/*
 * Wraps a WXUserInfoModel for delivery to LoginActivity.onLoginEvent on the main thread.
 */
package com.zenvivio.learn.event;

import com.zenvivio.learn.model.WXUserInfoModel;

public class WxAuthEvent {

    public WXUserInfoModel wxUserInfoModel;

    public WxAuthEvent(WXUserInfoModel wxUserInfoModel) {
        this.wxUserInfoModel = wxUserInfoModel;
    }
}
