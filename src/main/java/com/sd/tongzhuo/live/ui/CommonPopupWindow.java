/*
 * All setup happens in the constructor, which ends by calling initView and then initEvent.
 */
package com.sd.tongzhuo.live.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup of a layout at a given size that can be dismissed by a touch outside; subclasses find
 * their views in initView and set their listeners in initEvent.
 */
public abstract class CommonPopupWindow extends PopupWindow {

    protected final Context context;
    protected final View contentView;

    public CommonPopupWindow(Context context, int layoutResId, int width, int height) {
        super(width, height);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(layoutResId, null, false);
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background is set because PopupWindow needs one for outside touches to
        // dismiss it on older platform versions.
        setBackgroundDrawable(new ColorDrawable(0));
        // These run inside the base constructor, before a subclass's own fields are assigned, so
        // they may use context and contentView but not fields the subclass sets in its
        // constructor.
        initView();
        initEvent();
    }

    protected abstract void initView();

    protected abstract void initEvent();
}
