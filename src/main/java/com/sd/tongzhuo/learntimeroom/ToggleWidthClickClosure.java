/*
 * The state array must hold the listener, the clicked View and the JoinPoint in slots 0, 1 and 2,
 * because run casts each slot to that type and calls the static toggleWidthPanel with them.
 */
package com.sd.tongzhuo.learntimeroom;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of ToggleWidthClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class ToggleWidthClickClosure extends AroundClosure {

    public ToggleWidthClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args given to run are ignored, so only the state captured at construction is used,
        // and the result is always null.
        ToggleWidthClickListener.toggleWidthPanel((ToggleWidthClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
