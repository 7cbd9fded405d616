/*
 * Opened by WeChat with a result. onCreate passes the intent to the SDK, which calls onReq or
 * onResp, and then finishes at once so nothing is shown. Only a granted sign-in has an effect: its
 * code is stored in preferences and a WECHAT_LOGIN event is posted.
 */
package com.sd.tongzhuo.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.utils.SharedPreUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's entry point into the app: a granted sign-in is kept and announced as WECHAT_LOGIN.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, getString(R.string.wechat_app_id)).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Denied or cancelled sign-ins and other response types are dropped without an event.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Stored before the event is posted, so a subscriber can read the code straight away;
            // apply updates memory at once and writes to disk later.
            SharedPreUtil.getInstance().getPreferences().edit().putString("wechatCode", ((SendAuth.Resp) resp).code).apply();
            EventBus.getDefault().post(new MessageEvent(MessageEvent.WECHAT_LOGIN));
        }
    }
}
