/*
 * Stand-in for PictureSelector 2.x, which no registry serves: the picker is its own screen
 * (PictureSelectorActivity) that hands back a picture it makes, as a user would pick one.
 */
package com.luck.picture.lib.tools;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
