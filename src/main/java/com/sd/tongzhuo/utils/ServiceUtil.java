/*
 * Checks whether a service class is running by scanning the system's running-service list for an
 * entry with the same class name.
 */
package com.sd.tongzhuo.utils;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;

public class ServiceUtil {

    public static boolean isServiceRunning(Context context, Class<? extends Service> service) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Compared by fully qualified class name only; the owning package of the running entry
            // is not checked.
            if (service.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
