/*
 * Chooses layout parameters for image slots from the screen width and the image count: null for
 * zero images, otherwise a share of the display width.
 */
package com.sd.tongzhuo.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

public class VideoUtil {

    public static LinearLayout.LayoutParams getImageParams(Context context, int imageCount) {
        if (imageCount == 0) {
            return null;
        } else {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();

            int w_screen = dm.widthPixels;

            LinearLayout.LayoutParams layoutParams;

            if (imageCount == 1 || imageCount == 2) {
                // -1 is MATCH_PARENT height; one or two images get half the width and three get a
                // third, e.g. 360 px each on a 1080 px screen.
                layoutParams = new LinearLayout.LayoutParams(w_screen / 2, -1);
            } else if (imageCount == 3) {
                layoutParams = new LinearLayout.LayoutParams(w_screen / 3, -1);
            } else {
                // Four or more images get half width at a fixed 105 dp height.
                layoutParams = new LinearLayout.LayoutParams(w_screen / 2, DensityUtil.dp2px(context, 105.0F));
            }
            return layoutParams;
        }
    }

}
