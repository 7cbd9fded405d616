/*
 * Defers FinishActivityListener.finishActivity until the click aspect invokes run, using the
 * arguments saved as state when the closure was built.
 */
package com.sd.tongzhuo.group.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of FinishActivityListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class FinishActivityClosure extends AroundClosure {

    public FinishActivityClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The args of run are ignored; state[0..2] must be listener, View, JoinPoint.
        FinishActivityListener.finishActivity((FinishActivityListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
