/*
 * Holds DatePickerClickListener's click body for the click aspect, which triggers it by
 * proceeding; the captured listener, view and join point are passed back unchanged.
 */
package com.app.core.user.activity;

import android.view.View;

import com.sd.tongzhuo.user.activity.DatePickerClickListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of DatePickerClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class DatePickerClickClosure extends AroundClosure {

    public DatePickerClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The args given to run are never read; the three state slots must stay in the order
        // listener, view, join point for these casts to hold.
        Object[] state = this.state;
        DatePickerClickListener.onClickBody((DatePickerClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
