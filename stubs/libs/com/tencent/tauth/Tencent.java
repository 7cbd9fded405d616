/*
 * Stand-in for the Tencent (QQ) Open SDK, which no registry serves. No QQ app is on this machine:
 * a share is recorded in Tencent.shares and reported to the listener as not sent.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Tencent {

    public static final List<Bundle> shares = new ArrayList<>();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        report(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        report(params, listener);
    }

    private static void report(Bundle params, IUiListener listener) {
        shares.add(params);
        if (listener != null) {
            listener.onError(new UiError(-6, "QQ未安装", null));
        }
    }

    /**
     * This always returns false, and handleResultData does nothing, because listeners are answered
     * at once here; the SDK delivers results through these calls.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static void handleResultData(Intent data, IUiListener listener) {
    }
}
