/*
 * Keeps the guest click's captured state until the around advice proceeds into
 * GuestClickListener.guestClick.
 */
package com.app.core.aspect;

import android.view.View;

import com.sd.tongzhuo.activities.GuestClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of GuestClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class GuestClickClosure extends AroundClosure {

    public GuestClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots hold listener, View, JoinPoint in order. args is ignored and null is returned.
        GuestClickListener.guestClick((GuestClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
