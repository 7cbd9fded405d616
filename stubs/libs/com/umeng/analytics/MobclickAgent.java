/*
 * Stand-in for Umeng analytics, which no registry serves: it records each call in events and
 * sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    public static final List<String> events = new ArrayList<>();

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    /**
     * These lifecycle and page calls record nothing here, unlike onEvent, where the library tracks
     * sessions and pages.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
