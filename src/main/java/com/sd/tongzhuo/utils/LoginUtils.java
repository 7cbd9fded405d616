/*
 * Decides signed-in state only from whether a non-empty token is stored in the shared preferences.
 */
package com.sd.tongzhuo.utils;

import android.text.TextUtils;

/**
 * A user is signed in when the backend gave a token; a guest has only a local uid.
 */
public class LoginUtils {

    public static boolean isLoggedIn() {
        // A missing key reads as the empty default, so it counts as signed out.
        return !TextUtils.isEmpty(SharedPreUtil.getInstance().getPreferences().getString("token", ""));
    }
}
