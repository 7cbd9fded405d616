/*
 * Stand-in for the Tencent (QQ) Open SDK, which no registry serves. No QQ app is on this machine:
 * a share is recorded in Tencent.shares and reported to the listener as not sent.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
