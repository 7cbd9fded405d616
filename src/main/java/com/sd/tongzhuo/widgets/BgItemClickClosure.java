/*
 * Adapts a captured item click to AroundClosure so that the click aspect can run the item
 * listener's body later, or not at all.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of ChooseLearnTimeBgDialog$BgAdapter$BgItemClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class BgItemClickClosure extends AroundClosure {

    public BgItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State must hold the listener, the clicked View and the JoinPoint in that order, or the
        // casts fail; run's own args are ignored and it always returns null.
        ChooseLearnTimeBgDialog$BgAdapter$BgItemClickListener.handleClick((ChooseLearnTimeBgDialog$BgAdapter$BgItemClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
