package com.sd.tongzhuo.live.ui;

import android.content.Context;

public class CloseRoomPopWindow extends CommonPopupWindow {


    public CloseRoomPopWindow(Context context, int width, int height, int animRes) {
        super(context, width, height, animRes);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

}
