/*
 * Popup window built on CommonPopupWindow whose view and event setup hooks are both left empty.
 */
package com.sd.tongzhuo.live.ui;

import android.content.Context;

public class RequestMicPopWindow extends CommonPopupWindow {
    public RequestMicPopWindow(Context context, int layoutResId, int width, int height) {
        super(context, layoutResId, width, height);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }
}
