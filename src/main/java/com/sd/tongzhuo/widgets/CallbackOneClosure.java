/*
 * Adapts a captured click to AroundClosure so that the click aspect can run the first share
 * callback listener's body later, or not at all.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of DiaryShareBottomFuncDialog$ShareCallbackOneClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class CallbackOneClosure extends AroundClosure {

    public CallbackOneClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State must hold the listener, the View and the JoinPoint in that order, or the casts
        // fail; run's args are ignored and null is returned.
        DiaryShareBottomFuncDialog$ShareCallbackOneClickListener.onClickBody((DiaryShareBottomFuncDialog$ShareCallbackOneClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
