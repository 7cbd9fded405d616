/*
 * Stores the listener, view and join point of a click and, once ClickAspect proceeds, passes them
 * to TopicPickClickListener.handleClick; run does not read its args, only that state.
 */
package com.sd.tongzhuo.diary.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of TopicPickClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class TopicPickClickClosure extends AroundClosure {

    public TopicPickClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TopicPickClickListener.handleClick((TopicPickClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
