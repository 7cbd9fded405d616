/*
 * Carries a click's state to TopicSelectClickListener.handleClick when ClickAspect proceeds; run
 * uses the stored array, not its args, and the casts need listener, view and join point in that
 * order.
 */
package com.sd.tongzhuo.diary.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of TopicSelectClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class TopicSelectClickClosure extends AroundClosure {

    public TopicSelectClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TopicSelectClickListener.handleClick((TopicSelectClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
