/*
 * Runs ZanListClickListener.openZanList with the stored listener, view and join point once
 * ClickAspect proceeds; run's own args are not used, and the array order must match the casts.
 */
package com.sd.tongzhuo.diary.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of ZanListClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class ZanListClickClosure extends AroundClosure {

    public ZanListClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ZanListClickListener.openZanList((ZanListClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
