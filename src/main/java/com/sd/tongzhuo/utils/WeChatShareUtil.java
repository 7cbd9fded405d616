/*
 * Wraps a bitmap and its thumbnail bytes in a WeChat image message and sends it through a WXAPI
 * created from the app id resource.
 */
package com.sd.tongzhuo.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.sd.tongzhuo.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.UUID;

public class WeChatShareUtil {

    /** Shares a picture to a WeChat chat (scene 1) or the timeline (2). */
    public static void shareImage(Context context, Bitmap bitmap, byte[] thumbData, int scene) {
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        message.thumbData = thumbData;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Each request gets a fresh random transaction id.
        req.transaction = UUID.randomUUID().toString();
        req.message = message;
        // Any scene other than 1 goes to the timeline, not just 2.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        WXAPIFactory.createWXAPI(context, context.getString(R.string.wechat_app_id)).sendReq(req);
    }
}
