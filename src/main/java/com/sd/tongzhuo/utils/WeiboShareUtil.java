/*
 * Builds a Weibo multi-message with a text part and a web-page card and passes it to the handler
 * the caller already holds.
 */
package com.sd.tongzhuo.utils;

import android.app.Activity;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.util.UUID;

public class WeiboShareUtil {

    public static void shareWebPage(WbShareHandler handler, Activity activity, String title, String description,
                                    String url, byte[] thumbData) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject text = new TextObject();
        // Example: the title "A" and the description "B" give the text "A B".
        text.text = title + " " + description;
        message.textObject = text;
        WebpageObject page = new WebpageObject();
        // A random identifier is made for every shared page.
        page.identify = UUID.randomUUID().toString();
        page.title = title;
        page.description = description;
        page.actionUrl = url;
        // The description doubles as the card's default text.
        page.defaultText = description;
        page.thumbData = thumbData;
        message.mediaObject = page;
        handler.shareMessage(message, false);
    }
}
