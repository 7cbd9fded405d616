/*
 * Subclasses put their click code in onSafeClick; onClick is final, so the time check always runs
 * first.
 */
package com.sd.tongzhuo.listener;

import android.os.SystemClock;
import android.view.View;

import com.click.aspect.core.ClickAspect;

/**
 * A click listener that ignores a second click within the click aspect's interval.
 */
public abstract class SafeClickListener implements View.OnClickListener {
    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        // uptimeMillis is used because changes to the wall clock do not affect it.
        long now = SystemClock.uptimeMillis();
        // A lastClickTime of 0 means there has been no click yet, so the first click always
        // passes. Dropped clicks do not move lastClickTime. Example with an interval of 500:
        // clicks at 1000 and 1300 give one call, and a third click at 1600 passes because it is
        // 600 after 1000.
        if (lastClickTime != 0 && now - lastClickTime < ClickAspect.MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onSafeClick(v);
    }

    public abstract void onSafeClick(View v);
}
