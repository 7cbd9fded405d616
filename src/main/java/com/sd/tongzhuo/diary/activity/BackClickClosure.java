/*
 * Replays PostDiaryBackClickListener's click body, a class in this same package, from captured
 * state.
 */
package com.sd.tongzhuo.diary.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Aspect closure of PostDiaryBackClickListener: when the click aspect proceeds, it runs the listener's click body.
 */
public class BackClickClosure extends AroundClosure {

    public BackClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // run's own argument is ignored. The state must be listener, View and JoinPoint in that
        // order. The method always returns null.
        PostDiaryBackClickListener.handleClick((PostDiaryBackClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
