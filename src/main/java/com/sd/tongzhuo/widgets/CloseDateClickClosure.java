/*
 * Adapts a captured close click to AroundClosure so that the click aspect can run the listener's
 * body later, or not at all.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of ChooseRangeDateDialog$CloseClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class CloseDateClickClosure extends AroundClosure {

    public CloseDateClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State must hold the listener, the View and the JoinPoint in that order, or the casts
        // fail; run's args are ignored and null is returned.
        ChooseRangeDateDialog$CloseClickListener.handleClick((ChooseRangeDateDialog$CloseClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
