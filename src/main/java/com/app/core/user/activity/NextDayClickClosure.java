/*
 * Lets the click aspect run NextDayClickListener's click body on proceed, using the listener, view
 * and join point stored at construction.
 */
package com.app.core.user.activity;

import android.view.View;

import com.sd.tongzhuo.user.activity.NextDayClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of NextDayClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class NextDayClickClosure extends AroundClosure {

    public NextDayClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Nothing comes from run's args; state slot 0 is the listener, 1 the clicked view and 2
        // the join point.
        Object[] state = this.state;
        NextDayClickListener.onClickBody((NextDayClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
