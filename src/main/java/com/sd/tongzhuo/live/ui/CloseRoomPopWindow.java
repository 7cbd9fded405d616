/*
 * Popup window that only hands its layout resource and size to CommonPopupWindow and leaves both
 * setup hooks empty.
 */
package com.sd.tongzhuo.live.ui;

import android.content.Context;

public class CloseRoomPopWindow extends CommonPopupWindow {


    public CloseRoomPopWindow(Context context, int layoutResId, int width, int height) {
        super(context, layoutResId, width, height);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

}
