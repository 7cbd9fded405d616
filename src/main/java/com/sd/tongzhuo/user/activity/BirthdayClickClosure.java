/*
 * AspectJ around-closure. Its state array holds the listener, the clicked View and the JoinPoint,
 * and run ignores its args to pass those three to the listener's static birthday click handler,
 * returning null.
 */
package com.sd.tongzhuo.user.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of InfoEditStep1Activity$BirthdayClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class BirthdayClickClosure extends AroundClosure {

    public BirthdayClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The state must be filled as {listener, view, join point}; any other order fails the
        // casts with a ClassCastException.
        Object[] state = this.state;
        InfoEditStep1Activity$BirthdayClickListener.handleBirthdayClick((InfoEditStep1Activity$BirthdayClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
