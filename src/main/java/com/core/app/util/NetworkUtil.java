/*
 * Reports the network as available whenever NetworkManager classifies the current connection as
 * anything other than NetType.NONE.
 */
package com.core.app.util;

import android.content.Context;

import app.shared.base.network.NetworkManager;
import com.sd.tongzhuo.networklib.NetType;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkManager.typeOf(context) != NetType.NONE;
    }
}
