/*
 * Receives callbacks from the WeChat SDK when the WeChat app returns to this app. onCreate hands
 * the launching intent to the shared API so that onResp runs. Only authorization responses act:
 * denial or cancel posts an empty LoginEvent, and success passes the response to the helper's
 * bind. The activity then closes.
 */
package com.zenvivio.learn.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.zenvivio.learn.base.log.NHLog;
import com.zenvivio.learn.event.EventBusManager;
import com.zenvivio.learn.event.entity.LoginEvent;
import com.zenvivio.learn.thirdparty.auth.WeChatHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses the API instance held by the helper singleton rather than creating a new one.
        api = WeChatHelper.getInstance().getAPi();

        // Dispatches the intent's payload to onReq or onResp on this handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    /**
     * 微信登陆服务器返回
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            NHLog.tag("lqw").d("onResp, errorCode: " + resp.errCode + ",code: " + resp.hashCode() + ",transaction: " + resp.transaction);
        }
        // Error codes other than these three take no action and fall through to finish.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED: // 拒绝授权
            case BaseResp.ErrCode.ERR_USER_CANCEL: // 用户取消
                if (resp instanceof SendAuth.Resp) {
                    // A LoginEvent with null tells subscribers the WeChat login ended without
                    // authorization.
                    EventBusManager.getInstance().post(new LoginEvent(null));
                }
                break;
            case BaseResp.ErrCode.ERR_OK: // 成功
                if (resp instanceof SendAuth.Resp) {
                    WeChatHelper.getInstance().bind(this, (SendAuth.Resp) resp);
                }
                break;
        }

        // Runs for every response so this invisible entry screen never stays open.
        finish();
    }
}
