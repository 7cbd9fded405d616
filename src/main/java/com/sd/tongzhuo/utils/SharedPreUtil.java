package com.sd.tongzhuo.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreUtil {

    private static SharedPreUtil sharedPreUtil;
    private SharedPreferences sharedPreferences;

    /**
     * The constructor is public, so callers can bypass the shared instance. Every instance reads
     * the same private "userInfo" preferences file.
     */
    public SharedPreUtil(Context context){
        sharedPreferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call creates the instance, so later contexts are ignored. This must run
     * before getInstance, which returns null until then.
     */
    public static synchronized void initSharedPreference(Context context) {
        if (sharedPreUtil == null) {
            sharedPreUtil = new SharedPreUtil(context);
        }
    }

    public static synchronized SharedPreUtil getInstance() {
        return sharedPreUtil;
    }

    public SharedPreferences getPreferences(){
        return sharedPreferences;
    }
}
