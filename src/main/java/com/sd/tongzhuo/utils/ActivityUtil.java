/*
 * Helper that tells whether a context can still be used for work on the screen.
 */
package com.sd.tongzhuo.utils;

import android.app.Activity;
import android.content.Context;

public class ActivityUtil {

    /** False once the screen behind the context is finishing or destroyed (late answers skip it). */
    public static boolean isAvailable(Context context) {
        // An Activity counts only while it is neither finishing nor destroyed; any other context
        // counts when non-null, so null gives false.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
