/*
 * Defers a date click: once the advice proceeds, run passes the stored state to
 * DateClickListener.showMonthPicker.
 */
package com.app.common.user.closure;

import android.view.View;

import com.sd.tongzhuo.user.activity.DateClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of DateClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class LearnDurationMonthClosure extends AroundClosure {

    public LearnDurationMonthClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Casts slots 0 to 2 as listener, View, JoinPoint. The run args are unused, and null is
        // the result.
        DateClickListener.showMonthPicker((DateClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
