/*
 * Carries PreviousDayClickListener's click body to the click aspect, which calls it on proceed
 * with the listener, view and join point saved at construction.
 */
package com.app.core.user.activity;

import android.view.View;

import com.sd.tongzhuo.user.activity.PreviousDayClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of PreviousDayClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class PreviousDayClickClosure extends AroundClosure {

    public PreviousDayClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // run's args go unused; a state array in any order other than listener, view, join point
        // fails these casts.
        Object[] state = this.state;
        PreviousDayClickListener.onClickBody((PreviousDayClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
