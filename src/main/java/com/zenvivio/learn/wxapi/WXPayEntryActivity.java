/*
 * WeChat delivers its reply by starting this activity: onCreate gives the intent to the shared
 * API's handleIntent, which calls onReq or onResp on this object. The activity shows nothing and
 * always finishes, at once when the intent is not handled and otherwise after the reply.
 */
package com.zenvivio.learn.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zenvivio.learn.event.EventBusManager;
import com.zenvivio.learn.event.entity.PaySuccessEvent;
import com.zenvivio.learn.thirdparty.auth.WeChatHelper;

/**
 * WeChat's reply to a payment (the SDK's fixed name): a successful pay reply posts PaySuccessEvent.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WeChatHelper.getInstance().getAPi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a pay reply with ERR_OK posts the event; a cancelled or failed payment just closes
        // the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBusManager.getInstance().post(new PaySuccessEvent("wechat"));
        }
        finish();
    }
}
