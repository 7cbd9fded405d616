/*
 * Keeps one click's state until ClickAspect proceeds, then calls SubmitClickListener.handleClick
 * with it; run ignores its args and casts the stored array as listener, view, join point.
 */
package com.sd.tongzhuo.diary.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of SubmitClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class SubmitClickClosure extends AroundClosure {

    public SubmitClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SubmitClickListener.handleClick((SubmitClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
