/*
 * Wraps a PopupWindow around a layout inflated without a parent and sized by the caller. The popup
 * is exposed both through getPopup and through DialogHolder's getDialog, and callers read the
 * content view to fill or wire it.
 */
package com.core.app.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.app.common.util.DialogHolder;

import app.core.common.ui.popup.adapter.PopupItemAdapter;

/**
 * A popup of a layout, shown below an anchor; tapping outside closes it.
 */
public class CommonPopupWindow implements DialogHolder {
    private PopupWindow popup;
    private final View contentView;

    public CommonPopupWindow(Context context, int layoutRes, int width, int height) {
        contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        // Focusable is true, so the popup takes touches and key events while it is shown.
        popup = new PopupWindow(contentView, width, height, true);
        popup.setOutsideTouchable(true);
        // A transparent background is set alongside outside-touchable; on older platform versions,
        // outside taps dismiss a popup only when it has a background.
        popup.setBackgroundDrawable(new ColorDrawable(0));
    }

    public View getContentView() {
        return contentView;
    }

    public void showAsDropDown(View anchor, PopupItemAdapter position, int xOffset, int yOffset) {
        // Gravity comes from the PopupItemAdapter argument's gravity field; offsets are in pixels.
        popup.showAsDropDown(anchor, xOffset, yOffset, position.gravity);
    }

    public PopupWindow getPopup() {
        return popup;
    }

    public void setPopup(PopupWindow popup) {
        // Replacing the popup changes what getPopup and getDialog return, but the content view
        // stays the one inflated here.
        this.popup = popup;
    }

    @Override
    public PopupWindow getDialog() {
        return popup;
    }
}
