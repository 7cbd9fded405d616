/*
 * Copies the backend's order fields into a PayReq and sends it through the WeChat API, using the
 * app id from resources. The call returns without waiting for the payment.
 */
package common.app.base.util;

import android.app.Activity;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.user.bean.WechatPayOrderInfo;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Hands the backend's WeChat order to WeChat; the result comes back to wxapi.WXPayEntryActivity.
 */
public class WechatPayUtil {

    public static void pay(Activity activity, WechatPayOrderInfo order) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, activity.getString(R.string.wechat_app_id));
        PayReq req = new PayReq();
        req.appId = order.getAppId();
        req.partnerId = order.getPartnerId();
        req.prepayId = order.getPrepayId();
        req.packageValue = order.getPackageValue();
        req.nonceStr = order.getNonceStr();
        req.timeStamp = order.getTimeStamp();
        // The sign covers the values above, so each one must be passed exactly as the backend gave
        // it.
        req.sign = order.getSign();
        api.sendReq(req);
    }
}
