/*
 * Stand-in for the JPush SDK's service base (cn.jpush.android.service), which no registry serves:
 * the push service the SDK would bind to; nothing is pushed, so it serves no binding.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
