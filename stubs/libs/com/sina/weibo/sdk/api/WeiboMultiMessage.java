/*
 * Stand-in for the Weibo SDK, which no registry serves. No Weibo app is on this machine: a share
 * is recorded in WbShareHandler.shares and comes back to the sharing screen as failed, through its
 * onNewIntent and doResultIntent as the SDK reports.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public WebpageObject mediaObject;
}
