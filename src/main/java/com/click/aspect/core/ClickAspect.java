/*
 * Guards click handlers against repeats by remembering, per clicked object, when a click was last
 * let through, and proceeding only when enough time has passed. One shared instance holds that
 * memory for the whole app.
 */
package com.click.aspect.core;

import android.os.SystemClock;
import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The app's click aspect. Every click listener hands its body to {@link #aroundClick} as a closure;
 * a second click on the same view within {@link #MIN_CLICK_INTERVAL} ms is dropped, any other runs
 * the body.
 */
public class ClickAspect {

    public static final long MIN_CLICK_INTERVAL = 500;

    private static final ClickAspect INSTANCE = new ClickAspect();

    /**
     * Weak keys let views that no longer exist drop out of the map without an explicit removal.
     */
    private final Map<Object, Long> lastClickTimes = new WeakHashMap<>();

    public static ClickAspect aspectOf() {
        return INSTANCE;
    }

    public void aroundClick(ProceedingJoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        // The key is the first argument when it is a View, otherwise the join point's target.
        Object clicked = args.length > 0 && args[0] instanceof View ? args[0] : joinPoint.getTarget();
        long now = SystemClock.uptimeMillis();
        Long last = lastClickTimes.get(clicked);
        // For example, a click let through at 1000 and a second one at 1400 differ by 400, under
        // 500, so the second is dropped and 1000 stays stored; a click at 1500 runs.
        if (last != null && now - last < MIN_CLICK_INTERVAL) {
            return;
        }
        // The time is stored before proceeding, so a click that arrives while the body runs is
        // already measured against it.
        lastClickTimes.put(clicked, now);
        try {
            joinPoint.proceed();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
