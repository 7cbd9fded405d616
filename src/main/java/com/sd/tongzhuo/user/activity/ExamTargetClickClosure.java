/*
 * AspectJ around-closure. Its state array holds the listener, the clicked View and the JoinPoint,
 * and run ignores its args to pass those three to ExamTargetClickListener.handleClick, returning
 * null.
 */
package com.sd.tongzhuo.user.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of ExamTargetClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class ExamTargetClickClosure extends AroundClosure {

    public ExamTargetClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The state must be filled as {listener, view, join point}; any other order fails the
        // casts.
        Object[] state = this.state;
        ExamTargetClickListener.handleClick((ExamTargetClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
