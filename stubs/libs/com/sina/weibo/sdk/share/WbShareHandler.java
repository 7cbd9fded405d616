/*
 * Stand-in for the Weibo SDK, which no registry serves. No Weibo app is on this machine: a share
 * is recorded in WbShareHandler.shares and comes back to the sharing screen as failed, through its
 * onNewIntent and doResultIntent as the SDK reports.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.util.ArrayList;
import java.util.List;

public class WbShareHandler {
    static final String RESULT = "_weibo_resp_errcode";
    static final int FAIL = 2;

    public static final List<WeiboMultiMessage> shares = new ArrayList<>();

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return true;
    }

    /**
     * clientOnly is ignored here, where the SDK uses it to choose between the Weibo app and a web
     * share.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        shares.add(message);
        Intent result = new Intent(activity, activity.getClass());
        result.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        result.putExtra(RESULT, FAIL);
        activity.startActivity(result);
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || !intent.hasExtra(RESULT)) {
            return;
        }
        switch (intent.getIntExtra(RESULT, FAIL)) {
            case 0:
                callback.onWbShareSuccess();
                break;
            case 1:
                callback.onWbShareCancel();
                break;
            default:
                callback.onWbShareFail();
                break;
        }
    }
}
