/*
 * Opened by WeChat after a payment: the intent goes to the SDK's handler, and the activity
 * finishes at once. Every payment response, whether it succeeded or not, is posted as a
 * WECHAT_PAY_NOTIFY event carrying WeChat's error code. Subscribers tell the outcome from that
 * code.
 */
package com.sd.tongzhuo.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's payment result: announced as WECHAT_PAY_NOTIFY with WeChat's error code.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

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
        if (resp instanceof PayResp) {
            // Success is BaseResp.ErrCode.ERR_OK; cancels and failures are posted too.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.WECHAT_PAY_NOTIFY, resp.errCode));
        }
    }
}
