/*
 * Stand-in for the WeChat SDK (libammsdk). No WeChat app is on this machine, so the stand-in plays
 * its part: a sign-in request is granted for the stand-in's account and handed to the app's
 * wxapi.WXEntryActivity, as WeChat would; a payment is answered unpaid (ERR_COMM) through
 * wxapi.WXPayEntryActivity; a share is reported as not sent. Every request is recorded in
 * sentRequests.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class WXAPIFactory {

    /** The WeChat account that grants sign-ins on this device. */
    public static String account = UUID.randomUUID().toString();

    public static final List<BaseReq> sentRequests = new ArrayList<>();

    private static int authCount;

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                // This is always true here, whatever is installed, where the SDK checks the device
                // for the WeChat app.
                return true;
            }

            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                sentRequests.add(req);
                if (req instanceof PayReq) {
                    Intent intent = new Intent();
                    intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("_wxapi_command_type", 5);
                    intent.putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_COMM);
                    intent.putExtra("_wxapi_payresp_prepayid", ((PayReq) req).prepayId);
                    context.startActivity(intent);
                    return true;
                }
                // Shares and other requests return false at once and no answer reaches an entry
                // activity, where WeChat would answer a share through WXEntryActivity.
                if (!(req instanceof SendAuth.Req)) {
                    return false;
                }
                Intent intent = new Intent();
                intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("_wxapi_command_type", 1);
                intent.putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_OK);
                // The code is the account followed by a count kept for the whole process, as in
                // "<account>:1" for the first sign-in and "<account>:2" for the next, not a grant
                // code issued by WeChat.
                intent.putExtra("_wxapi_sendauth_resp_token", account + ":" + (++authCount));
                intent.putExtra("_wxapi_sendauth_resp_state", ((SendAuth.Req) req).state);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                int command = intent == null ? 0 : intent.getIntExtra("_wxapi_command_type", 0);
                if (command == 5) {
                    PayResp resp = new PayResp();
                    resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_COMM);
                    resp.prepayId = intent.getStringExtra("_wxapi_payresp_prepayid");
                    handler.onResp(resp);
                    return true;
                }
                // Only pay (5) and sign-in (1) answers are read here, and any other command type
                // returns false, unlike the SDK, which also hands share answers to the handler.
                if (command != 1) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_COMM);
                resp.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
                resp.state = intent.getStringExtra("_wxapi_sendauth_resp_state");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
