/*
 * Builds QQ share bundles and hands them to a Tencent instance created from the app id string
 * resource. Web-page shares use the default type with a title, a summary and a target link;
 * picture shares use the image type with a local file path. The Qzone variants build the same
 * bundle, add the flag that opens Qzone automatically, and still go through shareToQQ. Results
 * come back through the caller's IUiListener.
 */
package com.sd.tongzhuo.utils;

import android.app.Activity;
import android.os.Bundle;

import com.sd.tongzhuo.R;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * Shares to QQ and Qzone: a web page (title, summary, link) or a picture saved on the device.
 */
public class ShareUtil {

    /**
     * A new instance is requested on every share; it is given the application context rather than
     * the activity.
     */
    private static Tencent tencent(Activity activity) {
        return Tencent.createInstance(activity.getString(R.string.qq_app_id), activity.getApplicationContext());
    }

    /**
     * The default share type is used for a link card; the target URL is the page opened when the
     * card is tapped.
     */
    private static Bundle webPage(String title, String summary, String url) {
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        return params;
    }

    /**
     * Image shares carry only the local path: no title, summary or link is sent.
     */
    private static Bundle picture(String imagePath) {
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imagePath);
        return params;
    }

    public static void shareToQQ(Activity activity, String title, String summary, String url, IUiListener listener) {
        tencent(activity).shareToQQ(activity, webPage(title, summary, url), listener);
    }

    public static void shareToQzone(Activity activity, String title, String summary, String url, IUiListener listener) {
        Bundle params = webPage(title, summary, url);
        // This extra flag is the only difference from the web-page shareToQQ.
        params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
        tencent(activity).shareToQQ(activity, params, listener);
    }

    public static void shareToQQ(Activity activity, String imagePath, IUiListener listener) {
        tencent(activity).shareToQQ(activity, picture(imagePath), listener);
    }

    public static void shareToQzone(Activity activity, String imagePath, IUiListener listener) {
        Bundle params = picture(imagePath);
        // This extra flag is the only difference from the picture shareToQQ.
        params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
        tencent(activity).shareToQQ(activity, params, listener);
    }
}
